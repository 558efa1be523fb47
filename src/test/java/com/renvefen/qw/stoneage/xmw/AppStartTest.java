/*
 * Resolves the package's launcher intent, builds MainActivity from it and reads back what its
 * WebView got: the last loaded URL, the JavaScript setting and the object bound as android. It
 * prints these before asserting them, so the output is there even when a check fails. It also
 * expects the custom application class, a visible second child of the content view and an
 * ID-verify callback kept by XmwMatrix.
 */
package com.renvefen.qw.stoneage.xmw;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would and prints what the screen was given. The README's start
 * command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheGamePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Cast to the platform WebView so Robolectric's shadow can report loads and JavaScript
        // interfaces.
        WebView page = (WebView) activity.mWebView.getView();
        String url = shadowOf(page).getLastLoadedUrl();
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // Index 1 is the overlay that regsuccess is expected to hide, as MainActivityTest checks.
        View overlay = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);

        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + launch.getComponent().flattenToShortString());
        System.out.println("WebView loaded: " + url);
        System.out.println("JavaScript enabled: " + page.getSettings().getJavaScriptEnabled());
        System.out.println("bridge android: " + bridge);

        assertTrue(app instanceof MyApplication);
        assertTrue(url, url.contains("channelName=xmw&td_channelid=xmw&"));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(bridge instanceof MainActivity.MJavascriptInterface);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(com.xmwsdk.control.XmwMatrix.getInstance().idVerifyCallback);
    }
}
