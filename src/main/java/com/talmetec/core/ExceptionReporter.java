/*
 * Chains itself in front of the existing default handler. On a crash it builds a fatal exception
 * hit, but only when a tracker instance already exists, and then forwards the throwable unchanged.
 */
package com.talmetec.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports uncaught exceptions as fatal exception hits, then hands them on to the handler that was
 * installed before.
 */
final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    private ExceptionReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    static synchronized void initialize(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops a second initialize from wrapping the reporter around itself
        // and reporting each crash twice.
        if (!(current instanceof ExceptionReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AnalyticsTracker tracker = AnalyticsTracker.peekInstance();
        if (tracker != null) {
            Map hit = new HashMap();
            hit.put("&t", "exception");
            // The thread name is followed by the throwable's toString, which gives its class and
            // message.
            hit.put("&exd", thread.getName() + ": " + throwable);
            hit.put("&exf", "1");
            tracker.sendHit(hit);
        }
        // With no earlier handler, the report is all the handling the throwable gets.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
