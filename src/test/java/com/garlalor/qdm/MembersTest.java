/*
 * Covers the member section opened from drawer item 5. Its list is paged from "api/customer", and
 * its rows open a detail dialog filled from "api/customer/getCustomerDetail". Tests read the shown
 * rows and dialog fields, then confirm each change on the "demo" store JSON through customer(i).
 * The changes checked are favourites, group, newsletter, approval and deletion. Paging tests grow
 * the store past one page, scroll to the end and check the "page" parameter. A failed page is made
 * by pointing the "qdm.server" property at a refused port and then restoring it.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MembersTest extends StoreTestBase {

    private ListFragment openMembers() {
        return openSection(R.id.linearLayoutMainMenu5, "api/customer");
    }

    private Dialog openMember(ListFragment members, int i) {
        // Opening a member needs both the detail request and the dialog holding groupSpinner, so
        // the helper waits for each in turn.
        row(members, i).findViewById(R.id.row_layout).performClick();
        waitForRequests("api/customer/getCustomerDetail", 1);
        waitFor(() -> dialogWith(R.id.groupSpinner) != null);
        return dialogWith(R.id.groupSpinner);
    }

    private JSONObject customer(int i) throws Exception {
        return server.store("demo").getJSONArray("customers").getJSONObject(i);
    }

    private static int star(View button) {
        // The star's state is read from the resource id of the drawable the button was given.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingListsTheFirstPage() {
        ListFragment members = openMembers();
        assertEquals(app().getString(R.string.customer_code_title), text(members.getView(), R.id.textView1));
        // The stock store has 3 customers, and all of them fit on the first page.
        assertEquals(3, members.getListAdapter().getCount());
        View first = row(members, 0);
        assertEquals("王小明", text(first, R.id.customer_info));
        assertEquals("一般會員", text(first, R.id.customer_email));
        assertEquals("1650", text(first, R.id.customer_phone));
        // Row 0 is approved, so its status icon is hidden; row 2 is not, so its icon shows.
        assertEquals(View.GONE, first.findViewById(R.id.status_icon).getVisibility());
        assertEquals(R.drawable.icons_favourite, star(first.findViewById(R.id.favourite_icon)));
        assertEquals(View.VISIBLE, row(members, 2).findViewById(R.id.status_icon).getVisibility());
    }

    @Test
    public void emptyStoreShowsItsToast() throws Exception {
        server.store("demo").put("customers", new JSONArray());
        openMembers();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.toast_member_list_empty)));
    }

    @Test
    public void scrollingLoadsTheNextPageThenTellsTheLastOne() throws Exception {
        // The store is grown so the list needs a second page. Once that page arrives the adapter
        // holds all 22 members, and the next scroll only shows the last-page toast.
        fill("customers", "customer_id", 10, 22);
        ListFragment members = openMembers();
        scrollToEnd(members);
        waitForRequests("api/customer", 2);
        // Pages count from 0, so the second request asks for page "1".
        assertEquals("1", server.lastRequest("api/customer").get("page"));
        waitFor(() -> members.getListAdapter().getCount() == 22);
        scrollToEnd(members);
        assertTrue(ShadowToast.showedToast(app().getString(R.string.toast_member_list_last_page)));
    }

    @Test
    public void rowStarTogglesTheFavouriteButOnlyNoticesAnUnapprovedMember() throws Exception {
        ListFragment members = openMembers();
        View second = row(members, 1);
        // Row 1 starts unstarred. A click sends saveStatus, stores favourite "1" and swaps in the
        // favourite icon.
        second.findViewById(R.id.favourite_icon).performClick();
        waitForRequests("api/customer/saveStatus", 1);
        assertEquals("1", customer(1).getString("favourite"));
        assertEquals(R.drawable.icons_favourite, star(second.findViewById(R.id.favourite_icon)));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.favouriteResultShow)));
        // Row 2 is unapproved, so its star only shows a toast and sends nothing. The saveStatus
        // count therefore stays at one.
        row(members, 2).findViewById(R.id.favourite_icon).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.resultNewIsPublish)));
        // Queued work is allowed to run before the requests are counted, so a late request would
        // still be caught.
        waitFor(() -> true);
        assertEquals(1, requests("api/customer/saveStatus"));
    }

    @Test
    public void unapprovedMemberOpensLockedAndApproveUnlocksIt() throws Exception {
        // Member 2 is unapproved, so the group spinner and the star stay disabled until approval.
        Dialog detail = openMember(openMembers(), 2);
        assertEquals("林志強", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("chiang@example.com", text(detail.getWindow().getDecorView(), R.id.email));
        assertEquals("07-3300-0004", text(detail.getWindow().getDecorView(), R.id.phone));
        assertEquals("高雄市中山路3號", text(detail.getWindow().getDecorView(), R.id.company));
        // The remarks field shows the member's date_added value.
        assertEquals(customer(2).getString("date_added"), text(detail.getWindow().getDecorView(), R.id.remarks));
        assertEquals("一般會員", ((Spinner) detail.findViewById(R.id.groupSpinner)).getSelectedItem());
        assertFalse(detail.findViewById(R.id.groupSpinner).isEnabled());
        assertFalse(detail.findViewById(R.id.status).isEnabled());
        detail.findViewById(R.id.approve).performClick();
        waitForRequests("api/customer/approved", 1);
        assertEquals("1", customer(2).getString("approved"));
        assertTrue(detail.findViewById(R.id.newsletter).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.approve).getVisibility());
        // Approving must not also send a group save.
        assertNull(server.lastRequest("api/customer/saveGroup"));
    }

    @Test
    public void groupAndStarsInTheDialogSaveTheirs() throws Exception {
        ListFragment members = openMembers();
        Dialog detail = openMember(members, 0);
        Spinner group = detail.findViewById(R.id.groupSpinner);
        assertEquals(View.GONE, detail.findViewById(R.id.approve).getVisibility());
        // The test picks whichever position is not selected, so the selection always changes and
        // triggers the save. The server should then hold group "2".
        group.setSelection(group.getSelectedItemPosition() == 0 ? 1 : 0);
        waitForRequests("api/customer/saveGroup", 1);
        assertEquals("2", customer(0).getString("customer_group_id"));
        detail.findViewById(R.id.status).performClick();
        waitForRequests("api/customer/saveStatus", 1);
        // Member 0 starts starred, so the dialog star stores favourite "0" and shows star_big.
        assertEquals("0", customer(0).getString("favourite"));
        assertEquals(R.drawable.star_big, star(detail.findViewById(R.id.status)));
        detail.findViewById(R.id.newsletter).performClick();
        waitForRequests("api/customer/saveNewsletter", 1);
        assertEquals("0", customer(0).getString("newsletter"));
        // The row behind the dialog must show the new group name.
        assertEquals("VIP會員", text(row(members, 0), R.id.customer_email));
    }

    @Test
    public void deleteRemovesTheMemberAndCancelCloses() throws Exception {
        ListFragment members = openMembers();
        Dialog detail = openMember(members, 1);
        // Cancel only closes the dialog. Opening row 1 again sends a second detail request.
        detail.findViewById(R.id.cancel_details).performClick();
        waitFor(() -> !detail.isShowing());
        row(members, 1).findViewById(R.id.row_layout).performClick();
        waitForRequests("api/customer/getCustomerDetail", 2);
        Dialog again = dialogWith(R.id.groupSpinner);
        // save_details deletes the member. The store drops from 3 to 2, the row's info view is
        // hidden rather than removed, and the dialog closes.
        again.findViewById(R.id.save_details).performClick();
        waitForRequests("api/customer/delete", 1);
        assertEquals(2, server.store("demo").getJSONArray("customers").length());
        assertEquals(View.GONE, row(members, 1).findViewById(R.id.customer_info).getVisibility());
        assertFalse(again.isShowing());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        fill("customers", "customer_id", 10, 45);
        MemberListFragment members = (MemberListFragment) openMembers();
        // Port 1 on loopback refuses connections, so the next page fails. loadingMore must clear
        // before the real address is restored.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        scrollToEnd(members);
        waitFor(() -> !members.loadingMore);
        System.setProperty("qdm.server", server.address());
        scrollToEnd(members);
        waitForRequests("api/customer", 2);
        // The retry asks for page "1" again rather than skipping ahead, and the list reaches 40,
        // which is two pages of 20.
        assertEquals("1", server.lastRequest("api/customer").get("page"));
        waitFor(() -> members.getListAdapter().getCount() == 40);
    }

    @Test
    public void aDeletedRowOpensNothing() throws Exception {
        ListFragment members = openMembers();
        openMember(members, 1).findViewById(R.id.save_details).performClick();
        waitForRequests("api/customer/delete", 1);
        // The deleted row is clicked where it is shown. settle lets any resulting work finish, and
        // the detail request count must still be one.
        shownRow(members, 1).findViewById(R.id.row_layout).performClick();
        settle();
        assertEquals(1, requests("api/customer/getCustomerDetail"));
    }

    @Test
    public void openingTheSectionAgainShowsItsFirstPage() throws Exception {
        // 45 customers give more than one page, so the test can tell the first page apart from the
        // later ones.
        fill("customers", "customer_id", 10, 45);
        assertReopeningShowsTheFirstPage(R.id.linearLayoutMainMenu5, "api/customer");
    }

    @Test
    public void aRefusedFirstPageLeavesAListThatScrolls() {
        // After the first page is refused and the list is scrolled, the fragment must still have
        // no adapter.
        assertNull(scrollWithoutAFirstPage(R.id.linearLayoutMainMenu5, "api/customer").getListAdapter());
    }
}
