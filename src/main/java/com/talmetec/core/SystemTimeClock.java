package com.talmetec.core;

/**
 * The connection manager's clock: the system's wall-clock time.
 */
final class SystemTimeClock implements ConnectionManager.Clock {

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
