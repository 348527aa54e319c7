package com.talmetec.core;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the runtime's worker thread: named, and a daemon so that it does not keep the process up.
 */
final class WorkerThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TrackerRuntime");
        thread.setDaemon(true);
        return thread;
    }
}
