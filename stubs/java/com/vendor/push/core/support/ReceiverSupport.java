package com.vendor.push.core.support;

import android.content.Context;

/**
 * Stand-in for the push service's receiver support: it counts the receivers it is started for,
 * and does nothing else.
 */
public final class ReceiverSupport {

    /** How many receivers it was started for. */
    public static int initCount;

    private ReceiverSupport() {
    }

    public static synchronized void init(Context context) {
        initCount++;
    }
}
