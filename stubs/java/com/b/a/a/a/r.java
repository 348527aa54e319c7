package com.b.a.a.a;

/**
 * Stand-in for the analytics client's exception parser: turns an uncaught exception into the
 * description an exception hit carries.
 */
public interface r {

    /** The description of throwable, thrown on the thread named threadName. */
    String a(String threadName, Throwable throwable);
}
