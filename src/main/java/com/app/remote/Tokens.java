package com.app.remote;

/** Holds the shared {@link Token} instance. */
final class Tokens {
  /**
   * Created once when the class initializes, then shared by every caller.
   */
  static final Token TOKEN = new Token();
}
