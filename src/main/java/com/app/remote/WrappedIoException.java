package com.app.remote;

import java.io.IOException;

/** Used for wrapping I/O exception thrown by low level code (e.g. from compute) */
public final class WrappedIoException extends RuntimeException {
  /**
   * Only code in this package can create one, and it always keeps the IOException as its cause.
   */
  protected WrappedIoException(IOException e) {
    super(e);
  }
}
