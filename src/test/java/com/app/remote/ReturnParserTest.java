/*
 * Checks ReturnParser on replies that are missing or only partly filled in.
 */
package com.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlalor.qdm.adapter.ReturnItem;

import org.junit.Test;

public class ReturnParserTest {

    @Test
    public void listIsNullForNoReplyOrNoArray() {
        assertNull(ReturnParser.parseReturnList(null, null, 0));
        assertNull(ReturnParser.parseReturnList(null, "{}", 0));
    }

    @Test
    public void detailStopsAtAMissingKeyAndKeepsTheSlotForNoReply() {
        ReturnItem[] partial = {new ReturnItem()};
        ReturnParser.parseReturnDetail("{\"product\":\"Cup\"}", partial, 0);
        assertEquals("Cup", partial[0].getProduct());
        // Parsing stops at the first missing key after product, so quantity keeps its empty
        // default.
        assertEquals("", partial[0].getQuantity());
        // A null reply must not clear what the earlier parse filled in.
        ReturnParser.parseReturnDetail(null, partial, 0);
        assertEquals("Cup", partial[0].getProduct());
    }
}
