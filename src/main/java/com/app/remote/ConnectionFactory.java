package com.app.remote;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the connection for a URL. */
interface ConnectionFactory {
  HttpURLConnection openConnection(URL url) throws IOException;
}
