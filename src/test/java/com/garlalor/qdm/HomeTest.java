/*
 * Drives the home page against the test server's demo store. It covers the figures and charts
 * built from edited store data, the nodata images for an empty order list, the failure alert and
 * the partial rebuild when the server is gone, and swipe flipping. Each test logs in through
 * StoreTestBase and then reads the views of the resulting MainTab.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlalor.qdm.common.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends StoreTestBase {

    /**
     * Casts the chart field of the holder's first child so the chart assertions can read it.
     */
    private static a.a.a.b bars(MainTab main, int holder) {
        return (a.a.a.b) ((a.a.a_2) ((ViewGroup) main.findViewById(holder)).getChildAt(0)).chart;
    }

    private static String text(MainTab main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFiguresAndChartsFromTheStore() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JSONObject store = server.store("demo");
        JSONArray orders = store.getJSONArray("orders");
        // The first fixture order is moved to today with a total of 1200. A copy with order_id
        // 1002, payment_status "1" and total 35 becomes the second, so the store holds exactly
        // these two orders, both dated today.
        JSONObject unpaid = orders.getJSONObject(0).put("date_added", today).put("total", "1200");
        JSONObject paid = new JSONObject(unpaid.toString()).put("order_id", "1002").put("payment_status", "1").put("total", "35");
        store.put("orders", new JSONArray().put(unpaid).put(paid));
        store.getJSONArray("customers").getJSONObject(2).put("date_added", today);
        MainTab main = logIn();

        ViewGroup nonpay = main.findViewById(R.id.year_sell_panel);
        // A single digit child, drawn with digit1.
        assertEquals(1, nonpay.getChildCount());
        assertEquals(R.drawable.digit1, shadowOf(nonpay.getChildAt(0).getBackground()).getCreatedFromResId());
        ViewGroup paidDigits = main.findViewById(R.id.month_sell_panel);
        assertEquals(1, paidDigits.getChildCount());
        a.a.a.b nonpayChart = bars(main, R.id.year_sell_chart_holder);
        // Only the last of the seven values, the one for today, is 1.0.
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0), nonpayChart.dataset.series.get(0).values);
        assertEquals(new DateHelper().getDayLabel(6), nonpayChart.renderer.xTextLabels.get(1.0));
        assertEquals(Color.argb(255, 222, 27, 83), nonpayChart.renderer.a(0).color);

        // 1200 + 35 = 1235, the sum of the two order totals.
        assertEquals("$1235", text(main, R.id.year_sell_label));
        assertEquals(336f / 4, ((TextView) main.findViewById(R.id.year_sell_label)).getTextSize(), 0.01);
        assertEquals("2", text(main, R.id.year_order_label));
        assertEquals(12, bars(main, R.id.monthly_chart_holder).dataset.series.get(0).values.size());
        assertEquals("$1235", text(main, R.id.month_sell_label));
        String month = new String[] {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"}[new DateHelper().getMonth() - 1];
        // DateHelper.getMonth minus one picks this month's English name from the array.
        assertTrue(text(main, R.id.top_right_label).startsWith(month + "/"));
        a.a.a.e compare = (a.a.a.e) ((a.a.a_2) ((ViewGroup) main.findViewById(R.id.month_compare_holder)).getChildAt(0)).chart;
        // With no order last month, the first value is 0, and this month holds 1235.
        assertEquals(Arrays.asList(0.0, 1235.0), compare.dataset.values);
        assertEquals(2, compare.renderer.renderers.size());
        assertEquals("3", text(main, R.id.members_label));
        assertEquals("1", text(main, R.id.pending_label));
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0), bars(main, R.id.pending_chart_holder).dataset.series.get(0).values);
    }

    @Test
    public void noOrdersLastOrThisMonthShowTheNoDataImage() throws Exception {
        // An empty order list leaves both month charts without data, so their holders show the
        // nodata image.
        server.store("demo").put("orders", new JSONArray());
        MainTab main = logIn();
        ImageView none = (ImageView) ((ViewGroup) main.findViewById(R.id.month_compare_holder)).getChildAt(0);
        assertEquals(R.drawable.nodata, shadowOf(none.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nodata, shadowOf(((ImageView) ((ViewGroup) main.findViewById(R.id.month_average_holder)).getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noReplyShowsTheFailureAndAMissingKeyKeepsWhatWasDrawn() {
        logIn();
        // The server stops after the first login, so the load of the newly built MainTab fails and
        // the test waits for the alert carrying title_load_fail.
        server.stop();
        MainTab main = Robolectric.buildActivity(MainTab.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && app().getString(R.string.title_load_fail).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        MainHomeFragment home = (MainHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // The reply holds only three keys. From 42, year_sell_panel gets two digit children, while
        // month_sell_panel and year_sell_label stay as empty as the failed load left them, even
        // though YearSell is present.
        MainHomeFragment.buildHomePage(home, "{\"Nonpay\":\"42\",\"Nonpay_chart\":\"1,2,3,4,5,6,7\",\"YearSell\":\"9\"}");
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.year_sell_panel)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.month_sell_panel)).getChildCount());
        assertEquals("", text(main, R.id.year_sell_label));
    }

    @Test
    public void swipesFlipThePagesAndWrap() {
        MainTab main = logIn();
        ViewFlipper flipper = main.findViewById(R.id.home_view_flipper);
        View root = (View) flipper.getParent();
        // The listener is taken from the flipper's parent and called directly, which skips touch
        // dispatch.
        View.OnTouchListener swipe = shadowOf(root).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 10, 0));
        // A leftward swipe from page 0 calls showPrevious, which wraps the flipper to its last
        // child, 5. Two rightward swipes then go from 5 to 0 and from 0 to 1.
        assertEquals(5, flipper.getDisplayedChild());
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 10, 0));
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(1, flipper.getDisplayedChild());
    }

    /** Touches the window at x and lifts at toX, as a finger does on the home page beside the drawer's strip. */
    private static int touch(MainTab main, ViewFlipper flipper, float x, float toX) {
        // The events go through the decor view rather than straight to the listener, so the
        // window's own routing decides who receives them.
        View window = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 200, 0));
        return flipper.getDisplayedChild();
    }

    @Test
    public void aTapFlipsNothingAndAShortSwipeGoesItsWay() {
        MainTab main = logIn();
        ViewFlipper flipper = main.findViewById(R.id.home_view_flipper);
        int[] at = new int[2];
        ((View) flipper.getParent()).getLocationInWindow(at);
        // The home page starts right of the window's left edge, so at[0] + 100 lies inside it.
        assertTrue(at[0] > 0);
        // The same x on down and up runs neither branch of the swipe listener.
        assertEquals(0, touch(main, flipper, at[0] + 100, at[0] + 100));
        // A 10-pixel move to the right is enough to flip, since the listener sets no minimum
        // distance. The same move to the left returns to 0.
        assertEquals(1, touch(main, flipper, at[0] + 100, at[0] + 110));
        assertEquals(0, touch(main, flipper, at[0] + 110, at[0] + 100));
    }
}
