/*
 * Covers Utils helpers. Form posts must give null on an error status, an unreachable server or a
 * null form, and customer-list parsing must give null for a missing reply or array. copyStream
 * must copy in chunks and stop when its listener returns false, and the chart-view factories must
 * refuse a dataset and renderer whose counts differ. The "qdm.server" property is set to a local
 * HttpServer's address for a post and cleared after each test so it cannot affect the next.
 */
package com.talmetec.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;

public class UtilsTest {

    @After
    public void tearDown() {
        System.clearProperty("qdm.server");
    }

    @Test
    public void postReturnsNoBodyForAnErrorStatusOrNoServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the
        // property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "failed".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("qdm.server", "http://127.0.0.1:" + server.getAddress().getPort());
            String url = "https://shop1.store.example/admin/index.php?route=api/menu";
            // The server answers 500 with a body, yet the result must be null: an error reply
            // yields no body.
            assertNull(Utils.postUrlEncodedForm(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("x", "fail"))));
        } finally {
            server.stop(0);
        }
        // With the server stopped and a null form, the call must still return null rather than
        // throw.
        assertNull(Utils.postUrlEncodedForm("https://shop1.store.example/admin/index.php?route=api/menu", null));
    }

    @Test
    public void customerListIsNullForNoReplyOrNoArray() {
        // A reply that has a total but no customer array gives null, as does a null reply.
        assertNull(Utils.parseCustomerList(null, "{\"customer_total\":1}", 0));
        assertNull(Utils.parseCustomerList(null, null, 0));
    }

    @Test
    public void copyStreamCopiesAllOrStopsWhenTheListenerSays() throws IOException {
        byte[] data = new byte[100000];
        Arrays.fill(data, (byte) 7);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // With no listener, all 100000 bytes are copied and true is returned.
        assertTrue(Utils.copyStream(new ByteArrayInputStream(data), all, null));
        assertArrayEquals(data, all.toByteArray());

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        // The listener is consulted with the bytes copied so far: at 0 it returns true and one
        // 32768-byte chunk is written; at 32768 it returns false, so copying stops and false is
        // returned.
        assertFalse(Utils.copyStream(new ByteArrayInputStream(data), part, (current, total) -> current == 0));
        assertEquals(32 * 1024, part.size());

        ByteArrayOutputStream none = new ByteArrayOutputStream();
        // A listener that always agrees lets the whole input through.
        assertTrue(Utils.copyStream(new ByteArrayInputStream(data), none, (current, total) -> true));
        assertEquals(data.length, none.size());

        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        // Here available() reports 0, as a network stream may; the listener refuses at the first
        // call, so nothing is written.
        ByteArrayInputStream network = new ByteArrayInputStream(data) {
            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertFalse(Utils.copyStream(network, unknown, (current, total) -> false));
        assertEquals(0, unknown.size());
    }

    @Test
    public void chartViewsRefuseDatasetAndRendererOfOtherCounts() {
        // A series with one labelled value; its b() returns the same object, so it also serves as
        // the dataset's series below.
        a.a.b.a_2 pie = new a.a.b.a_2("");
        pie.a("A", 1);
        try {
            // The series has one value but the new renderer has no series renderers, so the
            // factory must throw IllegalArgumentException.
            Utils.createXYChartView(null, pie, new a.a.c.b());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        a.a.b.c bars = new a.a.b.c();
        // The dataset holds one series while the XY renderer holds no series renderers, so the
        // counts again differ.
        bars.a(pie.b());
        try {
            Utils.createCategoryChartView(null, bars, new a.a.c.d(), a.a.a.c.DEFAULT);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
