/*
 * Checks the returns section from drawer item 4: its first page from api/return, paging with a
 * retry after a failure, the detail dialog from api/return/getReturnDetail, and saving a status or
 * deleting a return. openReturn counts detail requests before its click, so it waits for exactly
 * one new request, then for the dialog that holds an invoice view. Several tests edit the demo
 * store on the stub before opening the section.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReturnsTest extends StoreTestBase {

    private ListFragment openReturns() {
        return openSection(R.id.linearLayoutMainMenu4, "api/return");
    }

    private Dialog openReturn(ListFragment returns, int i) {
        // Counting first lets openReturn be called more than once in the same test.
        int opened = requests("api/return/getReturnDetail");
        row(returns, i).findViewById(R.id.returnContainer).performClick();
        waitForRequests("api/return/getReturnDetail", opened + 1);
        waitFor(() -> dialogWith(R.id.invoice) != null);
        return dialogWith(R.id.invoice);
    }

    @Test
    public void openingListsTheFirstPage() throws Exception {
        ListFragment returns = openReturns();
        assertEquals(app().getString(R.string.returns_date), text(returns.getView(), R.id.orders_date));
        assertEquals(2, returns.getListAdapter().getCount());
        View first = row(returns, 0);
        assertEquals("31", text(first, R.id.returnId));
        assertEquals("1002", text(first, R.id.returnOrderId));
        assertEquals("陳美麗", text(first, R.id.returnProductName));
        assertEquals("P-02", text(first, R.id.returnProductModel));
        assertEquals("待處理", text(first, R.id.returnStatus));
        // Only the first row, which has a pending status, shows the pending icon.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pendingIcon).getVisibility());
        assertEquals(View.GONE, row(returns, 1).findViewById(R.id.pendingIcon).getVisibility());
    }

    @Test
    public void emptyStoreShowsItsToast() throws Exception {
        server.store("demo").put("returns", new JSONArray());
        openReturns();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_data)));
    }

    @Test
    public void scrollingLoadsTheNextPageRetriesAFailedOneAndTellsTheLast() throws Exception {
        // With 23 returns, the first page holds 20 and a second page holds the remaining 3.
        fill("returns", "return_id", 100, 23);
        ListFragment returns = openReturns();
        // Pointing the app at a server that does not answer makes the second-page request fail.
        // The wait then watches for a footer and for loadingMore to turn false, which shows the
        // failed load has ended.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        scrollToEnd(returns);
        waitFor(() -> returns.getListView().getFooterViewsCount() > 0 && !((ReturnListFragment) returns).loadingMore);
        // Restoring the stub and scrolling again retries the page. The count of 2 requests shows
        // that the failed one never reached the stub.
        System.setProperty("qdm.server", server.address());
        scrollToEnd(returns);
        waitForRequests("api/return", 2);
        // Pages count from 0, so the second page is asked for as "1".
        assertEquals("1", server.lastRequest("api/return").get("page"));
        waitFor(() -> returns.getListAdapter().getCount() == 23);
        scrollToEnd(returns);
        // Scrolling past the last page shows the no_more_data toast instead of sending another
        // request.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_more_data)));
    }

    @Test
    public void rowOpensTheDetailAndAStatusPickSavesIt() throws Exception {
        ListFragment returns = openReturns();
        Dialog detail = openReturn(returns, 0);
        JSONObject saved = server.store("demo").getJSONArray("returns").getJSONObject(0);
        View window = detail.getWindow().getDecorView();
        assertEquals("31", text(window, R.id.invoice));
        assertEquals("1002", text(window, R.id.customer));
        // The products view joins three values of the return on separate lines.
        assertEquals("紫砂壺\nP-02/1\n商品破損", text(window, R.id.products));
        // Here the view ids do not match their contents. The expected values are what each id
        // actually shows.
        assertEquals("台中市公園路2號", text(window, R.id.dateadded));
        assertEquals("退款", text(window, R.id.datemodified));
        assertEquals("陳美麗", text(window, R.id.email));
        assertEquals(app().getString(R.string.order_completed), text(window, R.id.action));
        assertEquals(saved.getString("date_ordered"), text(window, R.id.comment));
        assertEquals(saved.getString("date_modified"), text(window, R.id.orderlist_info));
        Spinner status = detail.findViewById(R.id.history_status);
        assertEquals("待處理", status.getSelectedItem());
        int done = 0;
        // The spinner items are searched for the label instead of assuming a position. If the
        // label were missing, the loop would run past the end and getItemAtPosition would fail.
        while (!"已完成".equals(status.getItemAtPosition(done))) {
            done++;
        }
        // Selecting an item sends saveStatus. The stub stores status id "3", and the list row
        // shows the new label without the detail being opened again.
        status.setSelection(done);
        waitForRequests("api/return/saveStatus", 1);
        assertEquals("3", saved.getString("return_status_id"));
        assertEquals("已完成", text(row(returns, 0), R.id.returnStatus));
    }

    @Test
    public void deleteRemovesTheReturnAndCancelLeavesIt() throws Exception {
        // Status "9" is set on the second return; cancelling its dialog must send no saveStatus.
        server.store("demo").getJSONArray("returns").getJSONObject(1).put("return_status_id", "9");
        ListFragment returns = openReturns();
        Dialog other = openReturn(returns, 1);
        other.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> !other.isShowing());
        settle();
        assertNull(server.lastRequest("api/return/saveStatus"));

        Dialog detail = openReturn(returns, 0);
        // info_button deletes the return. The dialog closes, the store is left with one return,
        // and the deleted row stays in the list with its id hidden while the second row still
        // reads "32".
        detail.findViewById(R.id.info_button).performClick();
        waitForRequests("api/return/delete", 1);
        assertFalse(detail.isShowing());
        assertEquals(1, server.store("demo").getJSONArray("returns").length());
        assertEquals(View.GONE, row(returns, 0).findViewById(R.id.returnId).getVisibility());
        assertEquals("32", text(row(returns, 1), R.id.returnId));
    }

    @Test
    public void aDeletedRowOpensNothing() throws Exception {
        ListFragment returns = openReturns();
        openReturn(returns, 0).findViewById(R.id.info_button).performClick();
        waitForRequests("api/return/delete", 1);
        // shownRow is used so that the click goes to the view the ListView actually laid out. The
        // detail count staying at 1 shows that nothing was opened.
        shownRow(returns, 0).findViewById(R.id.returnContainer).performClick();
        settle();
        assertEquals(1, requests("api/return/getReturnDetail"));
    }

    @Test
    public void openingTheSectionAgainShowsItsFirstPage() throws Exception {
        fill("returns", "return_id", 100, 45);
        // 45 returns let the second page come back full, 40 rows in all, before the section is
        // opened again.
        assertReopeningShowsTheFirstPage(R.id.linearLayoutMainMenu4, "api/return");
    }

    @Test
    public void aRefusedFirstPageLeavesAListThatScrolls() {
        // With a refused token no adapter is ever set, and scrolling to the end must still not
        // fail.
        assertNull(scrollWithoutAFirstPage(R.id.linearLayoutMainMenu4, "api/return").getListAdapter());
    }
}
