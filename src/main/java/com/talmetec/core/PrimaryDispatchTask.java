package com.talmetec.core;

/**
 * Runs the primary dispatch step of the runtime's listener.
 */
final class PrimaryDispatchTask implements Runnable {

    private TrackerRuntime runtime;

    PrimaryDispatchTask(TrackerRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is created.
        runtime.dispatchListener.onPrimaryDispatch();
    }
}
