/*
 * Immutable holder for one int, fixed when the object is built.
 */
package com.app.remote;

public final class IntHolder {

  public final int value;

  public IntHolder(int value) {
    this.value = value;
  }
}
