/*
 * Exercises MainTab after log-in. The tests cover the header and the drawer's size and resting
 * place, and the tab, fragment, title and title-bar background that each drawer item must bring
 * up. They also check how the drawer answers the menu and back keys, the left button and drags,
 * and the back-key path that leads to the quit dialog. Further tests cover the review badges fed
 * by "api/menu", the group names saved from "api/group", logging out when the token is rejected,
 * and activity results being handed to the section that is showing. Drawer state is read through
 * drawerParams.leftMargin and menuOpen, while the private helpers send in key and touch events.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends StoreTestBase {

    private static void waitForDrawer(MainTab main, int leftMargin, boolean open) {
        // The margin and the open flag must match at the same time, because the slide changes the
        // margin gradually before it settles.
        waitFor(() -> main.drawerParams.leftMargin == leftMargin && main.menuOpen == open);
    }

    /** A drag as the view's touch listener gets it. */
    private static void drag(View view, float from, float to, long millis) {
        // The listener is called directly with DOWN, then MOVE at the halfway time, then UP at
        // start + millis. The same distance can therefore be given as a fast drag or a slow one.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        long start = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(start, start + millis / 2, MotionEvent.ACTION_MOVE, to, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static void key(Activity activity, int code) {
        // onKeyDown is called straight on the activity, with no key dispatch in between.
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void openingShowsTheDomainTheDrawerStripAndHome() {
        logIn();
        // The domain is changed after log-in and before MainTab is opened again, so the header
        // must show the stored value rather than the one typed at log-in.
        prefs("user").edit().putString("domain", "teahouse").commit();
        MainTab main = openMainTab();
        TextView header = main.findViewById(R.id.headerText);
        assertEquals("teahouse", header.getText().toString());
        assertEquals(24f, header.getTextSize(), 0.01);
        assertTrue(shadowOf(header.getTypeface()).getFontDescription().getFamilyName().endsWith("fonts/BEBAS.TTF"));
        // The drawer is 240 wide and rests with all but 30 of it off screen: -240 + 30 = -210, the
        // closed margin used in every test here.
        assertEquals(240, main.drawerParams.width);
        assertEquals(-240 + 30, main.drawerParams.leftMargin);
        assertFalse(main.menuOpen);
        assertEquals("Tab1", main.tabHost.getCurrentTabTag());
        assertEquals(View.GONE, main.titleBar.getVisibility());
    }

    @Test
    public void eachDrawerItemOpensItsSection() {
        MainTab main = logIn();
        // The four arrays run in parallel. Item i must open tab "Tab" + (i + 2) with the section,
        // title and background found at index i. Menu item 1 is home, so index 0 here maps to
        // Tab2.
        int[] items = {R.id.linearLayoutMainMenu2, R.id.linearLayoutMainMenu3, R.id.linearLayoutMainMenu4,
            R.id.linearLayoutMainMenu5, R.id.linearLayoutMainMenu6, R.id.linearLayoutMainMenu7};
        int[] titles = {R.string.orderTitle, R.string.badOrderTitle, R.string.sales_title, R.string.customerTitle,
            R.string.settingsTitle, R.string.notifications_title};
        int[] backgrounds = {R.drawable.badmenu_bg_orders, R.drawable.badmenu_bg_ordersumary, R.drawable.badmenu_bg_reports,
            R.drawable.badmenu_bg_customers, R.drawable.badmenu_bg_backup, R.drawable.badmenu_bg_customers};
        Class<?>[] sections = {ProductListFragment.class, OrderListFragment.class, ReturnListFragment.class,
            MemberListFragment.class, ReportFragment.class, MessageListFragment.class};
        for (int i = 0; i < items.length; i++) {
            click(main, items[i]);
            // Choosing an item slides the drawer fully off screen to -240, which is not the -210
            // resting margin.
            waitForDrawer(main, -240, false);
            waitForNoProgress();
            assertEquals("Tab" + (i + 2), main.tabHost.getCurrentTabTag());
            assertTrue(sections[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
            assertEquals(View.VISIBLE, main.titleBar.getVisibility());
            assertEquals(app().getString(titles[i]), main.titleLabel.getText().toString());
            assertEquals(backgrounds[i], shadowOf(main.titleBar.getBackground()).getCreatedFromResId());
        }
        // Going home restores the drawer strip to -210 and hides the title bar.
        click(main, R.id.linearLayoutMainMenu1);
        assertEquals("Tab1", main.tabHost.getCurrentTabTag());
        assertEquals(View.GONE, main.titleBar.getVisibility());
        assertEquals(-210, main.drawerParams.leftMargin);
        key(main, KeyEvent.KEYCODE_BACK);
        assertTrue(dialogTitled(R.string.dialog_confirm_quiting_title).isShowing());
    }

    @Test
    public void drawerFollowsKeysButtonAndDrags() {
        MainTab main = logIn();
        key(main, KeyEvent.KEYCODE_MENU);
        waitForDrawer(main, 0, true);
        // Dragging the open drawer's content from 200 to 150 moves it by the 50 px difference, so
        // the margin is 0 - 50 = -50 on release. It then springs back fully open.
        drag(main.contentView, 200, 150, 500);
        assertEquals(-50, main.drawerParams.leftMargin);
        waitForDrawer(main, 0, true);
        key(main, KeyEvent.KEYCODE_BACK);
        waitForDrawer(main, -210, false);

        click(main, R.id.imageButtonLeft);
        waitForDrawer(main, 0, true);
        // A 100 px leftward drag on the open drawer closes it.
        drag(main.drawerView, 200, 100, 1000);
        waitForDrawer(main, -210, false);
        // A slow 50 px drag to the right leaves the drawer closed.
        drag(main.drawerView, 10, 60, 1000);
        waitForDrawer(main, -210, false);
        // A 190 px drag to the right opens it.
        drag(main.drawerView, 10, 200, 1000);
        waitForDrawer(main, 0, true);
        // MENU toggles the drawer: it opens the drawer when closed and closes it when open.
        key(main, KeyEvent.KEYCODE_MENU);
        waitForDrawer(main, -210, false);
        // The same 50 px drag done in 20 ms opens the drawer, so speed as well as distance decides
        // the outcome.
        drag(main.drawerView, 10, 60, 20);
        waitForDrawer(main, 0, true);
    }

    @Test
    public void backReturnsHomeThenAsksBeforeQuitting() {
        MainTab main = logIn();
        click(main, R.id.linearLayoutMainMenu3);
        waitForDrawer(main, -240, false);
        // Back from a section returns to home first, with no quit prompt.
        key(main, KeyEvent.KEYCODE_BACK);
        assertEquals("Tab1", main.tabHost.getCurrentTabTag());
        assertEquals(-210, main.drawerParams.leftMargin);

        key(main, KeyEvent.KEYCODE_BACK);
        dialogTitled(R.string.dialog_confirm_quiting_title).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor(() -> true) lets queued work run, so a finish wrongly triggered by the negative
        // button would show up.
        waitFor(() -> true);
        assertFalse(main.isFinishing());
        key(main, KeyEvent.KEYCODE_BACK);
        dialogTitled(R.string.dialog_confirm_quiting_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void badgesShowTheReviewCountsAndRefreshWhenTheDrawerOpens() throws Exception {
        MainTab main = logIn();
        waitForRequests("api/menu", 1);
        // The counts from api/menu are both saved in the "MenuGcm" preferences and shown on the
        // tab labels.
        assertEquals("1", prefs("MenuGcm").getString("order_Review", null));
        assertEquals("1", main.tabLabel1.getText().toString());
        assertEquals(View.VISIBLE, main.tabLabel4.getVisibility());

        JSONObject store = server.store("demo");
        // The store JSON is edited while holding the server's monitor, so code that locks the same
        // object never sees a change half done.
        synchronized (server) {
            JSONArray orders = store.getJSONArray("orders");
            // Adding 99 copies of the one order gives 100, which the badge must cap at "99+".
            for (int i = 0; i < 99; i++) {
                orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("order_id", "9" + i));
            }
            JSONArray contacts = store.getJSONArray("contacts");
            // Setting the only contact's status to "1" drops the contact review count to 0, which
            // hides tabLabel4.
            contacts.getJSONObject(0).put("status", "1");
        }
        // Opening the drawer with MENU is what sends the second api/menu request.
        key(main, KeyEvent.KEYCODE_MENU);
        waitForRequests("api/menu", 2);
        assertEquals("99+", main.tabLabel1.getText().toString());
        assertEquals(View.GONE, main.tabLabel4.getVisibility());
        assertEquals("0", prefs("MenuGcm").getString("contact_Review", null));
    }

    @Test
    public void storeGroupsAreKeptAndABadTokenLogsOut() {
        logIn();
        waitForRequests("api/group", 1);
        // Group names are stored under their ids; id "0" holds the local storeTitle string rather
        // than a name from the server.
        assertEquals(app().getString(R.string.storeTitle), prefs("Product_group").getString("0", null));
        assertEquals("茶葉", prefs("Product_group").getString("20", null));
        assertEquals("待處理", prefs("orderstatus_group").getString("1", null));
        assertEquals("等待商品", prefs("returnstatus_group").getString("2", null));
        assertEquals("VIP會員", prefs("member_group").getString("2", null));

        // A token the server rejects must lead to an unregister request, a toast, an emptied
        // "user" preference file and a return to Login.
        prefs("user").edit().putString("token", "expired").commit();
        MainTab main = openMainTab();
        waitForRequests("api/user/unregister", 1);
        waitFor(main::isFinishing);
        assertTrue(ShadowToast.showedToast("登錄異常,請重新登入！"));
        assertTrue(prefs("user").getAll().isEmpty());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityResultsReachTheSectionShowing() {
        MainTab main = logIn();
        click(main, R.id.linearLayoutMainMenu2);
        waitForRequests("api/product/search", 1);
        // The product section must be showing, because the result given to MainTab is expected to
        // reach it.
        main.findViewById(R.id.addProductLayout).performClick();
        // Request code 200 arrives with null data and must be treated as no picture chosen, which
        // the toast confirms.
        main.onActivityResult(200, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.showedToast("未選擇圖片"));
    }
}
