package com.talmetec.core;

import java.util.Map;

/**
 * A receiver of finished hits. The analytics client hands its hits in through send.
 */
public abstract class BaseTracker {

    abstract void sendHit(Map hit);

    public final void send(Map hit) {
        sendHit(hit);
    }
}
