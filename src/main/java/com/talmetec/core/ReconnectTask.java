package com.talmetec.core;

import java.util.TimerTask;

/**
 * Triggers a reconnection attempt on the connection manager.
 */
final class ReconnectTask extends TimerTask {
    private ConnectionManager manager;

    private ReconnectTask(ConnectionManager manager) {
        super();
        this.manager = manager;
    }

    ReconnectTask(ConnectionManager manager, byte marker) {
        this(manager);
    }

    @Override
    public final void run() {
        // Calls reconnect regardless of the current connection state.
        manager.reconnect();
    }
}
