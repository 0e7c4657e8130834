/*
 * Supplies ad and analytics IDs through native methods from the NativeConfig library, which the
 * static block loads when the class is first initialized.
 */
package com.draronor.adsconfig;

import android.support.annotation.Keep;

@Keep
public class ApiKeyUtils {

    @Keep
    public native static String getAdmobBannerId();

    @Keep
    public native static String getAdmobInterstitialId();

    @Keep
    public native static String getStartappAccountId();

    @Keep
    public native static String getStartappApplicationId();

    @Keep
    public native static String getFirebaseApplicationId();

    static {
        System.loadLibrary("NativeConfig");
    }
}
