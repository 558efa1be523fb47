/*
 * Hosts a web game in an X5 WebView and bridges it to the Xmw SDK in both directions. onCreate
 * adds an overlay, starts SDK initialization, and calls gameStart. gameStart loads the game page
 * with the channel name, exposes MJavascriptInterface to the page as "android", and places a
 * second overlay above the WebView. The page calls the bridge to register, log in, log out, pay,
 * share and report role data. Results go back to the page by loading
 * "javascript:javaCallBack(...)" with a JSON object whose func field names the event. The init
 * flag, set once by initXmw, decides how the back key behaves and whether regsuccess only re-sends
 * initSuccess. Every lifecycle callback is forwarded to XmwMatrix.
 */
package com.renvefen.qw.stoneage.xmw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.XmwGameRoleInfo;
import com.xmwsdk.model.XmwPayParams;
import com.renvefen.qw.stoneage.xmw.utils.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private String TAG = "[XinShiQi]";
    /**
     * False until initXmw runs on the first regsuccess call. regsuccess reads it to skip
     * re-initialization, and onKeyDown reads it to choose between the SDK exit flow and a plain
     * finish.
     */
    private boolean init = false;
    Context mContext;
    X5WebView mWebView;
    /**
     * Set to this activity in onCreate; gameStart uses it as the inflater context for the top
     * overlay.
     */
    private static Activity thisObj;
    /**
     * Overlay added in onCreate; hidden together with topView on the first regsuccess.
     */
    private View btnView;
    /**
     * Overlay added above the WebView in gameStart; it covers the page until the first regsuccess
     * hides it.
     */
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口背景为黑色
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        // 填充布局并添加到活动中
        btnView = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_overlay, null);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Added before gameStart calls setContentView with the WebView.
        addContentView(btnView, overlayParams);

        mContext = this;
        thisObj = this;

        // SDK initialization reports to initCallback; gameStart runs right after this call without
        // waiting for that callback.
        XmwMatrix.getInstance().initxmw(mContext, initCallback, false);
        // The ID verification result is received but not acted on.
        XmwMatrix.getInstance().setIDVerifyCallBack(new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int i, String s) {
            }
        });
        gameStart();
    }


    /**
     * Only logs the SDK initialization result; the page is told about initialization through
     * regsuccess and initXmw instead.
     */
    public XmwIDispatcherCallback initCallback = new XmwIDispatcherCallback() {
        @Override
        public void onFinished(int s, String s1) {
            Log.e("000", "onFinished" + s + "--" + s1);
        }
    };

    /**
     * 创建 WebView 并加载游戏页面
     */
    private void gameStart() {

        Log.d("app", "gameStart");
        // Created in code with a null attribute set; the return value of getX5WebViewExtension is
        // not kept.
        mWebView = new X5WebView(mContext, null);
        mWebView.getX5WebViewExtension();

        // The channel name from resources is sent twice in the query string, as channelName and as
        // td_channelid; the other query values are fixed.
        String channelName = mContext.getString(R.string.channel_name);
        Log.d(TAG, "channelName:" + channelName);
        //正式地址
        mWebView.loadUrl("https://cdn.game.example/sa_stoneage_simple_release/index_https.html?os=x5_android&pf=xmwzc&channelName=" + channelName + "&td_channelid=" + channelName + "&share=1");

        MJavascriptInterface mJavascriptInterface = new MJavascriptInterface(mContext);
        // Page scripts reach the @JavascriptInterface methods of this object through the global
        // name "android".
        mWebView.addJavascriptInterface(mJavascriptInterface, "android");
        // Replaces the activity content with the full-screen WebView.
        this.setContentView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after setContentView so that it sits above the WebView.
        topView = LayoutInflater.from(thisObj).inflate(R.layout.main_overlay, null);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        addContentView(topView, overlayParams);


        ImmersionBar.with(this)
                .init();

    }

    /**
     * 当注册成功后进行游戏初始化，赋予注册回调功能
     */
    public void initXmw() {
        // Runs once, from the first regsuccess call. It registers the change-user callback, sets
        // init, and sends initSuccess to the page.
        XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int errorCode, String s) {
                Log.e("ChangeUserCallBack : ", "error_code : " + errorCode + ":  data : " + s);
                // The page receives only {"func":"changeUserSuccess"}; the error code and data are
                // only logged.
                JSONObject objValue = new JSONObject();
                try {
                    objValue.put("func", "changeUserSuccess");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String sp = objValue.toString();
                System.out.println(sp);
                // The callback may arrive off the UI thread, and WebView calls have to run on the
                // UI thread, so every javaCallBack call in this class is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the page's global javaCallBack with the JSON object as its
                        // argument, for example
                        // javascript:javaCallBack({"func":"changeUserSuccess"}).
                        mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");

                    }
                });
            }
        });

        // Set before initSuccess is posted, so a regsuccess that arrives later takes the re-send
        // branch.
        init = true;

        JSONObject objValue = new JSONObject();
        try {
            objValue.put("func", "initSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String sp = objValue.toString();
        System.out.println(sp);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");

            }
        });


    }

    /**
     * Filled by the bridge's pay method and read by xmwPay; it keeps the last successfully parsed
     * order, and stays null until the first parse succeeds.
     */
    private XmwPayParams xmwPayParams;

    /**
     * Code 99 means cancelled, 1 means paid and 0 means failed, per the branch comments. Every
     * branch only logs, and the result is not forwarded to the page.
     */
    public XmwIDispatcherCallback payCallback = new XmwIDispatcherCallback() {
        @Override
        public void onFinished(int errorCode, String data) {
            Log.e(TAG, "code:" + errorCode + " data:" + data);
            if (errorCode == 99) {
                //提示用户取消
                Log.e(TAG, "code:" + errorCode + " data:" + data);
            } else if (errorCode == 1) {
                //提示用户支付成功
                Log.e(TAG, "code:" + errorCode + " data:" + data);
            } else if (errorCode == 0) {
                //提示用户支付失败
                Log.e(TAG, "code:" + errorCode + " data:" + data);
            }
        }
    };

    public void xmwPay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses whatever xmwPayParams holds when this runnable runs.
                XmwMatrix.getInstance().invokePayNew(mContext, payCallback, xmwPayParams);
            }
        });
    }

    public void loginoutXmw() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page always receives changeUserSuccess after the SDK logout reports back,
                // whatever code it returns.
                XmwMatrix.getInstance().logoutXMW(mContext, new XmwIDispatcherCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        JSONObject objValue = new JSONObject();
                        try {
                            objValue.put("func", "changeUserSuccess");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String sp = objValue.toString();
                        System.out.println(sp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");

                            }
                        });
                    }
                });

            }
        });
    }

    public void loginXmw() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login results arrive at loginCallback.
                XmwMatrix.getInstance().invokeLogin(mContext, loginCallback, false);
            }
        });
    }


    /**
     * Code 99 sends loginCannel to the page. Any other code parses data as JSON and sends
     * loginSuccess with auth_code only when authorization_code is present and non-empty. For
     * example, data {"authorization_code":"abc"} yields
     * javaCallBack({"func":"loginSuccess","auth_code":"abc"}). Unparsable data or an empty code
     * sends nothing.
     */
    public XmwIDispatcherCallback loginCallback = new XmwIDispatcherCallback() {
        @Override
        public void onFinished(int errorCode, String data) {
            JSONObject result;
            if (errorCode == 99) {
                //提示用户取消
                JSONObject objValue = new JSONObject();
                try {
                    objValue.put("func", "loginCannel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String sp = objValue.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");
                    }
                });

            } else {
                try {
                    result = new JSONObject(data);
                    String authCode = result.optString("authorization_code", "");
                    Log.e("11", authCode);
                    if (!"".equalsIgnoreCase(authCode)) {
                        //提示用户登录成功登录渠道
                        JSONObject objValue = new JSONObject();
                        try {
                            objValue.put("func", "loginSuccess");
                            objValue.put("auth_code", authCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String sp = objValue.toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Each lifecycle override below runs the Activity's own handling first, then passes the same
     * arguments to the matching XmwMatrix method.
     */
    @Override
    protected void onStart() {
        super.onStart();
        XmwMatrix.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XmwMatrix.getInstance().onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XmwMatrix.getInstance().onSaveInstanceState(outState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XmwMatrix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XmwMatrix.getInstance().onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XmwMatrix.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPause() {
        super.onPause();

        XmwMatrix.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XmwMatrix.getInstance().onResume(this);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the SDK exit flow is also started through close.
        super.onBackPressed();
        close();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event of a press. After init it hands off to the SDK
        // exit flow; before init it finishes the activity after 300 ms. The back key is consumed
        // either way, and every other key returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (init) {
                close();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 300);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XmwMatrix.getInstance().onNewIntent(intent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XmwMatrix.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XmwMatrix.getInstance().onDestroy(this);
    }


    public XmwIDispatcherCallback exitCallback = new XmwIDispatcherCallback() {

        @Override
        public void onFinished(int code, String data) {
            // Code 0 ends the whole process, not just this activity. Code 1 and any other code
            // only log, and the game keeps running.
            if (code == 0) {
                //提示用户确认退出游戏
                System.out.println("code:" + code + "data:" + data);
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (code == 1) {
                //提示用户不退出游戏，可开启新的内容Activity弹出Dialog
                System.out.println("code:" + code + "data:" + data);

            } else {
                System.out.println("code:" + code + "data:" + data);
            }

        }

    };

    private void close() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The cast holds because onCreate sets mContext to this activity.
                XmwMatrix.getInstance().exitXMW((Activity) mContext, exitCallback);
            }
        });
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the UI thread, so any view or
     * WebView work they do is posted with runOnUiThread.
     */
    public class MJavascriptInterface {

        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void sendToNative(String msg) {
            Log.d("app", msg);
        }

        @JavascriptInterface
        public void regsuccess() {
            // The first call hides both overlays and runs initXmw, which sends initSuccess. Later
            // calls only send initSuccess again, so the page gets initSuccess on every call.
            if (init) {

                JSONObject objValue = new JSONObject();
                try {
                    objValue.put("func", "initSuccess");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String sp = objValue.toString();
                System.out.println(sp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:javaCallBack(" + sp + ")");

                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnView.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);

                    }
                });

                initXmw();
            }
        }

        @JavascriptInterface
        public void shareMessage(String message) {
            System.out.println("112334w4241");
            String type = "";
            String link = "";
            String base64Image = "";
            try {
                JSONObject objValue = new JSONObject(message);
                type = objValue.optString("type");
                link = objValue.optString("url");
                base64Image = objValue.optString("base64Image");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if ("qq".equals(type)) {
                XmwMatrix.getInstance().xmwShareImage(55, link, base64Image);
            } else if ("wx".equals(type)) {
                XmwMatrix.getInstance().xmwShareImage(56, link, base64Image);
            }
        }

        @JavascriptInterface
        public void loginout() {
            loginoutXmw();

        }

        @JavascriptInterface
        public void login() {
            loginXmw();
        }

        @JavascriptInterface
        public void pay(String m) {
            // A missing productId becomes "" and a missing price becomes 0. xmwPay is called even
            // when parsing fails, in which case it sends the previous xmwPayParams.
            String xmwOrderId = "";
            String productId = "";
            int price = 0;
            String payNotifyUrl = "";

            try {
                JSONObject objValue = new JSONObject(m);
                xmwOrderId = objValue.optString("xmwOrderId");
                payNotifyUrl = objValue.optString("payNotifyUrl");

                productId = objValue.optString("productId", "");
                price = objValue.optInt("price", 0);
                xmwPayParams = new XmwPayParams();

                xmwPayParams.setXmwOrderId(xmwOrderId);
                xmwPayParams.setPrice(price);
                xmwPayParams.setProductId(productId);
                xmwPayParams.setPayNotifyUrl(payNotifyUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            xmwPay();
        }

        @JavascriptInterface
        public void upRole(String m) {
            String roleId = "";
            String serverId = "";
            String serverName = "";
            String roleName = "";
            int roleLevel = 0;
            String vip = "";
            String type = "";
            try {
                JSONObject objValue = new JSONObject(m);
                serverId = objValue.optString("serverId");//游戏区服Id
                serverName = objValue.optString("serverName");//游戏区服名称
                roleId = objValue.optString("roleId");//游戏角色Id
                roleName = objValue.optString("roleName");//游戏角色名称
                roleLevel = objValue.optInt("roleLevel");//游戏角色等级
                vip = objValue.optString("vip");//游戏角色VIP等级
                type = objValue.optString("type");//数据类型  创建角色，进入游戏

                XmwGameRoleInfo info = new XmwGameRoleInfo();
                info.setRoleId(roleId);
                info.setServerId(serverId);
                info.setServerName(serverName);
                info.setRoleName(roleName);
                info.setRoleLevel(roleLevel);
                info.setVip(vip);
                //data type:2   create
                //data type:3   enter
                //data type:4   level up
                if ("upLevel".equals(type)) {
                    info.setDataType(4);
                } else if ("create".equals(type)) {
                    info.setDataType(2);
                } else {
                    info.setDataType(3);
                }

                XmwMatrix.getInstance().submitGameRoleData(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void loadComplete() {
        }

    }
}
