package com.talmetec.core;

import java.util.TimerTask;

/**
 * Checks the state of a pending connection attempt and handles the timeout if it is still
 * connecting.
 */
final class ConnectTimeoutTask extends TimerTask {
    private ConnectionManager manager;

    ConnectTimeoutTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // If still connecting the connection attempt timed out
        if (ConnectionState.CONNECTING.equals(manager.state)) {
            // If the state has moved on from CONNECTING, this check does nothing and is not
            // repeated.
            manager.handleConnectTimeout();
        }
    }
}
