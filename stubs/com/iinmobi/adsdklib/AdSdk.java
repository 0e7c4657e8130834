// Stand-in for the iinmobi ad SDK: shows nothing.
package com.iinmobi.adsdklib;

import android.app.Activity;

public class AdSdk {
    public static void initSdk(Activity activity) {
    }

    public static void dismissFloat(Activity activity) {
    }
}
