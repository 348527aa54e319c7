package com.app.remote;

/** Produces a result for a request. */
public interface Fetcher {
  /**
   * It declares no checked exceptions, so failures must surface as unchecked ones.
   */
  Object fetch(Request request);
}
