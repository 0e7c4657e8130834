// Stand-in for the analytics SDK's entry point: makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker set up from an XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
