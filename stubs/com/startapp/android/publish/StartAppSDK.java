// Stand-in for the StartApp ad SDK's initializer: there is nothing to start.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * Ignores every argument.
     */
    public static void init(Context context, String accountId, String applicationId, boolean returnAds) {
    }
}
