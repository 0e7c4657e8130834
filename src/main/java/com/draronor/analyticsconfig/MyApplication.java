package com.draronor.analyticsconfig;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class
            .getSimpleName();

    private static MyApplication instance;


    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the trackers are created. getInstance returns null until onCreate has run.
        instance = this;

        // Initialize the Analytics Trackers
        AnalyticsTrackers.initialize(this);
        // Create the app-level tracker
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerName.APP);

    }

    public synchronized Tracker getDefaultTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerName.APP);
    }

    /**
     * Goes through getDefaultTracker, so it only works after onCreate has called initialize. The
     * tracker is created once and then reused.
     */
    public void sendEvent(String category, String action,
                          String label) {
        getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
