package com.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.garlalor.qdm.adapter.ReturnItem;

import org.junit.Test;

public class ReturnParserTest {

    private static String page(int total, int from, int count) {
        StringBuilder json = new StringBuilder("[{\"return_total\":\"" + total + "\"}");
        for (int i = from; i < from + count; i++) {
            json.append(",{\"return_id\":\"").append(i).append("\",\"order_id\":\"O").append(i)
                .append("\",\"customer\":\"C").append(i).append("\",\"model\":\"M").append(i)
                .append("\",\"status\":\"待處理\"}");
        }
        return json.append(']').toString();
    }

    @Test
    public void listKeepsEarlierPagesAndAddsThisOne() {
        ReturnItem[] first = ReturnParser.parseReturnList(null, page(21, 1, 20), 0);
        ReturnItem[] both = ReturnParser.parseReturnList(first, page(21, 21, 1), 1);
        assertEquals(21, both.length);
        assertSame(first[0], both[0]);
        assertEquals("21", both[20].getReturnId());
        assertEquals("O21", both[20].getOrderId());
        assertEquals("C21", both[20].getProductName());
        assertEquals("M21", both[20].getModel());
        assertEquals("待處理", both[20].getStatus());
        assertNull(ReturnParser.parseReturnList(null, null, 0));
        assertNull(ReturnParser.parseReturnList(null, "{}", 0));
    }

    @Test
    public void detailFillsTheSlotAndStopsAtAMissingKey() {
        ReturnItem[] returns = {new ReturnItem()};
        String json = "{\"product\":\"Tea\",\"quantity\":\"2\",\"return_reason\":\"broken\","
            + "\"return_address\":\"Taipei\",\"return_action\":\"refund\",\"payment_status\":\"1\","
            + "\"date_ordered\":\"2026-01-01\",\"date_added\":\"2026-01-02\",\"date_modified\":\"2026-01-03\"}";
        assertSame(returns, ReturnParser.parseReturnDetail(json, returns, 0));
        ReturnItem item = returns[0];
        assertEquals("Tea", item.getQuantity());
        assertEquals("2", item.getReason());
        assertEquals("broken", item.getComment());
        assertEquals("Taipei", item.getDateAdded());
        assertEquals("refund", item.getDateModified());
        assertEquals("1", item.getAction());
        assertEquals("2026-01-01", item.getResolution());
        assertEquals("2026-01-02", item.getCustomerName());
        assertEquals("2026-01-03", item.getCustomerEmail());

        ReturnItem[] partial = {new ReturnItem()};
        ReturnParser.parseReturnDetail("{\"product\":\"Cup\"}", partial, 0);
        assertEquals("Cup", partial[0].getQuantity());
        assertEquals("", partial[0].getReason());
        ReturnParser.parseReturnDetail(null, partial, 0);
        assertEquals("Cup", partial[0].getQuantity());
    }
}
