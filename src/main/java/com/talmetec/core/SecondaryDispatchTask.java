package com.talmetec.core;

/**
 * Runs the secondary dispatch step of the runtime's listener.
 */
final class SecondaryDispatchTask implements Runnable {

    private TrackerRuntime runtime;

    SecondaryDispatchTask(TrackerRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        // dispatchListener is looked up at run time, so a replaced listener is the one called.
        runtime.dispatchListener.onSecondaryDispatch();
    }
}
