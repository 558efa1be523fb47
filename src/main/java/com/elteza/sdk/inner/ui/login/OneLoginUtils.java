/*
 * Builds and launches the Geetest one-login authorization dialog, then hands a successful result
 * to the SDK's own login flow. JiYanOneLogin first sizes the dialog from the screen width. It then
 * registers two inflated view blocks with OneLoginHelper: a middle phone-code button, and a bottom
 * row for account login and registration. Next it picks one of two theme configs from the base
 * info's user-protocol flag and requests a token. The size fields popWidth, popHeight and
 * loginBtnWidth are shared state. initSize writes them, and both view builders and both theme
 * configs read them, so initSize has to run before any of them. A status-200 result closes the
 * auth screen, detaches the listener and forwards process_id, token and authcode to ControlUI on
 * the main thread.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginUtils {

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static OneLoginUtils getInstance() {
        if (instance == null) {
            instance = new OneLoginUtils();
        }
        return instance;
    }

    public static OneLoginUtils instance;
    /**
     * Dialog width in dp, from initSize; stays 0 until initSize runs.
     */
    int popWidth;
    /**
     * Dialog height, fixed at 270 by initSize.
     */
    int popHeight;
    /**
     * Login button width in dp, 80% of popWidth; the middle button, the theme's login button and
     * the privacy row width are all based on it.
     */
    int loginBtnWidth;

    /**
     * 判断极验一键登录是否可用
     */
    public boolean JiyanLoginAvailable() {
        // Delegates to the Geetest helper's check of its pre-fetched token result.
        return OneLoginHelper.with().isPreGetTokenResultValidate();
    }

    /**
     * 极验秒登
     */
    public void JiYanOneLogin(final Context context) {

        // Must come first: the two register-view builders and both theme configs read the size
        // fields that this call fills.
        initSize(context);
        initmiddleLogin(context);
        initBottomLogin(context);
        OneLoginThemeConfig config = null;
        // The protocol variant is chosen only when is_user_protocol is exactly "1"; null or any
        // other value falls back to the plain config.
        if (ControlCenter.getInstance().getBaseInfo().is_user_protocol != null && ControlCenter.getInstance().getBaseInfo().is_user_protocol.equals("1")) {
            config = initConfigUserprotocol(context);
        } else {
            config = initConfig(context);

        }
        // The listener below receives the auth result; nothing in this method waits for it.
        OneLoginHelper.with().requestToken(config, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // A null result is ignored and the auth screen stays open.
                if (jsonObject == null) {
                    return;
                }

                int status;
                try {
                    status = jsonObject.getInt("status");
                    // Any status other than 200 returns here, leaving the auth screen and listener
                    // as they are.
                    if (status != 200) {
                        return;
                    }
                    // getString throws JSONException when process_id or token is missing, which
                    // the catch below logs; authcode uses optString, so a missing value becomes an
                    // empty string instead.
                    final String process_id = jsonObject.getString("process_id");
                    final String token = jsonObject.getString("token");
                    final String authcode = jsonObject.optString("authcode");
                    // The auth screen is closed and the listener detached before the login
                    // continues, so the helper holds no callback into this flow afterwards.
                    OneLoginHelper.with().dismissAuthActivity();
                    OneLoginHelper.with().removeOneLoginListener();
                    // The ControlUI call drives UI, so it is posted to the main thread through
                    // ControlCenter rather than run on whatever thread delivered this callback.
                    ControlCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ControlUI.getInstance().doLoadingJiYanOneLogin(process_id, token, authcode);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackButtonClick() {
                // Back presses on the auth screen only get the base listener's handling.
                super.onBackButtonClick();

            }
        });

    }


    private void initmiddleLogin(final Context context) {
        // Inflated with no parent, so the layout params are set by hand below.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(MYXRes.layout.myx_first_middlelogin_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sits 120 dp from the top and horizontally centred; the bottom block uses 175 dp so that
        // it lands below this one.
        layoutParams.setMargins(0, DeviceUtil.getInstance().dip2px(context, 120), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        TextView middleLoginTv = layout.findViewById(MYXRes.id.myx_first_middlelogin_tv);
        RelativeLayout.LayoutParams curLp = (RelativeLayout.LayoutParams) middleLoginTv.getLayoutParams();
        // Width follows loginBtnWidth and height is 35 dp, the same 35 the theme configs give the
        // main login button. For example, a 360 dp wide screen gives popWidth 306 and a button
        // width of 244 dp.
        curLp.width = DeviceUtil.getInstance().dip2px(context, loginBtnWidth);
        curLp.height = DeviceUtil.getInstance().dip2px(context, 35);
        middleLoginTv.setLayoutParams(curLp);
        middleLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the auth dialog before opening the phone-code login screen, so the two
                // are not shown together.
                OneLoginHelper.with().dismissAuthActivity();
                ControlUI.getInstance().startUI(context, ControlUI.LOGIN_TYPE.LOGIN_PHONE_CODE);
            }
        });
        // Registered under the key "middle_button" with root view id 0, so the helper shows this
        // block inside its auth screen.
        OneLoginHelper.with().addOneLoginRegisterViewConfig("middle_button", new AuthRegisterViewConfig.Builder()
                .setView(layout)
                .setRootViewId(0)
                .build());
    }

    private void initBottomLogin(final Context context) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(MYXRes.layout.myx_first_otherlogin, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DeviceUtil.getInstance().dip2px(context, 175), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        // Account-login entry: closes the auth dialog, then opens the account login screen.
        layout.findViewById(MYXRes.id.myx_first_acclogin_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneLoginHelper.with().dismissAuthActivity();
                ControlUI.getInstance().startUI(context, ControlUI.LOGIN_TYPE.LOGIN);//账号登录
            }
        });
        // Registration entry: closes the auth dialog, then opens the registration screen.
        layout.findViewById(MYXRes.id.myx_first_quickregist_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneLoginHelper.with().dismissAuthActivity();
                ControlUI.getInstance().startUI(context, ControlUI.LOGIN_TYPE.REG);//快速注册
            }
        });


        // Registered under "bottom_button"; the helper keeps one entry for each key.
        OneLoginHelper.with().addOneLoginRegisterViewConfig("bottom_button", new AuthRegisterViewConfig.Builder()
                .setView(layout)
                .setRootViewId(0)
                .build());
    }

    /**
     * Theme used when the user-protocol flag is off: popWidth and popHeight set the dialog size,
     * and loginBtnWidth sets the login button and, plus 10, the privacy row.
     */
    private OneLoginThemeConfig initConfig(final Context context) {
        return new OneLoginThemeConfig.Builder()
                .setAuthBGImgPath("myx_first_bg")
                .setBlockReturnEvent(true, false)//禁用取消键
                .setDialogTheme(true, popWidth, popHeight, 0, 0, false, false)
                .setAuthNavReturnImgView("gt_one_login_ic_chevron_left_black", 40, 40, true, 8)
                .setAuthNavLayout(-13011969, 5, true, true)
                .setLogoImgView("gt_one_login_logo", 71, 71, true, 55, 0, 0)
                .setNumberView(-1049, 20, 5, 0, 0)
                .setSloganView(-9483218, 13, 45, 0, 0)
                .setLogBtnLayout("myx_first_btn_bg", loginBtnWidth, 35, 70, 0, 0)
                .setLogBtnTextView("本机号码一键登录", -1049, 16)
                .setPrivacyClauseView(-9483218, -1026278, 12)
                .setPrivacyCheckBox("myx_xieyi_uncheck", "myx_xieyi_checked", true, 15, 15)
                .setPrivacyLayout(loginBtnWidth + 10, 0, 15, 0, true)
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                .setSwitchView("切换账号", -13011969, 14, true, 165, 0, 0)
                .build();
    }

    /**
     * 配置有用户协议
     */
    private OneLoginThemeConfig initConfigUserprotocol(final Context context) {
        // Same as initConfig except for two things: it adds privacy clause text whose two links
        // come from the base info's H5UserProtocol and H5UserPrivateUrl, and it passes false
        // instead of true as the checkbox's third argument.
        return new OneLoginThemeConfig.Builder()
                .setAuthBGImgPath("myx_first_bg")
                .setBlockReturnEvent(true, false)//禁用取消键
                .setDialogTheme(true, popWidth, popHeight, 0, 0, false, false)
                .setAuthNavReturnImgView("gt_one_login_ic_chevron_left_black", 40, 40, true, 8)
                .setAuthNavLayout(-13011969, 5, true, true)
                .setLogoImgView("gt_one_login_logo", 71, 71, true, 55, 0, 0)
                .setNumberView(-1049, 20, 5, 0, 0)
                .setSloganView(-9483218, 13, 45, 0, 0)
                .setLogBtnLayout("myx_first_btn_bg", loginBtnWidth, 35, 70, 0, 0)
                .setLogBtnTextView("本机号码一键登录", -1049, 16)
                .setPrivacyClauseView(-9483218, -1026278, 12)
                .setPrivacyClauseTextStrings(" 登录即同意 ", "", "", "", "和", " 用户协议 ", ControlCenter.getInstance().getBaseInfo().H5UserProtocol, "", "和", " 隐私用户协议 ", ControlCenter.getInstance().getBaseInfo().H5UserPrivateUrl, "并使用本机号码登录")
                .setPrivacyCheckBox("myx_xieyi_uncheck", "myx_xieyi_checked", false, 15, 15)
                .setPrivacyLayout(loginBtnWidth + 10, 0, 15, 0, true)
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                .setSwitchView("切换账号", -13011969, 14, true, 165, 0, 0)
                .build();
    }


    public void initSize(Context context) {
        // Recomputes only while popWidth is 200 or less, including the initial 0; once a wider
        // value is stored, later calls keep it.
        if (popWidth > 200) {
            return;
        }
        //主屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Converts the screen width from pixels to dp, so all the size fields are in dp.
        int dp_width = DeviceUtil.getInstance().px2dip(context, screenWidth);
        double size = 0.85;
        // Takes 85% of the screen width. A result above 350 is clamped to 320, so a 480 dp screen
        // gives 408, which becomes 320, while a 400 dp screen keeps 340.
        popWidth = (int) (dp_width * size);
        if (popWidth > 350) popWidth = 320;
        popHeight = 270;
        // Example: with popWidth 320, loginBtnWidth becomes 256.
        loginBtnWidth = (int) (popWidth * 0.8);
    }


    public void removeOneLoginListener() {
    }
}
