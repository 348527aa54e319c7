/*
 * Checks the bytes EncodingOutputStream writes, and how RetryingCallable.call wraps IOExceptions,
 * using a Job whose compute and cleanup can each be made to fail.
 */
package com.app.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StreamsTest {

    @Test
    public void writeStringWritesTheBytesOfTheCharset() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncodingOutputStream stream = new EncodingOutputStream(out, "UTF-16BE", 8);
        // writeString returns its own stream, which lets the next line chain flush.
        assertSame(stream, stream.writeString("訂單"));
        stream.writeString("A").flush();
        // The expected bytes are the two characters and then "A" in UTF-16BE, in call order.
        assertArrayEquals("訂單A".getBytes(StandardCharsets.UTF_16BE), out.toByteArray());
    }

    /**
     * Job throws the given IOExceptions, when they are not null, from compute and cleanup, and
     * counts how often cleanup runs.
     */
    private static final class Job extends RetryingCallable {
        final IOException computeFailure;
        final IOException cleanupFailure;
        int cleanups;

        Job(IOException computeFailure, IOException cleanupFailure) {
            this.computeFailure = computeFailure;
            this.cleanupFailure = cleanupFailure;
        }

        @Override
        protected Object compute() throws IOException {
            if (computeFailure != null) {
                throw computeFailure;
            }
            return "done";
        }

        @Override
        protected void cleanup() throws IOException {
            cleanups++;
            if (cleanupFailure != null) {
                throw cleanupFailure;
            }
        }
    }

    @Test
    public void callReturnsComputeAndAlwaysCleansUp() {
        Job job = new Job(null, null);
        assertEquals("done", job.call());
        // cleanup runs exactly once after a successful compute.
        assertEquals(1, job.cleanups);
    }

    @Test
    public void computeFailureIsWrappedAndNotReplacedByCleanupFailure() {
        IOException cause = new IOException("read");
        Job job = new Job(cause, new IOException("close"));
        try {
            job.call();
            fail();
        } catch (WrappedIoException e) {
            // The compute failure is the cause even though cleanup also threw, so the later
            // failure does not mask the first.
            assertSame(cause, e.getCause());
        }
        // cleanup still ran once after compute threw.
        assertEquals(1, job.cleanups);
    }

    @Test
    public void cleanupFailureAfterSuccessIsWrapped() {
        IOException close = new IOException("close");
        try {
            new Job(null, close).call();
            fail();
        } catch (WrappedIoException e) {
            // When compute succeeds, the cleanup failure alone becomes the cause.
            assertSame(close, e.getCause());
            assertTrue(e.getCause().getMessage().equals("close"));
        }
    }
}
