package com.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report service: it keeps the keys the app sets for crash reports and
 * sends nothing.
 */
public final class d {

    /** The keys set so far, for tests to read. */
    public static final Map<String, String> KEYS = new HashMap<>();

    /** Whether crash reporting was started. */
    public static boolean started;

    private d() {
    }

    /** Starts crash reporting for the app. */
    public static synchronized void a(Context context) {
        started = true;
    }

    /** Sets a key that goes with a crash report. */
    public static synchronized void a(String key, String value) {
        KEYS.put(key, value);
    }
}
