package com.app.remote;

import java.io.IOException;
import java.util.concurrent.Callable;

public abstract class RetryingCallable implements Callable {
  /* Called after compute, whether it succeeded or not. */
  protected abstract void cleanup() throws IOException;

  protected abstract Object compute() throws IOException;

  public Object call() {
    // Stays true while an I/O failure from compute is propagating, so a cleanup IOException is
    // dropped rather than replacing it.
    boolean threw = true;
    try {
        //  I/O failures from compute are rethrown as WrappedIoException; a failing cleanup
        //  does not replace them.
      try {
        Object returnValue = compute();
        threw = false;
        return returnValue;
      } catch (WrappedIoException e) {
        // Already wrapped, so rethrow it unchanged instead of wrapping twice.
        throw e;
      } catch (IOException e) {
        //  And throw it as a wrapped exception so that all of our code above only needs to deal with a single,
        //  easily identified type.
        throw new WrappedIoException(e);
      } catch (Throwable e) {
        //  Any other failure lets a failing cleanup take its place.
        threw = false;
        throw e;
      }
    } finally {
      try {
        cleanup();
      } catch (IOException e) {
        if (!threw) {
          throw new WrappedIoException(e);
        }
      }
    }
  }
}
