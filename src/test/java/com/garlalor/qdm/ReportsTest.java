/*
 * Checks the sales reports section, where three child fragments (yearly, monthly, daily) are each
 * filled from one request to api/sales/years, months or days. openReports cuts the demo store down
 * to one order of 1200 dated today, logs in, opens drawer item 6 and waits for all three requests
 * and for the progress dialog to go. It then keeps main and the nested fragment manager in fields
 * for the helpers to use. Chart data is read from fields of the a.a.a types. Flipper pages are
 * changed by feeding touch events straight to each report root's touch listener.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlalor.qdm.common.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;

public class ReportsTest extends StoreTestBase {

    /**
     * This field is set by openReports or logIn, and text and view read from it, so they must only
     * be called after one of those.
     */
    private MainTab main;

    /**
     * This is the child manager of the fragment in realtabcontent, because the reports are nested
     * there and not added to the activity's own manager.
     */
    private FragmentManager reports;

    /** Opens the reports section with one paid order of 1200 made today. */
    private void openReports() throws Exception {
        // Locale.US makes the format produce ASCII digits whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JSONArray orders = server.store("demo").getJSONArray("orders");
        // Only the record at index 1 is kept, dated today with total 1200. Each report's current
        // slot should then show 1200 and 1 order, and every other slot 0.
        server.store("demo").put("orders", new JSONArray().put(orders.getJSONObject(1).put("date_added", today).put("total", "1200")));
        main = logIn();
        click(main, R.id.linearLayoutMainMenu6);
        waitForRequests("api/sales/days", 1);
        waitForRequests("api/sales/months", 1);
        waitForRequests("api/sales/years", 1);
        // Waiting for the progress dialog to close, after the three requests, makes sure the
        // replies have been drawn before the views are read.
        waitForNoProgress();
        reports = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getChildFragmentManager();
    }

    private String text(String id) {
        // Ids are looked up by name because the tests build slot names such as m0 or d29. An
        // unknown name gives id 0, findViewById returns null, and the call fails on getText.
        return ((TextView) main.findViewById(main.getResources().getIdentifier(id, "id", "com.garlalor.qdm"))).getText().toString();
    }

    private View view(String id) {
        return main.findViewById(main.getResources().getIdentifier(id, "id", "com.garlalor.qdm"));
    }

    /** Swipes across a report's root and returns the page its flipper shows then. */
    private static int swipe(Fragment report, int flipper, float from, float to) {
        View root = report.getView();
        // Both events use the same time and a y of 10. Only the x values from and to differ, which
        // makes the gesture a horizontal swipe.
        long t = SystemClock.uptimeMillis();
        shadowOf(root).getOnTouchListener().onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        shadowOf(root).getOnTouchListener().onTouch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
        // Returns the child shown after the gesture. For the yearly flipper, a swipe from 10 to
        // 200 shows page 1, and a swipe from 200 back to 10 returns to 0.
        return ((ViewFlipper) root.findViewById(flipper)).getDisplayedChild();
    }

    @Test
    public void theThreeReportsSitInTheirFrames() throws Exception {
        openReports();
        assertTrue(reports.findFragmentById(R.id.top_frame) instanceof YearReportFragment);
        assertTrue(reports.findFragmentById(R.id.middle_frame) instanceof MonthReportFragment);
        assertTrue(reports.findFragmentById(R.id.bottom_frame) instanceof SalesReportFragment);
    }

    @Test
    public void yearlyReportShowsThreeYearsWithTheirCharts() throws Exception {
        openReports();
        int year = new DateHelper().getYear();
        assertEquals(Integer.toString(year), text("YearReportTitle"));
        assertEquals("1200", text("YearReportTotal"));
        assertEquals("1", text("YearOrders"));
        assertEquals(Integer.toString(year - 2), text("beforelastYearReportTitle"));
        assertEquals("0", text("beforelastYearReportTotal"));
        // The chart sits at child index 4 of the thisyear container, inside an a.a.a_2 wrapper.
        a.a.a.b chart = (a.a.a.b) ((a.a.a_2) ((ViewGroup) view("thisyear")).getChildAt(4)).chart;
        // Series 0 is indexed by month minus 1, so the current month holds 1.0 from the single
        // order.
        assertEquals(1.0, chart.dataset.series.get(0).values.get(new DateHelper().getMonth() - 1), 0);
        // The x labels are keyed by double values; 12.0 maps to "12月".
        assertEquals("12月", chart.renderer.xTextLabels.get(12.0));
        Fragment yearly = reports.findFragmentById(R.id.top_frame);
        assertEquals(1, swipe(yearly, R.id.yearFlipper, 10, 200));
        assertEquals(0, swipe(yearly, R.id.yearFlipper, 200, 10));
    }

    @Test
    public void monthlyReportFillsItsSlotsAndComparisons() throws Exception {
        openReports();
        // label[1] is the part of this month's label after its first slash; the assertion on
        // m0theMonthLeft expects it followed by "月".
        String[] label = new DateHelper().getMonthLabel(0).split("/");
        assertTrue(text("m0MonthReportTitle").startsWith(new DateHelper().getMonthLabel(0) + " "));
        assertEquals("1200", text("m0MonthReportTotal"));
        assertEquals("1", text("m0MonthOrders"));
        assertEquals(label[1] + "月", text("m0theMonthLeft").substring(text("m0theMonthLeft").indexOf('/') + 1));
        a.a.a.e compare = (a.a.a.e) ((a.a.a_2) ((ViewGroup) view("m0LeftPie")).getChildAt(0)).chart;
        // Index 1 of the left pie's data carries this month's 1200 total.
        assertEquals(1200.0, compare.dataset.values.get(1), 0);
        a.a.a.e average = (a.a.a.e) ((a.a.a_2) ((ViewGroup) view("m0RightPie")).getChildAt(0)).chart;
        // With one order in the month, the first value of the right pie reads 100.0.
        assertEquals(100.0, average.dataset.values.get(0), 0);
        // Slot m1, which has no orders, shows the emptychart image instead of a chart wrapper.
        ImageView empty = (ImageView) ((ViewGroup) view("m1LeftPie")).getChildAt(0);
        assertEquals(R.drawable.emptychart, shadowOf(empty.getDrawable()).getCreatedFromResId());
        Fragment monthly = reports.findFragmentById(R.id.middle_frame);
        // A leftward swipe from page 0 lands on page 5, so 5 is the flipper's last index. The
        // rightward swipe after it goes back to 0.
        assertEquals(5, swipe(monthly, R.id.flipper, 200, 10));
        assertEquals(0, swipe(monthly, R.id.flipper, 10, 200));
    }

    @Test
    public void dailyReportFillsItsRows() throws Exception {
        openReports();
        // Only today's row title has the "TODAY/" prefix. Row d29 has a plain label and a total of
        // 0.
        assertEquals("TODAY/" + new DateHelper().getDayLabel(0), text("d0DateReportTitle"));
        assertEquals("1200", text("d0DateReportTotal"));
        assertEquals("1", text("d0DateOrders"));
        assertEquals(new DateHelper().getDayLabel(29), text("d29DateReportTitle"));
        assertEquals("0", text("d29DateReportTotal"));
        Fragment daily = reports.findFragmentById(R.id.bottom_frame);
        assertEquals(1, swipe(daily, R.id.view_flipper, 10, 200));
    }

    @Test
    public void noReplyLeavesTheReportsEmpty() throws Exception {
        main = logIn();
        // The property is set after logIn, so login and MainTab's first load still reach the stub.
        // Only the report requests go to a server that does not answer.
        System.setProperty("qdm.server", "http://127.0.0.1:1");
        click(main, R.id.linearLayoutMainMenu6);
        // The wait ends when no showing dialog holds a progress view, meaning the failed load has
        // ended.
        waitFor(() -> dialogWith(android.R.id.progress) == null);
        assertEquals("", text("YearReportTitle"));
        assertEquals("", text("m0MonthReportTotal"));
        assertEquals("", text("d0DateReportTotal"));
        // No pie is added when no data came, so the container stays empty.
        assertEquals(0, ((ViewGroup) view("m0LeftPie")).getChildCount());
    }

    @Test
    public void openingTheSectionAgainShowsOneSetAndAsksOnce() throws Exception {
        openReports();
        // Going home and back builds the section again, and the wait below is for the second days
        // request.
        click(main, R.id.linearLayoutMainMenu1);
        click(main, R.id.linearLayoutMainMenu6);
        waitForRequests("api/sales/days", 2);
        settle();
        reports = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getChildFragmentManager();
        // The null filter skips empty slots in the list of fragments. A count of 3 shows that the
        // reports were replaced, not added a second time.
        assertEquals(3, reports.getFragments().stream().filter(f -> f != null).count());
        assertEquals("1200", text("d0DateReportTotal"));
        for (String route : new String[] {"api/sales/years", "api/sales/months", "api/sales/days"}) {
            // Each route is asked exactly twice, once for each time the section was opened.
            assertEquals(route, 2, requests(route));
        }
    }
}
