/*
 * Holds the scheme, host and two fixed timing values for a server, and lets the scheme move from
 * its HTTPS default to plain HTTP on request.
 */
package com.talmetec.core;

import android.text.TextUtils;

/**
 * Holds a server endpoint's host, scheme and timing values.
 */
final class ServerEndpoint {

    /**
     * Stays "https:" unless setScheme switches it.
     */
    private String scheme = "https:";

    private String host = null;

    private final long timeoutMillis;

    private final long expiryMillis;

    ServerEndpoint(String host, long timeoutMillis, long expiryMillis) {
        this.timeoutMillis = timeoutMillis;
        this.expiryMillis = expiryMillis;
    }

    final String getHost() {
        return host;
    }

    final void setHost(String host) {
        this.host = host;
    }

    final long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Only a non-blank value starting with "http:", in any case, has an effect, and it always
     * stores the lowercase "http:"; any other value, "https:" included, leaves the current scheme
     * as it is.
     */
    final void setScheme(String scheme) {
        if (scheme != null && !TextUtils.isEmpty(scheme.trim())
                && scheme.toLowerCase().startsWith("http:")) {
            this.scheme = "http:";
        }
    }

    final long getExpiryMillis() {
        return expiryMillis;
    }

    final String getScheme() {
        return scheme;
    }
}
