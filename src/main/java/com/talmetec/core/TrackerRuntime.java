package com.talmetec.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the delivery of hits on one worker thread. A dispatched hit is queued on the connection
 * manager and a primary dispatch step delivers it; a secondary step runs once the analytics
 * service has connected.
 */
final class TrackerRuntime implements Dispatcher {

    /** The two dispatch steps. */
    interface DispatchListener {
        /** Hits were queued: deliver them, connecting first when needed. */
        void onPrimaryDispatch();

        /** The service has connected: deliver what waited for it. */
        void onSecondaryDispatch();
    }

    private static TrackerRuntime instance;

    final ExecutorService worker = Executors.newSingleThreadExecutor(new WorkerThreadFactory());

    final ConnectionManager connectionManager = new ConnectionManager(this);

    volatile DispatchListener dispatchListener = connectionManager;

    private TrackerRuntime() {
    }

    static synchronized TrackerRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerRuntime();
        }
        return instance;
    }

    @Override
    public void dispatch(Map hit) {
        connectionManager.pendingQueue.add(new HashMap(hit));
        worker.execute(new PrimaryDispatchTask(this));
    }

    /** Called by the connection manager when the service has connected. */
    void connected() {
        worker.execute(new SecondaryDispatchTask(this));
    }
}
