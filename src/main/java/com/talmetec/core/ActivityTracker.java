package com.talmetec.core;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Follows whether the app's activities are shown, and gives up the connection to the analytics
 * service once they are all hidden.
 */
final class ActivityTracker implements ComponentCallbacks2 {

    private static boolean initialized;

    private final Context context;

    private ActivityTracker(Context context) {
        this.context = context;
    }

    static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            context.registerComponentCallbacks(new ActivityTracker(context));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            TrackerRuntime.getInstance(context).connectionManager.disconnectFromService();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
