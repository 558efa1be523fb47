package com.elteza.sdk;

import android.app.Application;

/**
 * Base application of the MYX login SDK. Apps that embed the SDK extend it.
 */
public class MYXApplication extends Application {
}
