package com.b.a.a.a;

/**
 * Stand-in for the analytics client's exception reporter: sends an uncaught exception as a fatal
 * exception hit, described by its parser, then hands it on to the handler installed before.
 */
public class s implements Thread.UncaughtExceptionHandler {

    private final ab tracker;

    private final Thread.UncaughtExceptionHandler previous;

    private r parser;

    s(ab tracker, Thread.UncaughtExceptionHandler previous) {
        this.tracker = tracker;
        this.previous = previous;
    }

    /** Sets the parser that describes exceptions. */
    public void a(r parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = parser != null ? parser.a(thread.getName(), throwable) : String.valueOf(throwable);
        tracker.a(Q.a(description, true).a());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
