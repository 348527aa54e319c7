/*
 * Drives the ConnectionManager held by the TrackerRuntime singleton through its states by running
 * its timer tasks directly, with time read from this test's now field. Because the manager is
 * shared across tests, setUp replaces the clock and empties its queue each time. Some transitions
 * may happen on another thread, so waitFor polls the state instead of checking it once.
 */
package com.talmetec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.analytics.service.AnalyticsService;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ConnectionManagerTest {

    private ConnectionManager manager;

    /**
     * Volatile because the clock lambda may read it on a thread other than the test's.
     */
    private volatile long now;

    @Before
    public void setUp() {
        manager = ((TrackerRuntime) TrackerRuntime.getInstance(null)).connectionManager;
        manager.clock = () -> now;
        manager.pendingQueue.clear();
    }

    private void waitFor(ConnectionState state) throws InterruptedException {
        // Up to 300 polls, 10 ms apart (about three seconds); the assertion then reports the state
        // actually reached.
        for (int i = 0; i < 300 && !state.equals(manager.state); i++) {
            Thread.sleep(10);
        }
        assertEquals(state, manager.state);
    }

    @Test
    public void connectTimeoutIsHandledOnlyWhileConnecting() {
        // A timeout outside CONNECTING must change nothing; inside it, the state moves to
        // PENDING_CONNECTION.
        manager.state = ConnectionState.CONNECTED_SERVICE;
        new ConnectTimeoutTask(manager).run();
        assertEquals(ConnectionState.CONNECTED_SERVICE, manager.state);
        manager.state = ConnectionState.CONNECTING;
        new ConnectTimeoutTask(manager).run();
        assertEquals(ConnectionState.PENDING_CONNECTION, manager.state);
    }

    @Test
    public void idleConnectionIsClosedAndABusyOneCheckedAgain() throws InterruptedException {
        manager.state = ConnectionState.CONNECTED_SERVICE;
        manager.idleTimeout = 20;
        manager.lastActivityTime = 1000;
        // 1010 - 1000 = 10 ms idle, under the 20 ms timeout, so the connection stays open.
        now = 1010;
        new InactivityCheckTask(manager).run();
        assertEquals(ConnectionState.CONNECTED_SERVICE, manager.state);
        // No further run call is made: an already scheduled check should now see 21 ms idle, over
        // 20, and disconnect.
        now = 1021;
        waitFor(ConnectionState.DISCONNECTED);

        manager.state = ConnectionState.CONNECTED_SERVICE;
        // A queued hit keeps the idle connection open for at least the 60 ms wait; once the queue
        // is emptied, a later check closes it.
        manager.pendingQueue.add(Collections.singletonMap("&t", "queued"));
        new InactivityCheckTask(manager).run();
        Thread.sleep(60);
        assertEquals(ConnectionState.CONNECTED_SERVICE, manager.state);
        manager.pendingQueue.clear();
        waitFor(ConnectionState.DISCONNECTED);
    }

    @Test
    public void reconnectConnectsAndDeliversWhatWaited() throws InterruptedException {
        // A large idle timeout keeps the connection from closing before delivery is checked.
        manager.idleTimeout = 300000;
        manager.state = ConnectionState.PENDING_CONNECTION;
        manager.pendingQueue.add(Collections.singletonMap("&cd", "waited"));
        // From PENDING_CONNECTION, reconnecting should connect, send the waiting hit to
        // AnalyticsService and leave the queue empty.
        new ReconnectTask(manager).run();
        waitFor(ConnectionState.CONNECTED_SERVICE);
        boolean delivered = false;
        for (Map<String, String> hit : AnalyticsService.hits()) {
            delivered |= "waited".equals(hit.get("&cd"));
        }
        assertTrue(delivered);
        assertTrue(manager.pendingQueue.isEmpty());
    }
}
