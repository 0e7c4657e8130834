// Stand-in for the StartApp ad SDK's ads: shows nothing. It keeps which splash it was asked for,
// so that the app's choice of splash can be seen.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
    /** How many splashes were asked for, and the configuration of the last (null: the default one). */
    public static int splashesShown;
    public static SplashConfig shownSplash;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        showSplash(activity, savedInstanceState, null);
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        // Counts and records instead of showing a splash; the SDK draws one.
        splashesShown++;
        shownSplash = config;
    }

    public static void showSlider(Activity activity) {
    }
}
