package com.garlalor.qdm.common.upload;

import a.b.b.a.a.h;

import java.io.OutputStream;

/**
 * Multipart entity that reports the number of bytes written while it is sent.
 */
public final class ProgressRequestEntity extends h {

	private final ProgressReporter reporter;

	public ProgressRequestEntity(ProgressReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public final void writeTo(OutputStream stream) {
		// Wraps the target stream so every chunk the superclass writes is counted and reported.
		super.writeTo(new CountingOutputStream(stream, reporter));
	}
}
