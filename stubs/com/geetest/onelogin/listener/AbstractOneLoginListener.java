// Stand-in for Geetest OneLogin (carrier one-tap sign-in, not served): the listener of a token
// request.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject jsonObject);

    public void onBackButtonClick() {
    }
}
