/*
 * Covers the products list section: loading categories and the first page, filtering by category
 * and keyword, paging with a retry after a failed page, pull-to-refresh, per-row status toggling,
 * the product limit on adding, and how the adapter handles rows with short or missing thumbnails.
 * Like the other section tests, it waits for the count of api/product/search requests before each
 * check, since a category change, a search and a scroll each send one more.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlalor.qdm.adapter.ProductListAdapter;
import com.garlalor.qdm.adapter.ProductParser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductsTest extends StoreTestBase {

    private ListFragment openProducts() {
        return openSection(R.id.linearLayoutMainMenu2, "api/product/search");
    }

    /**
     * Reads the price text of row i.
     */
    private static String price(ListFragment products, int i) {
        return ((TextView) row(products, i).findViewById(R.id.productPrice)).getText().toString();
    }

    @Test
    public void openingFillsTheCategoriesAndListsTheFirstPage() throws Exception {
        ListFragment products = openProducts();
        Spinner groups = products.getView().findViewById(R.id.product_group);
        // The category spinner holds three entries, the first labelled with the storeTitle string.
        assertEquals(3, groups.getCount());
        assertEquals(app().getString(R.string.storeTitle), groups.getItemAtPosition(0));
        assertEquals(3, products.getListAdapter().getCount());
        assertEquals("600", price(products, 0));
        // Row 2's status button must show btn_red_off, and the first row's thumbnail must be
        // fetched from the server as image/data/oolong.png.
        ImageButton status = row(products, 2).findViewById(R.id.statusButton);
        assertEquals(R.drawable.btn_red_off, shadowOf(status.getDrawable()).getCreatedFromResId());
        waitFor(() -> server.lastRequest("image/data/oolong.png") != null);
    }

    @Test
    public void noProductsShowsItsToast() throws Exception {
        server.store("demo").put("products", new JSONArray());
        openProducts();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_product)));
    }

    @Test
    public void categoryAndSearchListTheirProducts() throws Exception {
        ListFragment products = openProducts();
        Spinner groups = products.getView().findViewById(R.id.product_group);
        // Position 2 reloads with category_id 20 and two products. A keyword search then sends the
        // keyword and narrows the list to one product priced 450; these are the second and third
        // search requests.
        groups.setSelection(2);
        waitForRequests("api/product/search", 2);
        assertEquals("20", server.lastRequest("api/product/search").get("category_id"));
        waitFor(() -> products.getListAdapter().getCount() == 2);
        ((EditText) products.getView().findViewById(R.id.product_search)).setText("高山");
        products.getView().findViewById(R.id.btn_search).performClick();
        waitForRequests("api/product/search", 3);
        assertEquals("高山", server.lastRequest("api/product/search").get("keyword"));
        waitFor(() -> products.getListAdapter().getCount() == 1);
        assertEquals("450", price(products, 0));
    }

    @Test
    public void scrollingLoadsTheNextPageRetriesAFailedOneAndTellsTheLast() throws Exception {
        fill("products", "product_id", 100, 25);
        ListFragment products = openProducts();
        assertEquals(20, products.getListAdapter().getCount());
        // The failing page is awaited by isLoadingMore dropping back to false before the server is
        // restored. The retried request still asks for page 1.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        scrollToEnd(products);
        waitFor(() -> !((ProductListFragment) products).isLoadingMore);
        System.setProperty("qdm.server", server.address());
        scrollToEnd(products);
        waitForRequests("api/product/search", 2);
        assertEquals("1", server.lastRequest("api/product/search").get("page"));
        waitFor(() -> products.getListAdapter().getCount() == 25);
        // With all 25 shown, a further scroll only shows last_page.
        scrollToEnd(products);
        assertTrue(ShadowToast.showedToast(app().getString(R.string.last_page)));
    }

    @Test
    public void pullToRefreshRunsAndEnds() {
        ListFragment products = openProducts();
        ListView list = products.getListView();
        View.OnTouchListener pull = shadowOf(list).getOnTouchListener();
        // A down event, moves from 100 to 600 pixels and an up event feed the list's touch
        // listener as a finger pull would. The status text then shows refreshing_progress, the
        // default prefs gain updated_at0, and the header scrolls back above the top.
        long t = SystemClock.uptimeMillis();
        pull.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y = 100; y <= 600; y += 100) {
            pull.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        TextView status = products.getView().findViewById(R.id.status);
        waitFor(() -> app().getString(R.string.refreshing_progress).equals(status.getText().toString()));
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app()).contains("updated_at0"));
        View header = products.getView().findViewById(R.id.addProductLayout);
        waitFor(() -> ((View) header.getParent()).getBottom() <= 0);
    }

    @Test
    public void statusButtonTurnsAProductOnAndOff() throws Exception {
        ListFragment products = openProducts();
        View first = row(products, 0);
        // Each tap flips the stored status, 1 to 0 and back to 1, and the icon follows; the second
        // tap uses the row looked up again.
        first.findViewById(R.id.statusButton).performClick();
        waitForRequests("api/product/saveStatus", 1);
        assertEquals("0", server.store("demo").getJSONArray("products").getJSONObject(0).getString("status"));
        assertEquals(R.drawable.btn_red_off, shadowOf(((ImageButton) first.findViewById(R.id.statusButton)).getDrawable()).getCreatedFromResId());
        row(products, 0).findViewById(R.id.statusButton).performClick();
        waitForRequests("api/product/saveStatus", 2);
        assertEquals("1", server.store("demo").getJSONArray("products").getJSONObject(0).getString("status"));
    }

    @Test
    public void addButtonOpensTheAddDialogOrTellsTheLimit() throws Exception {
        ListFragment products = openProducts();
        products.getView().findViewById(R.id.addProductLayout).performClick();
        assertTrue(dialogWith(R.id.product_add_name).isShowing());
        dialogWith(R.id.product_add_name).findViewById(R.id.product_add_cancel).performClick();

        // With the limit set to 3, equal to the product count, the search reload picks up the
        // limit. The add button then only shows exceed_limit, and the unchanged shown-dialog count
        // proves no dialog opened.
        server.store("demo").put("product_limit", 3);
        products.getView().findViewById(R.id.btn_search).performClick();
        waitForRequests("api/product/search", 2);
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        products.getView().findViewById(R.id.addProductLayout).performClick();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.exceed_limit)));
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void openingTheSectionAgainShowsItsFirstPage() throws Exception {
        // 45 products give three pages of 20.
        fill("products", "product_id", 100, 45);
        assertReopeningShowsTheFirstPage(R.id.linearLayoutMainMenu2, "api/product/search");
    }

    @Test
    public void aShortThumbnailListsAndARowWithoutOneDropsThePictureItShowed() throws Exception {
        ListFragment products = openProducts();
        ProductListAdapter adapter = (ProductListAdapter) products.getListAdapter();
        // A hand-built page of two products replaces the list: the first has the short image value
        // ab and the second a null image. Rendering row 1 into the view recycled from row 0 must
        // replace row 0's picture with ic_error rather than keep it.
        adapter.setProducts(ProductParser.parseProductPage(null, "[{\"product_total\":\"2\",\"product_limit\":\"100\",\"product_piclimit\":\"5\"},"
            + "{\"product_id\":\"7\",\"name\":\"a\",\"image\":\"ab\",\"price\":\"1\",\"quantity\":\"1\",\"status\":\"1\"},"
            + "{\"product_id\":\"8\",\"name\":\"b\",\"image\":null,\"price\":\"2\",\"quantity\":\"1\",\"status\":\"1\"}]", 0));
        View shown = adapter.getView(0, null, products.getListView());
        ImageView image = adapter.getView(1, shown, products.getListView()).findViewById(R.id.productImage);
        assertEquals(R.drawable.ic_error, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
