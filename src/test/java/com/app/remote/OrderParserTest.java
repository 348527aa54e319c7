package com.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.garlalor.qdm.adapter.OrderDetail;
import com.garlalor.qdm.adapter.OrderProduct;

import org.junit.Test;

public class OrderParserTest {

    private static String page(int total, int from, int count) {
        StringBuilder json = new StringBuilder("[{\"order_total\":\"" + total + "\"}");
        for (int i = from; i < from + count; i++) {
            json.append(",{\"order_id\":\"").append(i).append("\",\"customer\":\"C").append(i)
                .append("\",\"status\":\"待處理\",\"payment_status\":\"1\",\"total\":\"$").append(i).append("\"}");
        }
        return json.append(']').toString();
    }

    @Test
    public void listKeepsEarlierPagesAndAddsThisOne() {
        OrderDetail[] first = OrderParser.parseOrderList(null, page(25, 1, 20), 0);
        assertEquals(20, first.length);
        OrderDetail[] both = OrderParser.parseOrderList(first, page(25, 21, 5), 1);
        assertEquals(25, both.length);
        assertSame(first[19], both[19]);
        OrderDetail last = both[24];
        assertEquals("25", last.getOrderId());
        assertEquals("C25", last.getCustomerName());
        assertEquals("待處理", last.getStatus());
        assertEquals("1", last.getDate());
        assertEquals("$25", last.getAddress());
    }

    @Test
    public void listIsNullForNoReplyOrNoArray() {
        assertNull(OrderParser.parseOrderList(null, null, 0));
        assertNull(OrderParser.parseOrderList(null, "{\"error\":1}", 0));
        assertNull(OrderParser.parseOrderList(null, "not json", 0));
    }

    @Test
    public void detailFillsTheSlot() {
        OrderDetail[] orders = {new OrderDetail(), new OrderDetail()};
        String json = "{\"shipping_products\":[{\"name\":\"Tea\",\"model\":\"T1\",\"quantity\":\"3\","
            + "\"option\":[{\"name\":\"Size\",\"value\":\"L\"}]},{\"name\":\"Cup\",\"model\":\"\",\"quantity\":1,\"option\":null}],"
            + "\"email\":\"a@b.c\",\"shipping_address\":\"Taipei\",\"shipping_method\":\"Post\","
            + "\"date_added\":\"2026-01-02\",\"date_modified\":\"2026-01-03\","
            + "\"histories\":[{\"date_added\":\"2026-01-02\",\"comment\":\"paid\"}]}";
        assertSame(orders, OrderParser.parseOrderDetail(json, orders, 1));
        OrderDetail order = orders[1];
        assertEquals(2, order.getPage());
        OrderProduct tea = order.getLines()[0];
        assertEquals("Tea", tea.getName());
        assertEquals("T1", tea.getModel());
        assertEquals(3, tea.getQuantity());
        assertEquals(1, tea.getAttributeCount());
        assertEquals("Size", tea.getAttributes()[0].getImage());
        assertEquals("L", tea.getAttributes()[0].getImageReal());
        assertEquals(0, order.getLines()[1].getAttributeCount());
        assertEquals("Taipei", order.getPhone());
        assertEquals("Post", order.getEmail());
        assertEquals("2026-01-02", order.getNote());
        assertEquals("2026-01-03", order.getReference());
        assertEquals(1, order.getTotal());
        assertEquals("2026-01-02", order.getItems()[0].getName());
        assertEquals("paid", order.getItems()[0].getValue());
        assertEquals("", orders[0].getPhone());
    }

    @Test
    public void detailLeavesTheSlotForNoReplyOrBadJson() {
        OrderDetail[] orders = {new OrderDetail()};
        OrderParser.parseOrderDetail(null, orders, 0);
        OrderParser.parseOrderDetail("<html>", orders, 0);
        assertNull(orders[0].getLines());
        assertEquals("", orders[0].getPhone());
    }
}
