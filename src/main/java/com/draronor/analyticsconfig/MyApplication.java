package com.draronor.analyticsconfig;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.g;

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
        AnalyticsTrackers.initialize2(this);
        // Create the app-level tracker
        AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.TrackerName.APP);

    }

    public synchronized g getDefaultTracker() {
        return AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.TrackerName.APP);
    }

    /**
     * Goes through getDefaultTracker, so it only works after onCreate has called initialize2. The
     * tracker is created once and then reused.
     */
    public void sendEvent(String category, String action,
                          String label) {
        getDefaultTracker().a(new d.a().a(category).b(action).c(label).a());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
