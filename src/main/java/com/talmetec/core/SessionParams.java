package com.talmetec.core;

import android.content.Context;
import android.util.DisplayMetrics;

/** Parameters that stay the same for the whole session, read once from the device. */
final class SessionParams {

    private static SessionParams instance;

    private final String screenResolution;

    private SessionParams(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    static synchronized void initialize(Context context) {
        if (instance == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            instance = new SessionParams(metrics.widthPixels + "x" + metrics.heightPixels);
        }
    }

    static synchronized SessionParams getInstance() {
        return instance;
    }

    /** The value for "&sr" (screen resolution, "1080x1920"); null for any other key. */
    String get(String key) {
        return "&sr".equals(key) ? screenResolution : null;
    }
}
