package com.app.remote;

/** Request helpers shared by the streams of this package. */
public final class WebRequest {

  private WebRequest() {
  }

  /** The given charset name, or UTF-8 when none is given. */
  public static String resolveCharset(String charset) {
    return charset != null && charset.length() > 0 ? charset : "UTF-8";
  }
}
