package com.draronor.analyticsconfig;

import android.content.Context;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.draronor.jacketmenphotosuit.vq1.R;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    /**
     * Must run exactly once; a second call throws IllegalStateException. Only the application
     * context is kept, so the context passed in is not held.
     */
    public static synchronized void initialize2(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    /**
     * Throws until initialize2 has run.
     */
    public static synchronized AnalyticsTrackers getInstance2() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public enum TrackerName {
        APP
    }

    private final Context appContext;
    private final Map<TrackerName, g> trackers = new HashMap<TrackerName, g>();

    private AnalyticsTrackers(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Creates one tracker per name on first request and caches it, so later calls return the same
     * object. Synchronized so that two threads cannot both create one.
     */
    public synchronized g getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {

            c analytics = c.a(appContext);
            g tracker;
            switch (trackerId) {
                case APP:
                    tracker = analytics.a(R.xml.app_tracker);
                    trackers.put(trackerId, tracker);
                    break;
                // Unreachable while APP is the only constant. A new TrackerName needs its own
                // case.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerId);
            }
        }
        return trackers.get(trackerId);
    }
}
