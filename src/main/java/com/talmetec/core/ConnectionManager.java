/*
 * Keeps hits in a queue until the analytics service is bound, then hands them over. A primary
 * dispatch sends at once when connected, starts a bind when idle, and does nothing while a bind is
 * under way. The secondary dispatch that follows the bind marks the state connected, drains the
 * queue and schedules an idle check. State changes go through synchronized methods, while
 * pendingQueue is concurrent because hits are added to it without the lock.
 */
package com.talmetec.core;

import com.analytics.service.AnalyticsService;

import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the connection to the analytics service and the hits that wait for it. A connection that
 * does not come up in time is retried later; one that stays idle is closed.
 */
final class ConnectionManager implements TrackerRuntime.DispatchListener {

    interface Clock {
        long currentTimeMillis();
    }

    private static final long CONNECT_TIMEOUT = 3000;

    private static final long RECONNECT_DELAY = 5000;

    volatile ConnectionState state = ConnectionState.DISCONNECTED;

    final Queue<Map> pendingQueue = new ConcurrentLinkedQueue<>();

    volatile long lastActivityTime;

    /**
     * Milliseconds before the inactivity check runs: 300000 is five minutes.
     */
    long idleTimeout = 300000;

    Clock clock = new SystemTimeClock();

    /**
     * A daemon timer, so pending retries and checks do not keep the process alive.
     */
    final Timer timer = new Timer("ConnectionManager", true);

    private final TrackerRuntime runtime;

    ConnectionManager(TrackerRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public synchronized void onPrimaryDispatch() {
        if (ConnectionState.CONNECTED_SERVICE.equals(state)) {
            sendPending();
        } else if (!ConnectionState.CONNECTING.equals(state)) {
            connect();
        }
    }

    @Override
    public synchronized void onSecondaryDispatch() {
        state = ConnectionState.CONNECTED_SERVICE;
        sendPending();
        timer.schedule(new InactivityCheckTask(this), idleTimeout);
    }

    /** The service did not connect in time: keep the hits and try again later. */
    synchronized void handleConnectTimeout() {
        state = ConnectionState.PENDING_CONNECTION;
        timer.schedule(new ReconnectTask(this), RECONNECT_DELAY);
    }

    synchronized void disconnectFromService() {
        if (!ConnectionState.DISCONNECTED.equals(state)) {
            AnalyticsService.unbind();
            state = ConnectionState.DISCONNECTED;
        }
    }

    synchronized void reconnect() {
        if (!ConnectionState.CONNECTED_SERVICE.equals(state)) {
            connect();
        }
    }

    private void connect() {
        state = ConnectionState.CONNECTING;
        timer.schedule(new ConnectTimeoutTask(this), CONNECT_TIMEOUT);
        AnalyticsService.bind(new ServiceConnectedTask(runtime));
    }

    private void sendPending() {
        for (Map hit = pendingQueue.poll(); hit != null; hit = pendingQueue.poll()) {
            AnalyticsService.putHit(hit);
        }
        // Updated even when the queue was empty, so any dispatch counts as activity.
        lastActivityTime = clock.currentTimeMillis();
    }
}
