package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics client's activity tracker. An activity's start sends a screen view
 * named after the activity, then installs the exception reporter; its stop sends nothing.
 */
public class o extends ab {

    private static o instance;

    private o(Context context) {
        super(context);
    }

    /** The one tracker of the app. */
    public static synchronized o a(Context context) {
        if (instance == null) {
            instance = new o(context);
        }
        return instance;
    }

    /** An activity started. */
    public void a(Activity activity) {
        a("&cd", activity.getClass().getName());
        // The hit creates the app's tracker, whose own reporter goes in first; this one wraps it.
        a(Q.b().a());
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof s)) {
            Thread.setDefaultUncaughtExceptionHandler(new s(this, current));
        }
    }

    /** An activity stopped. */
    public void a() {
    }
}
