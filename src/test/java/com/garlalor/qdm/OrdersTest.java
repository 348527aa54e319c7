/*
 * Drives the orders section through the test server from StoreTestBase. Each test opens the list
 * and reads its header and rows, or opens one order's detail dialog to change its status or add a
 * history record. It then checks both the widgets and what the server stored or received. Loading
 * runs asynchronously, so every check is preceded by a wait for a given count of a named API
 * request or for a view to appear. openOrders and openOrder bundle those waits so that tests start
 * from a loaded list or a shown detail dialog.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends StoreTestBase {

    /**
     * Hands openSection the main-menu entry for orders and the request path that opening it is
     * expected to issue.
     */
    private ListFragment openOrders() {
        return openSection(R.id.linearLayoutMainMenu3, "api/order");
    }

    /** Taps order row i and returns the detail dialog. */
    private Dialog openOrder(ListFragment orders, int i) {
        row(orders, i).findViewById(R.id.row_layout).performClick();
        // The detail appears only after getOrderDetail returns, so the wait is for exactly one
        // such request and then for a dialog holding detailTitle; looking the dialog up again
        // after the wait returns the one now shown.
        waitForRequests("api/order/getOrderDetail", 1);
        waitFor(() -> dialogWith(R.id.detailTitle) != null);
        return dialogWith(R.id.detailTitle);
    }

    @Test
    public void openingListsTheFirstPageUnderItsHeaders() throws Exception {
        ListFragment orders = openOrders();
        View header = orders.getView();
        // The order header reuses the ids messageFrom and messageDate, so those ids carry the
        // order-id and total labels.
        assertEquals(app().getString(R.string.order_id_label), text(header, R.id.messageFrom));
        assertEquals(app().getString(R.string.detail_info_total_label), text(header, R.id.messageDate));
        assertEquals(5, orders.getListAdapter().getCount());
        View first = row(orders, 0);
        assertEquals("1001", text(first, R.id.order_id_view));
        assertEquals("王小明", text(first, R.id.name_view));
        // Row 0 shows the status icon and row 1 hides it, and date_view holds an open or closed
        // label rather than a date.
        assertEquals("待處理", text(first, R.id.status_view));
        assertEquals(View.VISIBLE, first.findViewById(R.id.status_icon).getVisibility());
        assertEquals(app().getString(R.string.status_closed), text(first, R.id.date_view));
        // address_view holds 1200, the same value the detail dialog later shows under detailDate.
        assertEquals("1200", text(first, R.id.address_view));
        assertEquals(app().getString(R.string.status_opened), text(row(orders, 1), R.id.date_view));
        assertEquals(View.GONE, row(orders, 1).findViewById(R.id.status_icon).getVisibility());
    }

    @Test
    public void emptyStoreShowsItsToast() throws Exception {
        // An empty orders array in the demo store leaves nothing to list, which must raise the
        // empty-list toast.
        server.store("demo").put("orders", new JSONArray());
        openOrders();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.toast_orderList_empty)));
    }

    @Test
    public void scrollingLoadsTheNextPageThenTellsTheLastOne() throws Exception {
        // The list ends up with 25 orders: the first page shows 20, and a scroll asks for page 1
        // (pages count from 0) and adds the last 5. A further scroll finds no more and only shows
        // the toast.
        fill("orders", "order_id", 2000, 25);
        ListFragment orders = openOrders();
        assertEquals(20, orders.getListAdapter().getCount());
        scrollToEnd(orders);
        waitForRequests("api/order", 2);
        assertEquals("1", server.lastRequest("api/order").get("page"));
        assertEquals(25, orders.getListAdapter().getCount());
        // Row 24 is the last of the 25 and can only have come from the second page.
        assertEquals("2019", text(row(orders, 24), R.id.order_id_view));
        scrollToEnd(orders);
        assertTrue(ShadowToast.showedToast(app().getString(R.string.toast_messageListScroll)));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        fill("orders", "order_id", 2000, 25);
        ListFragment orders = openOrders();
        // Pointing qdm.server at port 1 on the loopback address makes the next page request fail
        // and show an error dialog. The address is then restored, and the same page 1 must be
        // asked for again rather than skipped.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        scrollToEnd(orders);
        waitFor(() -> dialogWith(android.R.id.message) != null);
        System.setProperty("qdm.server", server.address());
        scrollToEnd(orders);
        waitForRequests("api/order", 2);
        assertEquals("1", server.lastRequest("api/order").get("page"));
        // The count is awaited rather than asserted because the retried page arrives
        // asynchronously.
        waitFor(() -> orders.getListAdapter().getCount() == 25);
    }

    @Test
    public void rowOpensTheDetailWithProductsAddressDatesAndHistory() throws Exception {
        Dialog detail = openOrder(openOrders(), 0);
        assertEquals("1001", text(detail.getWindow().getDecorView(), R.id.detailTitle));
        View window = detail.getWindow().getDecorView();
        // The detail dialog reuses ids from another layout, so each id here holds a different
        // field than its name says. detailDate shows the row's 1200, detailTotal the row's
        // name_view text, and detailAddress the order's date_added.
        assertEquals("1200", text(window, R.id.detailDate));
        assertEquals("王小明", text(window, R.id.detailTotal));
        assertEquals("台北市信義路1號", text(window, R.id.detailCustomer));
        assertEquals("宅配", text(window, R.id.detailPhone));
        assertEquals(app().getString(R.string.modify_group_status), text(window, R.id.detailDateLabel));
        // The expected date is read from the store so that the check does not hang on a literal
        // value.
        String day = server.store("demo").getJSONArray("orders").getJSONObject(0).getString("date_added");
        assertEquals(day, text(window, R.id.detailAddress));
        // Each product line joins name, model, option and quantity with newlines, and each history
        // record joins its date and comment in the same way.
        assertEquals("凍頂烏龍\n型號：T-01\n-包裝:禮盒\n-數量 X 2",
            ((TextView) ((ViewGroup) window.findViewById(R.id.detailItemsLayout)).getChildAt(0)).getText().toString());
        assertEquals(day + "\n訂單成立", ((TextView) ((ViewGroup) window.findViewById(R.id.historyRecords)).getChildAt(0)).getText().toString());
        // The status spinner starts on the order's current status, the same text the row shows.
        assertEquals("待處理", ((Spinner) window.findViewById(R.id.detailStatus)).getSelectedItem());
    }

    @Test
    public void pickingAStatusSavesItAndRelabelsTheRow() throws Exception {
        ListFragment orders = openOrders();
        Spinner status = openOrder(orders, 0).findViewById(R.id.detailStatus);
        // The spinner entries are scanned for 已出貨 instead of using a fixed position, so the test
        // does not depend on the option order.
        int shipped = 0;
        while (!"已出貨".equals(status.getItemAtPosition(shipped))) {
            shipped++;
        }
        // Selecting the entry is itself the save: no button is pressed, yet the store's
        // order_status_id becomes 3 and the list row takes the new label.
        status.setSelection(shipped);
        waitForRequests("api/order/saveStatus", 1);
        assertEquals("3", server.store("demo").getJSONArray("orders").getJSONObject(0).getString("order_status_id"));
        assertEquals("已出貨", text(row(orders, 0), R.id.status_view));
    }

    @Test
    public void historyIsAddedWithItsCommentAndAnEmptyOneRefused() throws Exception {
        Dialog detail = openOrder(openOrders(), 0);
        detail.findViewById(R.id.order_history_add_button).performClick();
        Dialog comment = dialogWith(R.id.commentEdit);
        // OK with an empty comment must be refused with a toast and must leave the comment dialog
        // open.
        comment.findViewById(R.id.okButton).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.toast_modifyOrder_comment)));
        assertTrue(comment.isShowing());
        ((EditText) comment.findViewById(R.id.commentEdit)).setText("已電話聯絡");
        comment.findViewById(R.id.okButton).performClick();
        waitForRequests("api/order/addOrderHistory", 1);
        // The history request carries order_status_id 1. The store gains the comment as history
        // index 1, after the existing record, and the dialog appends it as its last line.
        assertEquals("1", server.lastRequest("api/order/addOrderHistory").get("order_status_id"));
        JSONArray histories = server.store("demo").getJSONArray("orders").getJSONObject(0).getJSONArray("histories");
        assertEquals("已電話聯絡", histories.getJSONObject(1).getString("comment"));
        ViewGroup shown = detail.findViewById(R.id.historyRecords);
        assertTrue(((TextView) shown.getChildAt(shown.getChildCount() - 1)).getText().toString().endsWith("\n已電話聯絡"));
        assertTrue(!comment.isShowing());
    }

    @Test
    public void cancelAndCloseLeaveTheOrder() throws Exception {
        // Status 9 is written into the stored order object, so any later save would show through
        // this same reference. After cancel and close, neither saveStatus nor addOrderHistory may
        // have been requested.
        JSONObject order = server.store("demo").getJSONArray("orders").getJSONObject(0).put("order_status_id", "9");
        Dialog detail = openOrder(openOrders(), 0);
        detail.findViewById(R.id.order_history_add_button).performClick();
        dialogWith(R.id.commentEdit).findViewById(R.id.cancelButton).performClick();
        detail.findViewById(R.id.closeButton).performClick();
        waitFor(() -> !detail.isShowing());
        // The checks run only after the dialog is gone and settle has run, so a request sent on
        // close would already be recorded.
        settle();
        assertEquals("9", order.getString("order_status_id"));
        assertTrue(server.lastRequest("api/order/saveStatus") == null);
        assertTrue(server.lastRequest("api/order/addOrderHistory") == null);
    }

    @Test
    public void openingTheSectionAgainShowsItsFirstPage() throws Exception {
        // With 45 orders there are three pages of 20, so a list reopened after paging can be told
        // apart from its first page.
        fill("orders", "order_id", 2000, 45);
        assertReopeningShowsTheFirstPage(R.id.linearLayoutMainMenu3, "api/order");
    }

    @Test
    public void aRefusedFirstPageLeavesAListThatScrolls() {
        // A section whose first page was refused has no list adapter, and the helper scrolls it
        // anyway before returning the fragment.
        assertNull(scrollWithoutAFirstPage(R.id.linearLayoutMainMenu3, "api/order").getListAdapter());
    }
}
