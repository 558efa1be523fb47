/*
 * Re-exports layout and view ids from the app package's generated R class as constants, so SDK
 * code can name its resources through MYXRes.layout and MYXRes.id alone.
 */
package com.elteza.sdk.inner.base;

import com.renvefen.qw.stoneage.xmw.R;

/**
 * Ids of the SDK's own resources, shipped with the app.
 */
public class MYXRes {

    public static class layout {
        public static final int myx_first_middlelogin_layout = R.layout.myx_first_middlelogin_layout;
        public static final int myx_first_otherlogin = R.layout.myx_first_otherlogin;
    }

    public static class id {
        public static final int myx_first_middlelogin_tv = R.id.myx_first_middlelogin_tv;
        public static final int myx_first_acclogin_ll = R.id.myx_first_acclogin_ll;
        public static final int myx_first_quickregist_ll = R.id.myx_first_quickregist_ll;
    }
}
