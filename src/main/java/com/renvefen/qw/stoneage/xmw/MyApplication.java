/*
 * Application subclass that runs the base SDK application setup first, then starts X5 WebView core
 * initialization. Its callback only logs whether X5 view initialization finished.
 */
package com.renvefen.qw.stoneage.xmw;

import android.util.Log;

import com.elteza.sdk.MYXApplication;
import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends MYXApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // arg0 reports whether the X5 view initialization finished; it is only logged, and
        // onCoreInitFinished does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app" , " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }

        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
