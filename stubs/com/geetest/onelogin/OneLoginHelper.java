// Stand-in for Geetest OneLogin (carrier one-tap sign-in, not served). There is no carrier here:
// it holds no pre-token and gives no token unless a caller plays the carrier, through
// preTokenValid and the listener of requestToken. The auth page is open from requestToken until
// dismissAuthActivity.
package com.geetest.onelogin;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import java.util.HashMap;
import java.util.Map;

public class OneLoginHelper {
    private static OneLoginHelper instance;

    public final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<String, AuthRegisterViewConfig>();
    public OneLoginThemeConfig themeConfig;
    public AbstractOneLoginListener listener;
    public boolean authPageOpen;
    public boolean preTokenValid;

    public static OneLoginHelper with() {
        if (instance == null) {
            instance = new OneLoginHelper();
        }
        return instance;
    }

    public boolean isPreGetTokenResultValidate() {
        return preTokenValid;
    }

    public void addOneLoginRegisterViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener oneLoginListener) {
        themeConfig = config;
        listener = oneLoginListener;
        authPageOpen = true;
    }

    public void dismissAuthActivity() {
        authPageOpen = false;
    }

    public void removeOneLoginListener() {
        listener = null;
    }
}
