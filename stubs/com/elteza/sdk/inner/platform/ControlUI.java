// Stand-in for the MYX login SDK's account screens and account server (a sign-in service that is
// not in this project): it records what it was asked.
package com.elteza.sdk.inner.platform;

import android.content.Context;

public class ControlUI {
    private static ControlUI instance;

    public LOGIN_TYPE startedType;
    public String processId;
    public String token;
    public String authcode;

    public enum LOGIN_TYPE {
        LOGIN, LOGIN_PHONE_CODE, REG
    }

    public static ControlUI getInstance() {
        if (instance == null) {
            instance = new ControlUI();
        }
        return instance;
    }

    public void startUI(Context context, LOGIN_TYPE type) {
        startedType = type;
    }

    public void doLoadingJiYanOneLogin(String processId, String token, String authcode) {
        this.processId = processId;
        this.token = token;
        this.authcode = authcode;
    }
}
