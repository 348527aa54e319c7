package com.talmetec.core;

import java.util.TimerTask;

/**
 * Disconnects from the service once the connection has been idle for too long; otherwise
 * schedules another check.
 */
final class InactivityCheckTask extends TimerTask {
    private ConnectionManager manager;

    InactivityCheckTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Disconnects only when connected to the service, nothing is queued, and idle time
        // strictly exceeds idleTimeout; a disconnect ends the check chain. Otherwise a new task is
        // scheduled, because a TimerTask cannot be scheduled twice.
        if (ConnectionState.CONNECTED_SERVICE.equals(manager.state) && manager.pendingQueue.isEmpty()
                && (manager.lastActivityTime + manager.idleTimeout < manager.clock.currentTimeMillis())) {
            Utils.logVerbose("Disconnecting due to inactivity");
            manager.disconnectFromService();
        } else {
            // Schedule next invocation
            manager.timer
                    .schedule(new InactivityCheckTask(manager), manager.idleTimeout);
        }
    }

}
