// Stand-in for the XMW channel SDK (not served): its sign-in, billing, share and exit screens are
// not here. It keeps each callback it is handed, so that a caller can play those screens by
// answering it, and records what it was given. A payment is answered unpaid (0) at once.
package com.xmwsdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.XmwGameRoleInfo;
import com.xmwsdk.model.XmwPayParams;

import java.util.ArrayList;
import java.util.List;

public class XmwMatrix {
    private static XmwMatrix instance;

    public XmwIDispatcherCallback idVerifyCallback;
    public XmwIDispatcherCallback changeUserCallback;
    public XmwIDispatcherCallback loginCallback;
    public XmwIDispatcherCallback logoutCallback;
    public XmwIDispatcherCallback exitCallback;
    public XmwPayParams payParams;
    public XmwGameRoleInfo roleInfo;
    public int shareType;
    public String shareUrl;
    public String shareImage;
    public final List<String> lifecycle = new ArrayList<String>();

    public static XmwMatrix getInstance() {
        if (instance == null) {
            instance = new XmwMatrix();
        }
        return instance;
    }

    public void initxmw(Context context, XmwIDispatcherCallback callback, boolean landscape) {
        callback.onFinished(1, "init");
    }

    public void setIDVerifyCallBack(XmwIDispatcherCallback callback) {
        idVerifyCallback = callback;
    }

    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
        changeUserCallback = callback;
    }

    public void invokeLogin(Context context, XmwIDispatcherCallback callback, boolean landscape) {
        loginCallback = callback;
    }

    public void logoutXMW(Context context, XmwIDispatcherCallback callback) {
        logoutCallback = callback;
    }

    public void exitXMW(Activity activity, XmwIDispatcherCallback callback) {
        exitCallback = callback;
    }

    public void invokePayNew(Context context, XmwIDispatcherCallback callback, XmwPayParams params) {
        payParams = params;
        callback.onFinished(0, "unpaid");
    }

    public void submitGameRoleData(XmwGameRoleInfo info) {
        roleInfo = info;
    }

    public void xmwShareImage(int type, String url, String base64Image) {
        shareType = type;
        shareUrl = url;
        shareImage = base64Image;
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onSaveInstanceState(Bundle outState) {
        lifecycle.add("onSaveInstanceState");
    }

    public void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycle.add("onRequestPermissionsResult");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        lifecycle.add("onWindowFocusChanged");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lifecycle.add("onConfigurationChanged");
    }
}
