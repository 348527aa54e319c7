/*
 * Opens a URL and casts the connection to HttpURLConnection, so URLs without an HTTP scheme fail
 * with ClassCastException.
 */
package com.app.remote;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlOpener implements ConnectionFactory {
  @Override
  public HttpURLConnection openConnection(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }
}
