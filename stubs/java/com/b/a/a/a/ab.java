package com.b.a.a.a;

import android.content.Context;

import com.talmetec.core.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics client's tracker. It remembers the parameters set on it ("&cd", the
 * screen name, for one) and hands every hit, with them, on to the app's AnalyticsTracker.
 */
public class ab {

    private final Context context;

    private final Map<String, String> fields = new HashMap<>();

    ab(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets a parameter for every later hit. */
    public void a(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        AnalyticsTracker.getInstance(context).send(all);
    }
}
