package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import store.StoreServer;

/** Starts the store's server stub for each test and points the app at it with qdm.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {

    protected StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = StoreServer.start(0);
        System.setProperty("qdm.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("qdm.server");
        server.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, while worker threads do their part. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for as long as a request that the app might still send takes to arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Waits until no progress dialog shows, that is until what the screen waited for has come. */
    protected static void waitForNoProgress() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Waits until the server has answered a request to route, count times in all. */
    protected void waitForRequests(String route, int count) {
        waitFor(() -> requests(route) >= count);
        for (int i = 0; i < 5; i++) {
            waitFor(() -> true);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        waitFor(() -> true);
    }

    /** The newest dialog shown with the given title, or null. */
    protected static AlertDialog dialogTitled(int title) {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog
                && app().getString(title).equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    /** The newest dialog shown whose window holds a view with the given id, or null. */
    protected static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Opens the section of a drawer item and waits for its first page. */
    protected ListFragment openSection(int menuItem, String route) {
        MainTab main = logIn();
        int before = requests(route);
        click(main, menuItem);
        waitForRequests(route, before + 1);
        waitForNoProgress();
        return (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Opens a section with a token that the server refuses, so that no list comes, and scrolls it. */
    protected ListFragment scrollWithoutAFirstPage(int menuItem, String route) {
        MainTab main = logIn();
        prefs("user").edit().putString("token", "expired").commit();
        int before = requests(route);
        click(main, menuItem);
        waitForRequests(route, before + 1);
        waitForNoProgress();
        ListFragment section = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        scrollToEnd(section);
        return section;
    }

    /** Pages a section to its second page, opens it again from the home item, and checks that it shows its first page. */
    protected void assertReopeningShowsTheFirstPage(int menuItem, String route) {
        ListFragment section = openSection(menuItem, route);
        scrollToEnd(section);
        waitFor(() -> section.getListAdapter().getCount() == 40);
        MainTab main = (MainTab) section.getActivity();
        int before = requests(route);
        click(main, R.id.linearLayoutMainMenu1);
        click(main, menuItem);
        waitForRequests(route, before + 1);
        waitForNoProgress();
        assertEquals("0", server.lastRequest(route).get("page"));
        ListFragment again = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertEquals(20, again.getListAdapter().getCount());
    }

    /** How many requests to route the server has had; a copy, since the server adds to them meanwhile. */
    protected int requests(String route) {
        return (int) new java.util.ArrayList<>(server.requests).stream().filter(r -> route.equals(r.get("route"))).count();
    }

    /** The view that the list itself shows for row i, once it has laid out its data. */
    protected static View shownRow(ListFragment section, int i) {
        ListView list = section.getListView();
        waitFor(() -> !list.isLayoutRequested());
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    protected static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row i of a list section, as its adapter draws it. */
    protected static View row(ListFragment section, int i) {
        return section.getListAdapter().getView(i, null, section.getListView());
    }

    /** Scrolls a list section to its last row and lets it stop there. */
    protected static void scrollToEnd(ListFragment section) {
        ListView list = section.getListView();
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) section).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Adds copies of a store's first record with ids from `from` on, until it holds `count`. */
    protected void fill(String list, String key, int from, int count) throws Exception {
        org.json.JSONArray records = server.store("demo").getJSONArray(list);
        org.json.JSONObject first = records.getJSONObject(0);
        for (int id = from; records.length() < count; id++) {
            records.put(new org.json.JSONObject(first.toString()).put(key, Integer.toString(id)));
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Logs in as the seeded account and returns the MainTab that opens. */
    protected MainTab logIn() {
        Login login = Robolectric.setupActivity(Login.class);
        type(login, R.id.editTextDomain, "demo");
        type(login, R.id.editTextAccount, "admin");
        type(login, R.id.editTextPassword, "secret");
        click(login, R.id.btnLogin);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        return openMainTab();
    }

    /** Opens MainTab and waits for what it loads on opening. */
    protected MainTab openMainTab() {
        ActivityController<MainTab> controller = Robolectric.buildActivity(MainTab.class, new Intent(app(), MainTab.class)).setup();
        waitForRequests("api/main", 1);
        waitForNoProgress();
        return controller.get();
    }
}
