// Stand-in for the analytics SDK's entry point under its short name: makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    public static c a(Context context) {
        return new c();
    }

    /** A tracker set up from an XML resource. */
    public g a(int configResId) {
        return new g();
    }
}
