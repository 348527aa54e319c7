/*
 * Buffered output stream that writes Strings as bytes in a charset chosen once at construction,
 * after WebRequest resolves the encoding name.
 */
package com.app.remote;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class EncodingOutputStream extends BufferedOutputStream {
  private final CharsetEncoder encoder;

  public EncodingOutputStream(OutputStream out, String encoding, int bufferSize) {
    super(out, bufferSize);
    Charset charset = Charset.forName(WebRequest.resolveCharset(encoding));
    encoder = charset.newEncoder();
  }

  /*
   * Encodes the String with the stream's charset and writes it.
   */
  public EncodingOutputStream writeString(String data) throws IOException {
    ByteBuffer bb = encoder.encode(CharBuffer.wrap(data));
    // The backing array can be longer than the encoded text, so only bytes up to the limit are
    // written; returning this allows chained writes.
    write(bb.array(), 0, bb.limit());
    return this;
  }
}
