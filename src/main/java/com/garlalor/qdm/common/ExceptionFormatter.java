/*
 * Implements r.a by joining the thread name with the throwable's full stack trace text.
 */
package com.garlalor.qdm.common;

import com.b.a.a.a.r;

public final class ExceptionFormatter implements r {

	@Override
	public final String a(String threadName, Throwable throwable) {
		return "Thread: " + threadName + ", Exception: " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(throwable);
	}

}
