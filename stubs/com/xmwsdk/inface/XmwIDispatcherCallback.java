// Stand-in for the XMW channel SDK (not served): its answer callback.
package com.xmwsdk.inface;

public interface XmwIDispatcherCallback {
    void onFinished(int code, String data);
}
