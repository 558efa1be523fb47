/*
 * Each test calls OneLoginUtils, then answers through the listener it handed to requestToken or
 * clicks the views it registered, and reads the outcome off the OneLoginHelper and ControlUI
 * singletons. Those singletons outlive each test, so start() resets what the tests check and
 * builds a new activity. A hand-off to ControlUI shows only after the main looper is idled.
 */
package com.elteza.sdk.inner.ui.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.geetest.onelogin.OneLoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the carrier and the user through the OneLogin stand-in, and checks what OneLoginUtils
 * hands on to ControlUI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OneLoginUtilsTest {
    /**
     * These singletons are the same objects the code under test reaches.
     */
    private final OneLoginHelper helper = OneLoginHelper.with();
    private final ControlUI controlUI = ControlUI.getInstance();
    private final ControlCenter.BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
    private Activity activity;

    @Before
    public void start() {
        // Gives each test a fresh OneLoginUtils from getInstance, so sizes from an earlier
        // initSize don't carry over.
        OneLoginUtils.instance = null;
        baseInfo.is_user_protocol = null;
        controlUI.startedType = null;
        controlUI.token = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Needs JiYanOneLogin to have run, or listener is null; the idle runs whatever the answer
     * posted before the caller asserts.
     */
    private void carrierAnswers(String json) throws Exception {
        helper.listener.onResult(new JSONObject(json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneLoginHandsTheTokenOnOnlyForStatus200WithProcessIdAndToken() throws Exception {
        OneLoginUtils.getInstance().JiYanOneLogin(activity);
        assertTrue(helper.registerViews.containsKey("middle_button"));
        assertTrue(helper.registerViews.containsKey("bottom_button"));
        // Index 2 of PrivacyCheckBox is the checked flag, by setPrivacyCheckBox's argument order;
        // with is_user_protocol null it is expected true.
        assertNull(helper.themeConfig.get("PrivacyClauseTextStrings"));
        assertEquals(true, helper.themeConfig.get("PrivacyCheckBox").get(2));
        assertTrue(helper.authPageOpen);

        // A null result, status 500 and a 200 without token are all to be ignored: the page stays
        // open and ControlUI gets nothing.
        helper.listener.onResult(null);
        carrierAnswers("{\"status\":500,\"process_id\":\"p\",\"token\":\"t\"}");
        carrierAnswers("{\"status\":200,\"process_id\":\"p\"}");
        assertTrue(helper.authPageOpen);
        assertNull(controlUI.token);

        // Called directly so the state before the idle shows: dismissal and listener removal
        // happen at once, the hand-off to ControlUI only once the looper runs.
        helper.listener.onResult(new JSONObject("{\"status\":200,\"process_id\":\"p1\",\"token\":\"t1\",\"authcode\":\"a1\"}"));
        assertFalse(helper.authPageOpen);
        assertNull(helper.listener);
        assertNull(controlUI.token);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("p1", "t1", "a1"), Arrays.asList(controlUI.processId, controlUI.token, controlUI.authcode));
    }

    @Test
    public void userProtocolThemeOnlyWhenBaseInfoSaysOne() {
        baseInfo.is_user_protocol = "1";
        baseInfo.H5UserProtocol = "https://protocol";
        baseInfo.H5UserPrivateUrl = "https://private";
        OneLoginUtils.getInstance().JiYanOneLogin(activity);
        // containsAll allows other clause text around the two URLs; with protocols shown the box
        // starts unchecked.
        assertTrue(helper.themeConfig.get("PrivacyClauseTextStrings").containsAll(Arrays.asList("https://protocol", "https://private")));
        assertEquals(false, helper.themeConfig.get("PrivacyCheckBox").get(2));

        baseInfo.is_user_protocol = "0";
        // Same instance again: requestToken replaces themeConfig, so the clause strings must be
        // gone.
        OneLoginUtils.getInstance().JiYanOneLogin(activity);
        assertNull(helper.themeConfig.get("PrivacyClauseTextStrings"));
    }

    @Test
    public void buttonsDismissThePageAndStartTheirLoginScreen() {
        OneLoginUtils.getInstance().JiYanOneLogin(activity);
        View middle = helper.registerViews.get("middle_button").getView();
        View bottom = helper.registerViews.get("bottom_button").getView();
        View middleText = middle.findViewById(MYXRes.id.myx_first_middlelogin_tv);
        // At xxhdpi density 3, 244 dp by 35 dp gives 732 by 105 px; 244 matches the loginBtnWidth
        // initSize gives on this 360dp screen.
        assertEquals(244 * 3, middleText.getLayoutParams().width);
        assertEquals(35 * 3, middleText.getLayoutParams().height);

        middleText.performClick();
        assertFalse(helper.authPageOpen);
        assertSame(ControlUI.LOGIN_TYPE.LOGIN_PHONE_CODE, controlUI.startedType);
        // OneLoginHelper closes the page only in dismissAuthActivity, so it is reopened by hand to
        // see each button's own dismissal.
        helper.authPageOpen = true;
        bottom.findViewById(MYXRes.id.myx_first_acclogin_ll).performClick();
        assertFalse(helper.authPageOpen);
        assertSame(ControlUI.LOGIN_TYPE.LOGIN, controlUI.startedType);
        helper.authPageOpen = true;
        bottom.findViewById(MYXRes.id.myx_first_quickregist_ll).performClick();
        assertFalse(helper.authPageOpen);
        assertSame(ControlUI.LOGIN_TYPE.REG, controlUI.startedType);
    }

    @Test
    public void initSizeScalesToTheScreenCapsWideOnesAndKeepsTheFirstSize() {
        OneLoginUtils utils = OneLoginUtils.getInstance();
        utils.initSize(activity);
        assertEquals(Arrays.asList(306, 270, 244), Arrays.asList(utils.popWidth, utils.popHeight, utils.loginBtnWidth));

        RuntimeEnvironment.setQualifiers("w480dp-h800dp-xxhdpi");
        // The screen is now 480dp wide, but this instance keeps 306, so sizes are worked out once
        // per instance; a new one sees the wider screen.
        utils.initSize(activity);
        assertEquals(306, utils.popWidth);
        OneLoginUtils wide = new OneLoginUtils();
        wide.initSize(activity);
        assertEquals(Arrays.asList(320, 270, 256), Arrays.asList(wide.popWidth, wide.popHeight, wide.loginBtnWidth));
    }

    @Test
    public void oneLoginAvailableOnlyWithAValidPreToken() {
        // JiyanLoginAvailable is expected to follow isPreGetTokenResultValidate, which
        // preTokenValid sets here.
        helper.preTokenValid = false;
        assertFalse(OneLoginUtils.getInstance().JiyanLoginAvailable());
        helper.preTokenValid = true;
        assertTrue(OneLoginUtils.getInstance().JiyanLoginAvailable());
    }
}
