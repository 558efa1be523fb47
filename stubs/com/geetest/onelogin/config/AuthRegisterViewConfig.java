// Stand-in for Geetest OneLogin (carrier one-tap sign-in, not served): a custom view for the auth
// page.
package com.geetest.onelogin.config;

import android.view.View;

public class AuthRegisterViewConfig {
    private View view;
    private int rootViewId;

    public View getView() {
        return view;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            config.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return config;
        }
    }
}
