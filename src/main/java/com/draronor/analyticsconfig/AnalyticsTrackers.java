/*
 * Keeps one process-wide set of Google Analytics trackers. initialize must run exactly once,
 * before any getInstance call. getTracker builds each tracker lazily from an XML config and caches
 * it by enum key, so later calls get the same object back.
 */
package com.draronor.analyticsconfig;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.draronor.jacketmenphotosuit.vq1.R;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    /**
     * A second call throws, even with the same context, so only one process-wide instance is ever
     * made.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    /**
     * Throws until initialize has run.
     */
    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public enum TrackerName {
        APP
    }

    private final Context appContext;
    private final Map<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    private AnalyticsTrackers(Context context) {
        // The application context is kept because this static holder outlives any activity that is
        // passed in.
        appContext = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        // The check and the insert run under the same lock, so concurrent first calls create only
        // one tracker per key.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
            Tracker tracker;
            switch (trackerId) {
                case APP:
                    tracker = analytics.newTracker(R.xml.app_tracker);
                    trackers.put(trackerId, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerId);
            }
        }
        return trackers.get(trackerId);
    }
}
