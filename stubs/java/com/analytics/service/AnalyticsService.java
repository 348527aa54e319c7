package com.analytics.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service that the app's tracker connects to. It sends nothing
 * anywhere: it keeps every hit it is given, so that a test can read them.
 */
public final class AnalyticsService {

    private static final List<Map<String, String>> HITS = new ArrayList<>();

    private static boolean bound;

    private AnalyticsService() {
    }

    /** Connects and reports the connection to the caller. */
    public static void bind(Runnable onConnected) {
        synchronized (HITS) {
            bound = true;
        }
        onConnected.run();
    }

    public static void unbind() {
        synchronized (HITS) {
            bound = false;
        }
    }

    public static void putHit(Map hit) {
        synchronized (HITS) {
            if (!bound) {
                throw new IllegalStateException("not connected");
            }
            HITS.add(new HashMap<String, String>(hit));
        }
    }

    /** A copy of the hits kept so far, oldest first. */
    public static List<Map<String, String>> hits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }
}
