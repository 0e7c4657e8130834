// Stand-in for the ads SDK's initializer under its short name: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context context, String applicationId) {
    }
}
