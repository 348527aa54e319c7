/*
 * Checks that OrderParser gives nothing back for replies it cannot read.
 */
package com.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlalor.qdm.adapter.OrderDetail;

import org.junit.Test;

public class OrderParserTest {

    @Test
    public void listIsNullForNoReplyOrNoArray() {
        assertNull(OrderParser.parseOrderList(null, null, 0));
        // Valid JSON that is an object rather than an array also yields null.
        assertNull(OrderParser.parseOrderList(null, "{\"error\":1}", 0));
        assertNull(OrderParser.parseOrderList(null, "not json", 0));
    }

    @Test
    public void detailLeavesTheSlotForNoReplyOrBadJson() {
        OrderDetail[] orders = {new OrderDetail()};
        OrderParser.parseOrderDetail(null, orders, 0);
        OrderParser.parseOrderDetail("<html>", orders, 0);
        // A null products list and an empty shipping address show that neither call touched the
        // fresh OrderDetail.
        assertNull(orders[0].getProducts());
        assertEquals("", orders[0].getShippingAddress());
    }
}
