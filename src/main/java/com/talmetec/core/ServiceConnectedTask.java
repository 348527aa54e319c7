package com.talmetec.core;

/**
 * Tells the runtime that the analytics service has connected.
 */
final class ServiceConnectedTask implements Runnable {

    private TrackerRuntime runtime;

    ServiceConnectedTask(TrackerRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        runtime.connected();
    }
}
