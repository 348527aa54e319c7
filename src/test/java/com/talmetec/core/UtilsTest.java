package com.talmetec.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garlalor.qdm.adapter.CustomerItem;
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
    public void postReachesTheServerNamedByQdmServerAndReturnsOnly200Bodies() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = exchange.getRequestHeaders().getFirst("Host") + "|"
                + exchange.getRequestURI().getRawQuery() + "|" + body;
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.contains("fail") ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("qdm.server", "http://127.0.0.1:" + server.getAddress().getPort());
            String url = "https://shop1.store.example/admin/index.php?route=api/menu";
            assertEquals("shop1.store.example|route=api/menu|token=t%E5%BA%97",
                Utils.postUrlEncodedForm(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("token", "t店"))));
            assertNull(Utils.postUrlEncodedForm(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("x", "fail"))));
        } finally {
            server.stop(0);
        }
        assertNull(Utils.postUrlEncodedForm("https://shop1.store.example/admin/index.php?route=api/menu", null));
    }

    @Test
    public void customerListKeepsEarlierPagesAndDetailFillsItsSlot() {
        StringBuilder page = new StringBuilder("[{\"customer_total\":\"21\"}");
        for (int i = 1; i <= 20; i++) {
            page.append(",{\"customer_id\":\"").append(i).append("\",\"name\":\"N").append(i)
                .append("\",\"customer_group\":\"G\",\"approved\":\"1\",\"total\":\"$").append(i)
                .append("\",\"status\":\"0\"}");
        }
        CustomerItem[] first = Utils.parseCustomerList(null, page.append(']').toString(), 0);
        assertEquals(20, first.length);
        CustomerItem[] both = Utils.parseCustomerList(first, "[{\"customer_total\":\"21\"},{\"customer_id\":\"21\","
            + "\"name\":\"Last\",\"customer_group\":\"VIP\",\"approved\":\"0\",\"total\":\"$9\",\"status\":\"1\"}]", 1);
        assertEquals(21, both.length);
        assertSame(first[19], both[19]);
        CustomerItem last = both[20];
        assertEquals("21", last.getId());
        assertEquals("Last", last.getName());
        assertEquals("VIP", last.getEmail());
        assertEquals("0", last.getStatus());
        assertEquals("$9", last.getPhone());
        assertEquals("1", last.getFavourite());
        assertNull(Utils.parseCustomerList(null, "{\"customer_total\":1}", 0));
        assertNull(Utils.parseCustomerList(null, null, 0));

        Utils.fillCustomerFromJson("{\"customer_id\":\"21\",\"email\":\"a@b.c\",\"telephone\":\"02\",\"fax\":\"03\","
            + "\"address\":\"Taipei\",\"newsletter\":\"1\",\"date_added\":\"2026-01-01\"}", both, 20);
        assertEquals("a@b.c", last.getAddress());
        assertEquals("02", last.getCity());
        assertEquals("03", last.getRegion());
        assertEquals("Taipei", last.getPostcode());
        assertEquals("1", last.getNote());
        assertEquals("2026-01-01", last.getCompany());
    }

    @Test
    public void copyStreamCopiesAllOrStopsWhenTheListenerSays() throws IOException {
        byte[] data = new byte[100000];
        Arrays.fill(data, (byte) 7);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        assertTrue(Utils.copyStream(new ByteArrayInputStream(data), all, null));
        assertArrayEquals(data, all.toByteArray());

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        assertFalse(Utils.copyStream(new ByteArrayInputStream(data), part, (current, total) -> current == 0));
        assertEquals(32 * 1024, part.size());

        ByteArrayOutputStream none = new ByteArrayOutputStream();
        assertTrue(Utils.copyStream(new ByteArrayInputStream(data), none, (current, total) -> true));
        assertEquals(data.length, none.size());
    }

    @Test
    public void chartViewsRefuseDatasetAndRendererOfOtherCounts() {
        a.a.b.a_2 pie = new a.a.b.a_2("");
        pie.a("A", 1);
        try {
            Utils.createXYChartView(null, pie, new a.a.c.b());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        a.a.b.c bars = new a.a.b.c();
        bars.a(pie.b());
        try {
            Utils.createCategoryChartView(null, bars, new a.a.c.d(), a.a.a.c.DEFAULT);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
