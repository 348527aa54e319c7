/*
 * Covers the messages section opened from drawer item 7. Its list is paged from "api/contact" in
 * pages of 20. Row stars go through "api/contact/saveStatus", and rows open a detail dialog filled
 * from "api/contact/getDetail". In the dialog, tapping the title opens an editor: saving refuses
 * empty text, and cancelling keeps the old title. The dialog's delete asks for confirmation, then
 * calls "api/contact/delete" and reloads the list from page "0". Server effects are checked on the
 * contacts array of the "demo" store.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends StoreTestBase {

    private ListFragment openMessages() {
        return openSection(R.id.linearLayoutMainMenu7, "api/contact");
    }

    private Dialog openMessage(ListFragment messages, int i) {
        row(messages, i).findViewById(R.id.row_layout).performClick();
        waitForRequests("api/contact/getDetail", 1);
        // The detail request alone is not enough, so the helper also waits for the dialog holding
        // comment_title to appear.
        waitFor(() -> dialogWith(R.id.comment_title) != null);
        return dialogWith(R.id.comment_title);
    }

    @Test
    public void openingListsTheFirstPage() {
        ListFragment messages = openMessages();
        // The column headers reuse the deliver_to, email and phone strings.
        assertEquals(app().getString(R.string.deliver_to), text(messages.getView(), R.id.title_column_1));
        assertEquals(app().getString(R.string.email), text(messages.getView(), R.id.title_column_2));
        assertEquals(app().getString(R.string.phone), text(messages.getView(), R.id.title_column_3));
        assertEquals(2, messages.getListAdapter().getCount());
        View first = row(messages, 0);
        assertEquals("張先生", text(first, R.id.customer_info));
        assertEquals("chang@example.com", text(first, R.id.customer_email));
        assertEquals("0912-000-001", text(first, R.id.customer_phone));
        // Contact 0 shows its status icon; contact 1 hides it and carries the favourite star.
        assertEquals(View.VISIBLE, first.findViewById(R.id.status_icon).getVisibility());
        assertEquals(View.GONE, row(messages, 1).findViewById(R.id.status_icon).getVisibility());
        assertEquals(R.drawable.icons_favourite,
            shadowOf(((ImageButton) row(messages, 1).findViewById(R.id.favourite_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noMessagesShowsTheNoDataToast() throws Exception {
        server.store("demo").put("contacts", new JSONArray());
        openMessages();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_data)));
    }

    @Test
    public void scrollingLoadsTheNextPageThenTellsTheLastOne() throws Exception {
        // 41 contacts make pages of 20, 20 and 1. The list grows to 20, then 40, then 41 with page
        // "2", and a fourth scroll only shows no_more_toast.
        fill("contacts", "contact_id", 20, 41);
        ListFragment messages = openMessages();
        scrollToEnd(messages);
        waitForRequests("api/contact", 2);
        waitFor(() -> messages.getListAdapter().getCount() == 40);
        scrollToEnd(messages);
        waitForRequests("api/contact", 3);
        assertEquals("2", server.lastRequest("api/contact").get("page"));
        waitFor(() -> messages.getListAdapter().getCount() == 41);
        scrollToEnd(messages);
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_more_toast)));
    }

    @Test
    public void rowStarStarsAndUnstarsTheMessage() throws Exception {
        ListFragment messages = openMessages();
        // The same star toggles. The first click stores starred "1" with one toast, and the second
        // stores "0" with the other toast.
        row(messages, 0).findViewById(R.id.favourite_icon).performClick();
        waitForRequests("api/contact/saveStatus", 1);
        assertEquals("1", server.store("demo").getJSONArray("contacts").getJSONObject(0).getString("starred"));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.favouriteResultShow)));
        row(messages, 0).findViewById(R.id.favourite_icon).performClick();
        waitForRequests("api/contact/saveStatus", 2);
        assertEquals("0", server.store("demo").getJSONArray("contacts").getJSONObject(0).getString("starred"));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.favouriteResultNotShow)));
    }

    @Test
    public void rowOpensTheDetailAndTheTitleEditorSavesRefusesOrCancels() throws Exception {
        Dialog detail = openMessage(openMessages(), 0);
        View window = detail.getWindow().getDecorView();
        assertEquals("張先生", text(window, R.id.title_column_1));
        // In this dialog comment_phone shows date_added and comment_date shows the email, as
        // checked here.
        assertEquals(server.store("demo").getJSONArray("contacts").getJSONObject(0).getString("date_added"), text(window, R.id.comment_phone));
        assertEquals("chang@example.com", text(window, R.id.comment_date));
        assertEquals("請問烏龍茶還有貨嗎？", text(window, R.id.comment_title));

        window.findViewById(R.id.comment_title).performClick();
        Dialog editor = dialogWith(R.id.comment_edit);
        ((EditText) editor.findViewById(R.id.comment_edit)).setText("");
        editor.findViewById(R.id.edit_save_button).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.error_form)));
        ((EditText) editor.findViewById(R.id.comment_edit)).setText("已回覆");
        // Cancel drops the typed text, so the detail title keeps its old value.
        editor.findViewById(R.id.edit_cancel_button).performClick();
        assertEquals("請問烏龍茶還有貨嗎？", text(window, R.id.comment_title));
        window.findViewById(R.id.comment_title).performClick();
        Dialog again = dialogWith(R.id.comment_edit);
        ((EditText) again.findViewById(R.id.comment_edit)).setText("已回覆");
        // Saving non-empty text writes it into the detail title at once and closes the editor.
        // Only the screen is checked, not the server.
        again.findViewById(R.id.edit_save_button).performClick();
        assertEquals("已回覆", text(window, R.id.comment_title));
        assertFalse(again.isShowing());
        window.findViewById(R.id.close_comment_button).performClick();
        waitFor(() -> !detail.isShowing());
    }

    @Test
    public void deleteAsksThenRemovesTheMessage() throws Exception {
        ListFragment messages = openMessages();
        Dialog detail = openMessage(messages, 0);
        detail.findViewById(R.id.delete_comment_button).performClick();
        // Declining the confirmation must send no delete; settle first lets any queued work run.
        dialogTitled(R.string.title_confirm_delete_dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(server.lastRequest("api/contact/delete"));
        detail.findViewById(R.id.delete_comment_button).performClick();
        dialogTitled(R.string.title_confirm_delete_dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests("api/contact/delete", 1);
        // After the delete the list is fetched again, which is the second api/contact request,
        // leaving one row with the other contact first.
        waitForRequests("api/contact", 2);
        waitFor(() -> messages.getListAdapter().getCount() == 1);
        assertEquals("李小姐", text(row(messages, 0), R.id.customer_info));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        fill("contacts", "contact_id", 20, 45);
        MessageListFragment messages = (MessageListFragment) openMessages();
        // Port 1 on loopback refuses connections, so the page fails. loading must clear before the
        // real address is restored.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        scrollToEnd(messages);
        waitFor(() -> !messages.loading);
        System.setProperty("qdm.server", server.address());
        scrollToEnd(messages);
        waitForRequests("api/contact", 2);
        // The retry asks for page "1" again, and the list reaches 40.
        assertEquals("1", server.lastRequest("api/contact").get("page"));
        waitFor(() -> messages.getListAdapter().getCount() == 40);
    }

    @Test
    public void aDeleteAfterPagingReloadsFromTheFirstPage() throws Exception {
        fill("contacts", "contact_id", 20, 45);
        ListFragment messages = openMessages();
        scrollToEnd(messages);
        waitFor(() -> messages.getListAdapter().getCount() == 40);
        Dialog detail = openMessage(messages, 0);
        detail.findViewById(R.id.delete_comment_button).performClick();
        dialogTitled(R.string.title_confirm_delete_dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload after the delete is the third api/contact request. It must ask for page "0",
        // so the list falls back from 40 rows to 20.
        waitForRequests("api/contact", 3);
        waitForNoProgress();
        assertEquals("0", server.lastRequest("api/contact").get("page"));
        assertEquals(20, messages.getListAdapter().getCount());
        assertEquals("李小姐", text(row(messages, 0), R.id.customer_info));
        // Reloading must leave exactly one footer view, not add a second one.
        assertEquals(1, messages.getListView().getFooterViewsCount());
    }

    @Test
    public void openingTheSectionAgainShowsItsFirstPage() throws Exception {
        fill("contacts", "contact_id", 20, 45);
        // 45 contacts span three pages, so the test can tell the first page apart from the later
        // ones.
        assertReopeningShowsTheFirstPage(R.id.linearLayoutMainMenu7, "api/contact");
    }

    @Test
    public void aRefusedFirstPageLeavesAListThatScrolls() {
        // A refused first page leaves no adapter and shows the no_data toast.
        assertNull(scrollWithoutAFirstPage(R.id.linearLayoutMainMenu7, "api/contact").getListAdapter());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_data)));
    }
}
