/*
 * Exercises the product edit and add dialogs. openProduct and openAdd reach them from the products
 * section, and the helpers simulate gallery results, date-wheel picks and confirm prompts. Each
 * test then checks the form fields posted to api/product/update or api/product/insert along with
 * the store. The main and products fields are shared state set by openProduct or by the test
 * itself; addPicture and the picture tests need main because results are fed back through
 * main.onActivityResult. Upload and insert counts are running totals within a test, so helpers
 * take the total to wait for rather than adding one.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlalor.qdm.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductDialogsTest extends StoreTestBase {

    /**
     * Activity that the tests hand picked-picture results to via onActivityResult; set by
     * openProduct or directly by tests that add pictures.
     */
    private MainTab main;

    /**
     * Products list fragment that row and count checks read; tests that skip openProduct assign it
     * from openSection.
     */
    private ListFragment products;

    /**
     * Opens the products section, taps row 0 and waits for its single detail request and for the
     * edit dialog identified by input_name.
     */
    private Dialog openProduct() {
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        main = (MainTab) products.getActivity();
        row(products, 0).findViewById(R.id.productContainer).performClick();
        waitForRequests("api/product/getProductDetail", 1);
        waitFor(() -> dialogWith(R.id.input_name) != null);
        return dialogWith(R.id.input_name);
    }

    /**
     * Overload for dialogs, returning the text of the TextView with the given id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the dialog with this title; the waitFor with an always-true
     * condition gives queued work a turn before returning, as in openAdd.
     */
    private static void confirm(int title) {
        dialogTitled(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** What the gallery app hands back: a small picture that it saved. */
    private static Intent picture() throws Exception {
        // The file goes into the app's cache directory, and only the intent's data is set, as a
        // file Uri.
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8x8 ARGB bitmap compressed to PNG at quality 100 gives a small real image file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(picked));
    }

    /** Opens the add dialog from the products section and lets it settle as it shows. */
    private Dialog openAdd() {
        // Needs products assigned first, since the add entry lives in that fragment's view.
        products.getView().findViewById(R.id.addProductLayout).performClick();
        waitFor(() -> true);
        return dialogWith(R.id.product_add_name);
    }

    /** Picks a picture from the gallery in the add dialog and waits for its upload, the given one in all. */
    private void addPicture(Dialog add, int uploads) throws Exception {
        // imagenote opens the picture choices and gallery starts the picker with request code 200;
        // the result is then delivered by hand with that same code.
        add.findViewById(R.id.imagenote).performClick();
        add.findViewById(R.id.gallery).performClick();
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.onActivityResult(200, Activity.RESULT_OK, picture());
        // uploads is the total of api/upload calls so far in the test, so a second picture passes
        // 2.
        waitForRequests("api/upload", uploads);
    }

    /** Names the product in the add dialog, sends it and returns what the server got, the given insert in all. */
    private Map<String, String> insert(Dialog add, String name, int inserts) {
        ((EditText) add.findViewById(R.id.product_add_name)).setText(name);
        // inserts is likewise a running total. Waiting for the dialog to close makes sure the
        // insert's response was handled before the sent fields are returned.
        add.findViewById(R.id.product_add_submit).performClick();
        waitForRequests("api/product/insert", inserts);
        waitFor(() -> !add.isShowing());
        return server.lastRequest("api/product/insert");
    }

    /** Picks a date on the wheel that the field opens: the given month of next year, day 31 or the last. */
    private static void pickDate(Dialog from, int field, int month, boolean ok) {
        // January and day index 30 are set before the wanted month, so the day starts at 31 and
        // switching to a shorter month must pull it back. Index 3 then yields the 30th of April
        // and index 1 the 28th of February; year index 1 is next year.
        from.findViewById(field).performClick();
        Dialog wheel = dialogWith(R.id.dayView);
        ((WheelView) wheel.findViewById(R.id.yearView)).setCurrentItem(1);
        ((WheelView) wheel.findViewById(R.id.monthView)).setCurrentItem(0);
        ((WheelView) wheel.findViewById(R.id.dayView)).setCurrentItem(30);
        ((WheelView) wheel.findViewById(R.id.monthView)).setCurrentItem(month);
        // ok decides between confirming and cancelling; either way the wheel dialog must close.
        wheel.findViewById(ok ? R.id.ok : R.id.cancel).performClick();
        waitFor(() -> !wheel.isShowing());
    }

    @Test
    public void rowOpensTheEditDialogFilledFromTheServer() {
        Dialog edit = openProduct();
        assertEquals("凍頂烏龍", text(edit, R.id.input_name));
        assertEquals("T-01", text(edit, R.id.input_code));
        assertEquals("600", text(edit, R.id.input_price));
        ViewGroup discounts = edit.findViewById(R.id.product_discount_container);
        assertEquals("VIP會員/數量：5/單價：550\n2026-01-01~2026-12-31", ((TextView) discounts.getChildAt(0)).getText().toString());
        ViewGroup specials = edit.findViewById(R.id.product_special_container);
        assertEquals("一般會員/單價：580\n2026-11-01~2026-12-31", ((TextView) specials.getChildAt(0)).getText().toString());
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.img_gallery)).getChildCount());
    }

    @Test
    public void saveSendsEveryFieldInItsPlaceAndRefusesAnEmptyName() {
        Dialog edit = openProduct();
        ((EditText) edit.findViewById(R.id.input_name)).setText("  ");
        // A name of only spaces counts as empty and is refused with a toast.
        edit.findViewById(R.id.product_save_button).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.message_missing_product_name)));
        ((EditText) edit.findViewById(R.id.input_name)).setText("冬茶");
        ((EditText) edit.findViewById(R.id.input_price)).setText("650");
        edit.findViewById(R.id.product_save_button).performClick();
        waitForRequests("api/product/update", 1);
        // The update is posted as flat form keys with bracketed indexes:
        // product_description[1][name] for the name, image for the main picture and
        // product_image[1][image] for the second. Unedited fields such as model, quantity,
        // discounts and specials are sent from the loaded values.
        Map<String, String> sent = server.lastRequest("api/product/update");
        assertEquals("冬茶", sent.get("product_description[1][name]"));
        assertEquals("T-01", sent.get("model"));
        assertEquals("650", sent.get("price"));
        assertEquals("30", sent.get("quantity"));
        assertEquals("550", sent.get("product_discount[0][price]"));
        assertEquals("1", sent.get("product_special[0][customer_group_id]"));
        assertEquals("data/oolong.png", sent.get("image"));
        assertEquals("data/oolong-2.png", sent.get("product_image[1][image]"));
        // The list row shows the new price only once the success toast has come, which is why that
        // toast is awaited first.
        waitFor(() -> ShadowToast.showedToast(app().getString(R.string.message_update_success)));
        assertEquals("650", ((TextView) row(products, 0).findViewById(R.id.productPrice)).getText().toString());
    }

    @Test
    public void discountsAndSpecialsAreAddedEditedAndDeleted() {
        Dialog edit = openProduct();
        edit.findViewById(R.id.add_discount).performClick();
        Dialog option = dialogWith(R.id.option_ok_button);
        Spinner groups = option.findViewById(R.id.popup_customer_group);
        // The group spinner's order is not fixed, so whichever position holds VIP會員 is picked.
        groups.setSelection(groups.getItemAtPosition(0).equals("VIP會員") ? 0 : 1);
        // Gives the spinner's selection handler a turn before the fields are typed.
        waitFor(() -> true);
        ((EditText) option.findViewById(R.id.popup_option_quantity)).setText("10");
        ((EditText) option.findViewById(R.id.popup_option_price)).setText("500");
        // The start date in January keeps day 31, while the end date in February is pulled back to
        // the 28th. That is the range the new discount row must show.
        pickDate(option, R.id.popup_option_expiration, 0, true);
        pickDate(option, R.id.popup_option_expiration2, 1, true);
        option.findViewById(R.id.option_ok_button).performClick();
        ViewGroup discounts = edit.findViewById(R.id.product_discount_container);
        // The wheel's year index 1 is next year, so the expected dates follow the year the test
        // runs in.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("VIP會員/數量：10/單價：500\n" + next + "-01-31~" + next + "-02-28",
            ((TextView) discounts.getChildAt(discounts.getChildCount() - 1)).getText().toString());

        // Tapping an existing discount reopens the option dialog filled with its values, and OK
        // replaces that entry in place at position 0.
        discounts.getChildAt(0).performClick();
        option = dialogWith(R.id.option_ok_button);
        assertEquals("550", ((EditText) option.findViewById(R.id.popup_option_price)).getText().toString());
        ((EditText) option.findViewById(R.id.popup_option_price)).setText("520");
        option.findViewById(R.id.option_ok_button).performClick();
        assertTrue(((TextView) discounts.getChildAt(0)).getText().toString().contains("單價：520"));

        ViewGroup specials = edit.findViewById(R.id.product_special_container);
        // For a special, the option dialog's cancel button asks whether to delete after a warning;
        // confirming removes the only special from its container.
        specials.getChildAt(0).performClick();
        dialogWith(R.id.option_ok_button).findViewById(R.id.option_cancel_button).performClick();
        confirm(R.string.alert_warning);
        assertEquals(0, specials.getChildCount());

        edit.findViewById(R.id.product_save_button).performClick();
        waitForRequests("api/product/update", 1);
        Map<String, String> sent = server.lastRequest("api/product/update");
        // Discounts are sent in display order: the edited one at index 0 and the new one at 1.
        // With the special gone, no product_special price is sent.
        assertEquals("520", sent.get("product_discount[0][price]"));
        assertEquals("10", sent.get("product_discount[1][quantity]"));
        assertEquals(next + "-02-28", sent.get("product_discount[1][date_end]"));
        assertNull(sent.get("product_special[0][price]"));
    }

    @Test
    public void dateWheelFollowsTheMonthAndOkOrCancelDecide() {
        Dialog edit = openProduct();
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // April has 30 days, so the day of 31 drops to 30; cancelling the May pick leaves that
        // value, while the unavailable-date field's own wheel keeps 31 in May.
        pickDate(edit, R.id.input_available_date, 3, true);
        assertEquals(next + "-04-30", text(edit, R.id.input_available_date));
        pickDate(edit, R.id.input_available_date, 4, false);
        assertEquals(next + "-04-30", text(edit, R.id.input_available_date));
        pickDate(edit, R.id.input_unavailable_date, 4, true);
        assertEquals(next + "-05-31", text(edit, R.id.input_unavailable_date));
    }

    @Test
    public void picturesAreUploadedShownDeletedAndLimited() throws Exception {
        // A picture limit of 3, with two pictures already loaded, lets exactly one more in.
        server.store("demo").put("product_piclimit", 3);
        Dialog edit = openProduct();
        ViewGroup gallery = edit.findViewById(R.id.img_gallery);
        // image_picker_button shows the toggle panel, and add_from_library starts the picker with
        // request code 201, unlike the add dialog's 200.
        edit.findViewById(R.id.image_picker_button).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.toggle_panel).getVisibility());
        edit.findViewById(R.id.add_from_library).performClick();
        assertEquals(201, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.onActivityResult(201, Activity.RESULT_OK, picture());
        waitForRequests("api/upload", 1);
        // The gallery reaches 3 only after the upload has returned.
        waitFor(() -> gallery.getChildCount() == 3);

        edit.findViewById(R.id.image_picker_button).performClick();
        // At the limit, the picker button answers with the over-count toast.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.msg_picture_over_count)));

        // Deleting index 1 removes the old second picture and keeps the main one and the upload.
        // After saving, the upload moves up to product_image[1] and no index 2 is sent.
        gallery.getChildAt(1).findViewById(R.id.img_delete).performClick();
        confirm(R.string.alert_delete);
        assertEquals(2, gallery.getChildCount());
        edit.findViewById(R.id.product_save_button).performClick();
        waitForRequests("api/product/update", 1);
        Map<String, String> sent = server.lastRequest("api/product/update");
        assertEquals("data/oolong.png", sent.get("image"));
        assertEquals("catalog/upload/1.jpg", sent.get("product_image[1][image]"));
        assertNull(sent.get("product_image[2][image]"));
    }

    @Test
    public void deleteAsksThenRemovesTheProduct() throws Exception {
        Dialog edit = openProduct();
        edit.findViewById(R.id.product_delete_button).performClick();
        // The first delete prompt is answered with the negative button, and no delete request may
        // follow. Only the positive answer sends it, closes the dialog, drops the store from 3
        // products to 2 and reloads the list to 2 rows.
        dialogTitled(R.string.button_delete).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(server.lastRequest("api/product/delete"));
        edit.findViewById(R.id.product_delete_button).performClick();
        confirm(R.string.button_delete);
        waitForRequests("api/product/delete", 1);
        assertFalse(edit.isShowing());
        assertEquals(2, server.store("demo").getJSONArray("products").length());
        waitFor(() -> products.getListAdapter().getCount() == 2);
    }

    @Test
    public void addDialogInsertsTheProductAndRefusesAMissingName() throws Exception {
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        Dialog add = openAdd();
        // Submitting with no name is refused with a toast.
        add.findViewById(R.id.product_add_submit).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.product_name_required)));
        ((EditText) add.findViewById(R.id.product_add_name)).setText("金萱茶");
        ((EditText) add.findViewById(R.id.product_add_model)).setText("T-09");
        ((EditText) add.findViewById(R.id.product_add_price)).setText("380");
        ((EditText) add.findViewById(R.id.product_add_quantity)).setText("7");
        add.findViewById(R.id.product_add_submit).performClick();
        waitForRequests("api/product/insert", 1);
        Map<String, String> sent = server.lastRequest("api/product/insert");
        assertEquals("金萱茶", sent.get("product_description[1][name]"));
        assertEquals("T-09", sent.get("model"));
        assertEquals("7", sent.get("quantity"));
        // The category spinner was left untouched, so no product_category is sent.
        assertNull(sent.get("product_category[0]"));
        // The new product is stored fourth, after the demo store's three.
        JSONObject added = server.store("demo").getJSONArray("products").getJSONObject(3);
        assertEquals("380", added.getString("price"));
        waitFor(() -> products.getListAdapter().getCount() == 4);
        assertFalse(add.isShowing());
    }

    @Test
    public void aDeleteAfterPagingReloadsFromTheFirstPage() throws Exception {
        // 45 products make three pages, and one scroll brings the list to 40. Deleting then
        // reloads from page 0 rather than the page reached, so the list drops back to 20 rows with
        // one footer view.
        fill("products", "product_id", 100, 45);
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        scrollToEnd(products);
        waitFor(() -> products.getListAdapter().getCount() == 40);
        row(products, 0).findViewById(R.id.productContainer).performClick();
        waitForRequests("api/product/getProductDetail", 1);
        waitFor(() -> dialogWith(R.id.product_delete_button) != null);
        // The dialog is found by its delete button's id, and that same button is then taken from
        // it.
        dialogWith(R.id.product_delete_button).findViewById(R.id.product_delete_button).performClick();
        confirm(R.string.button_delete);
        waitForRequests("api/product/search", 2);
        waitForNoProgress();
        assertEquals("0", server.lastRequest("api/product/search").get("page"));
        assertEquals(20, products.getListAdapter().getCount());
        assertEquals(1, products.getListView().getFooterViewsCount());
    }

    @Test
    public void addDialogUploadsItsPicturesAndSendsThem() throws Exception {
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        // main must be set before addPicture feeds results through it.
        main = (MainTab) products.getActivity();
        Dialog add = openAdd();
        addPicture(add, 1);
        addPicture(add, 2);
        // Thumbnails appear asynchronously after their uploads, so the count is awaited.
        waitFor(() -> ((ViewGroup) add.findViewById(R.id.product_add_gallery)).getChildCount() == 2);
        Map<String, String> sent = insert(add, "金萱茶", 1);
        // The first uploaded picture becomes the main image, and the second goes to
        // product_image[1] with sort_order 1.
        assertEquals("catalog/upload/1.jpg", sent.get("image"));
        assertEquals("catalog/upload/2.jpg", sent.get("product_image[1][image]"));
        assertEquals("1", sent.get("product_image[1][sort_order]"));
    }

    @Test
    public void addDialogSendsThePickedCategory() {
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        // Position 2 of the add dialog's category spinner must send category id 20.
        Dialog add = openAdd();
        ((Spinner) add.findViewById(R.id.product_add_category)).setSelection(2);
        waitFor(() -> true);
        assertEquals("20", insert(add, "金萱茶", 1).get("product_category[0]"));
    }

    @Test
    public void aProductWithoutAPictureListsOpensAndSavesWithNone() throws Exception {
        // Clearing the first product's image and images leaves it with no picture. The dialog then
        // fetches image/no_image.png and shows it as the single gallery entry. Deleting that entry
        // and saving must send no image key at all.
        server.store("demo").getJSONArray("products").getJSONObject(0).put("image", "").put("images", new org.json.JSONArray());
        Dialog edit = openProduct();
        waitFor(() -> server.lastRequest("image/no_image.png") != null);
        ViewGroup gallery = edit.findViewById(R.id.img_gallery);
        assertEquals(1, gallery.getChildCount());
        gallery.getChildAt(0).findViewById(R.id.img_delete).performClick();
        confirm(R.string.alert_delete);
        edit.findViewById(R.id.product_save_button).performClick();
        waitForRequests("api/product/update", 1);
        assertFalse(server.lastRequest("api/product/update").containsKey("image"));
    }

    @Test
    public void eachNewProductStartsTodayWithNoPicturesAndTheShownCategory() throws Exception {
        products = openSection(R.id.linearLayoutMainMenu2, "api/product/search");
        main = (MainTab) products.getActivity();
        // The category picked in this first dialog must not carry over to later ones; the third
        // dialog sends no product_category.
        Dialog first = openAdd();
        ((Spinner) first.findViewById(R.id.product_add_category)).setSelection(1);
        waitFor(() -> true);
        insert(first, "金萱茶", 1);

        // This dialog uploads a picture (upload 1) and is cancelled, and the next dialog's gallery
        // must start empty.
        Dialog cancelled = openAdd();
        addPicture(cancelled, 1);
        cancelled.findViewById(R.id.product_add_cancel).performClick();

        Dialog add = openAdd();
        ViewGroup gallery = add.findViewById(R.id.product_add_gallery);
        assertEquals(0, gallery.getChildCount());
        addPicture(add, 2);
        waitFor(() -> gallery.getChildCount() == 1);
        // The new picture's delete button asks with the image_delete_title prompt. Once confirmed,
        // the insert, the second of the test, sends no image key.
        gallery.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm(R.string.image_delete_title);
        Map<String, String> sent = insert(add, "四季春", 2);
        // date_available defaults to today's date, formatted y-MM-dd.
        assertEquals(new java.text.SimpleDateFormat("y-MM-dd").format(new java.util.Date()), sent.get("date_available"));
        assertNull(sent.get("product_category[0]"));
        assertFalse(sent.containsKey("image"));
    }

    @Test
    public void whatTheServerRefusesChangesNothing() throws Exception {
        Dialog edit = openProduct();
        // Replacing the stored token makes the server refuse what follows. The update must show
        // the failure toast and keep the row at 600, the upload must not grow the gallery, and the
        // insert must fail with a toast, keep its dialog open and leave the store with 3 products.
        prefs("user").edit().putString("token", "expired").commit();
        ((EditText) edit.findViewById(R.id.input_price)).setText("650");
        edit.findViewById(R.id.product_save_button).performClick();
        waitForRequests("api/product/update", 1);
        waitFor(() -> ShadowToast.showedToast(app().getString(R.string.message_update_fail)));
        assertFalse(ShadowToast.showedToast(app().getString(R.string.message_update_success)));
        assertEquals("600", ((TextView) row(products, 0).findViewById(R.id.productPrice)).getText().toString());

        edit.findViewById(R.id.image_picker_button).performClick();
        edit.findViewById(R.id.add_from_library).performClick();
        main.onActivityResult(201, Activity.RESULT_OK, picture());
        waitForRequests("api/upload", 1);
        // Waits until progress is gone so that a late gallery addition from the refused upload
        // would already be counted.
        waitForNoProgress();
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.img_gallery)).getChildCount());

        edit.cancel();
        Dialog add = openAdd();
        // This upload is the second api/upload of the test.
        addPicture(add, 2);
        waitForNoProgress();
        assertEquals(0, ((ViewGroup) add.findViewById(R.id.product_add_gallery)).getChildCount());
        ((EditText) add.findViewById(R.id.product_add_name)).setText("金萱茶");
        add.findViewById(R.id.product_add_submit).performClick();
        waitForRequests("api/product/insert", 1);
        waitFor(() -> ShadowToast.showedToast(app().getString(R.string.product_insert_fail)));
        assertTrue(add.isShowing());
        assertEquals(3, server.store("demo").getJSONArray("products").length());
    }

    @Test
    public void theCameraWaitsForAPicturesFolder() throws Exception {
        // A link to nowhere where the folder would go: the folder can't be made.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
        // The link's target lies inside the link itself, so the path exists as a link but never as
        // a folder.
        java.nio.file.Files.createSymbolicLink(folder.toPath(), new File(folder, "gone").toPath());
        Dialog edit = openProduct();
        // Drains the activities started earlier, so the null check after the camera tap sees only
        // what the camera would start.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        edit.findViewById(R.id.image_picker_button).performClick();
        // Without a pictures folder the camera must not start, and a storage toast is shown
        // instead; the add dialog's camera is then checked in the same way.
        edit.findViewById(R.id.take_a_picture).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.camera_storage_unavailable)));

        edit.cancel();
        // Clearing the toasts keeps the second check from passing on the first dialog's toast.
        ShadowToast.reset();
        Dialog add = openAdd();
        add.findViewById(R.id.imagenote).performClick();
        add.findViewById(R.id.imageCamera).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.camera_storage_unavailable)));
    }
}
