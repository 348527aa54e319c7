/*
 * Three choices for how a request may use or bypass cached results.
 */
package com.app.remote;

public enum CachePolicy {
  USE_CACHE,
  SKIP_CACHE_LOOKUP,
  IGNORE_CACHE_EXPIRATION
}
