package com.app.remote;

/** What a {@link Fetcher} is asked to produce a result for. */
public interface Request {
}
