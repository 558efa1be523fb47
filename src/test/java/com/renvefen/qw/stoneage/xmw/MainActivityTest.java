/*
 * Calls go in through the bridge fetched from the WebView's shadow, answers come back through the
 * callbacks XmwMatrix kept, and each message to the page is read as the last URL the WebView
 * loaded. Tests load about:blank before a step so that a new send, or none, can be told apart.
 * XmwMatrix is a singleton, so start() clears its lifecycle record before building the activity.
 */
package com.renvefen.qw.stoneage.xmw;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.XmwGameRoleInfo;
import com.xmwsdk.model.XmwPayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game page (calls on the bridge "android") and the XMW SDK's screens (answers to the
 * callbacks it was handed), and checks what reaches the page or the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each message to the page is loaded as this javascript: URL followed by a JSON object and a
     * closing parenthesis.
     */
    private static final String PAGE = "javascript:javaCallBack(";
    private final XmwMatrix sdk = XmwMatrix.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView page;
    private MainActivity.MJavascriptInterface bridge;

    @Before
    public void start() {
        // XmwMatrix keeps its record across tests; setup() then adds onStart and onResume to the
        // cleared list.
        sdk.lifecycle.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = (WebView) activity.mWebView.getView();
        bridge = (MainActivity.MJavascriptInterface) shadowOf(page).getJavascriptInterface("android");
        page.loadUrl("about:blank");
    }

    /**
     * Idles the main looper first so posted work has run; gives about:blank when nothing was sent
     * since the last blank load.
     */
    private String sent() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void regsuccessInitsOnceThenOnlyResendsInitSuccess() {
        View overlay = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        bridge.regsuccess();
        assertEquals(PAGE + "{\"func\":\"initSuccess\"})", sent());
        assertEquals(View.GONE, overlay.getVisibility());
        XmwIDispatcherCallback changeUser = sdk.changeUserCallback;

        page.loadUrl("about:blank");
        // A second call still sends initSuccess but keeps the same change-user callback, so the
        // SDK is set up only once.
        bridge.regsuccess();
        assertEquals(PAGE + "{\"func\":\"initSuccess\"})", sent());
        assertSame(changeUser, sdk.changeUserCallback);

        page.loadUrl("about:blank");
        changeUser.onFinished(1, "");
        assertEquals(PAGE + "{\"func\":\"changeUserSuccess\"})", sent());
    }

    @Test
    public void loginSendsAuthCodeOrCancelAndNothingWithoutCode() {
        bridge.login();
        // Idles so any posted login call has run and loginCallback is set before it is answered.
        sent();
        sdk.loginCallback.onFinished(1, "{\"authorization_code\":\"abc\"}");
        assertEquals(PAGE + "{\"func\":\"loginSuccess\",\"auth_code\":\"abc\"})", sent());
        // Code 99 with null data is expected to send loginCannel.
        sdk.loginCallback.onFinished(99, null);
        assertEquals(PAGE + "{\"func\":\"loginCannel\"})", sent());

        page.loadUrl("about:blank");
        // Code 1 with an empty authorization_code, or data that isn't JSON, must send nothing.
        sdk.loginCallback.onFinished(1, "{\"authorization_code\":\"\"}");
        sdk.loginCallback.onFinished(1, "not json");
        assertEquals("about:blank", sent());
    }

    @Test
    public void loginoutSendsChangeUserSuccess() {
        bridge.loginout();
        sent();
        // Code 0 from logout gives the same changeUserSuccess as a switch of account.
        sdk.logoutCallback.onFinished(0, "");
        assertEquals(PAGE + "{\"func\":\"changeUserSuccess\"})", sent());
    }

    @Test
    public void payHandsTheOrderToTheSdkAndSendsNothing() {
        // Text that isn't JSON never reaches the SDK.
        bridge.pay("not json");
        sent();
        assertNull(sdk.payParams);

        bridge.pay("{\"xmwOrderId\":\"o1\",\"price\":6,\"productId\":\"p1\",\"payNotifyUrl\":\"http://notify\"}");
        // XmwMatrix answers the payment 0 at once, yet the page gets nothing.
        assertEquals("about:blank", sent());
        XmwPayParams params = sdk.payParams;
        assertEquals("o1", params.getXmwOrderId());
        assertEquals(6, params.getPrice());
        assertEquals("p1", params.getProductId());
        assertEquals("http://notify", params.getPayNotifyUrl());

        bridge.pay("{\"xmwOrderId\":\"o2\"}");
        sent();
        // A missing price becomes 0.
        assertEquals(0, sdk.payParams.getPrice());
        params = sdk.payParams;
        // Malformed JSON leaves the last order in place, so the SDK wasn't called.
        bridge.pay("{");
        sent();
        assertSame(params, sdk.payParams);
    }

    @Test
    public void upRoleGivesTheDataTypeOfEachEvent() {
        bridge.upRole("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"serverName\":\"one\",\"roleName\":\"hero\","
                + "\"roleLevel\":12,\"vip\":\"3\",\"type\":\"upLevel\"}");
        XmwGameRoleInfo info = sdk.roleInfo;
        assertEquals("r1", info.getRoleId());
        assertEquals("s1", info.getServerId());
        assertEquals("one", info.getServerName());
        assertEquals("hero", info.getRoleName());
        assertEquals(12, info.getRoleLevel());
        assertEquals("3", info.getVip());
        // Type upLevel maps to data type 4, create to 2 and enter to 3; the other fields are
        // copied, roleLevel as a number.
        assertEquals(4, info.getDataType());
        bridge.upRole("{\"type\":\"create\"}");
        assertEquals(2, sdk.roleInfo.getDataType());
        bridge.upRole("{\"type\":\"enter\"}");
        assertEquals(3, sdk.roleInfo.getDataType());
    }

    @Test
    public void shareMessageSharesQqAndWxOnly() {
        bridge.shareMessage("{\"type\":\"qq\",\"url\":\"http://link\",\"base64Image\":\"aW1n\"}");
        // qq maps to share type 55 and wx to 56; url and base64Image pass through unchanged.
        assertEquals(55, sdk.shareType);
        assertEquals("http://link", sdk.shareUrl);
        assertEquals("aW1n", sdk.shareImage);
        bridge.shareMessage("{\"type\":\"wx\",\"url\":\"http://wx\"}");
        assertEquals(56, sdk.shareType);
        assertEquals("http://wx", sdk.shareUrl);

        // Zeroed to show that an unknown type and malformed JSON share nothing.
        sdk.shareType = 0;
        bridge.shareMessage("{\"type\":\"weibo\"}");
        bridge.shareMessage("{");
        assertEquals(0, sdk.shareType);
    }

    @Test
    public void sendToNativeLogsTheMessage() {
        bridge.sendToNative("hello");
        assertEquals("hello", ShadowLog.getLogsForTag("app").get(ShadowLog.getLogsForTag("app").size() - 1).msg);
    }

    @Test
    public void backFinishesBeforeInit() {
        // Back is consumed at once, but the activity finishes only after a 300 ms delay on the
        // main looper.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterInitOpensExitAndOnlyZeroKills() {
        bridge.regsuccess();
        // Cleared so that a callback set afterwards proves this back press opened the exit screen.
        sdk.exitCallback = null;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        sent();
        // Code 1 must leave the process alive; only 0 kills it.
        sdk.exitCallback.onFinished(1, "");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        sdk.exitCallback.onFinished(0, "");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        sdk.exitCallback = null;
        // onBackPressed is expected to open the same exit screen as the key.
        activity.onBackPressed();
        sent();
        assertTrue(sdk.exitCallback != null);
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        // stop adds nothing, since XmwMatrix records no onStop; onStart and onResume come from
        // setup().
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        assertEquals("[onStart, onResume, onSaveInstanceState, onPause, onDestroy]",
                sdk.lifecycle.toString());
    }
}
