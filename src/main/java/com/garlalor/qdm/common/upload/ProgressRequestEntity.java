package com.garlalor.qdm.common.upload;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart entity that reports the number of bytes written while it is sent.
 */
public final class ProgressRequestEntity extends MultipartEntity {

	private final ProgressReporter reporter;

	public ProgressRequestEntity(ProgressReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public final void writeTo(OutputStream stream) throws IOException {
		// Wraps the target stream so every chunk the superclass writes is counted and reported.
		super.writeTo(new CountingOutputStream(stream, reporter));
	}
}
