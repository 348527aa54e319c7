package com.talmetec.core;

import java.util.TimerTask;

/**
 * Triggers a reconnection attempt on the connection manager.
 */
final class ReconnectTask extends TimerTask {
    private ConnectionManager manager;

    ReconnectTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Calls reconnect regardless of the current connection state.
        manager.reconnect();
    }
}
