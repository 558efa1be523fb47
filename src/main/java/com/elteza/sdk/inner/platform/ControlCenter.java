package com.elteza.sdk.inner.platform;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the SDK's base info and posts work to the main thread.
 */
public class ControlCenter {

    private static ControlCenter instance;
    private final BaseInfo baseInfo = new BaseInfo();

    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Settings the SDK gets from its server: whether the one-tap page shows the protocol links,
     * and their URLs.
     */
    public static class BaseInfo {
        public String is_user_protocol;
        public String H5UserProtocol;
        public String H5UserPrivateUrl;
    }
}
