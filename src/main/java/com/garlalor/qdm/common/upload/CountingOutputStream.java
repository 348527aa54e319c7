/*
 * Forwards every write to the wrapped stream, keeps a running total of bytes written and hands
 * that total to the reporter after each write.
 */
package com.garlalor.qdm.common.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {

	private final ProgressReporter reporter;
	private long count;

	public CountingOutputStream(OutputStream stream, ProgressReporter reporter) {
		super(stream);
		this.reporter = reporter;
		count = 0;
	}

	@Override
	public final void write(int data) throws IOException {
		out.write(data);
		count++;
		reporter.reportProgress(count);
	}

	@Override
	public final void write(byte[] data, int offset, int length) throws IOException {
		out.write(data, offset, length);
		// Adds length rather than data.length, because only that slice of the array was written.
		count += length;
		reporter.reportProgress(count);
	}
}
