package com.talmetec.core;

/**
 * This class holds possible valid states of the connection.
 */
enum ConnectionState {
    CONNECTING,
    CONNECTED_SERVICE,
    CONNECTED_LOCAL,
    BLOCKED,
    PENDING_CONNECTION,
    PENDING_DISCONNECT,
    DISCONNECTED;

    /**
     * Returns a copy of the array of all states.
     */
    public static ConnectionState[] copyValues() {
        // Callers may change the returned array without affecting other callers.
        return values().clone();
    }
}
