/*
 * Checks the version notice, logging out, and analytics hits. The first login's version check
 * shows no notice; after the stub's version is set to 13, the next opening of MainTab shows it,
 * and its button opens the store page. Logging out does nothing on the negative button. On the
 * positive button it unregisters with the token as udid, clears six preference files, starts Login
 * and empties the stub's devices. hit scans AnalyticsService.hits for the first map whose value
 * under a key starts with a prefix.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.analytics.service.AnalyticsService;

import java.util.Map;

import org.junit.Test;

public class SessionTest extends StoreTestBase {

    @Test
    public void newerVersionShowsTheNoticeWhoseButtonOpensTheDownloadPage() throws Exception {
        MainTab main = logIn();
        waitForRequests("api/user/getV", 1);
        assertNull(dialogTitled(R.string.versionTitle));

        // After this, the api/user/getV reply sent when MainTab opens again makes the notice show.
        server.setVersion(13);
        main = openMainTab();
        waitForRequests("api/user/getV", 2);
        waitFor(() -> dialogTitled(R.string.versionTitle) != null);
        dialogTitled(R.string.versionTitle).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("market://details?id=com.garlalor.qdm", download.getDataString());
    }

    @Test
    public void logOutOnlyWhenConfirmed() throws Exception {
        MainTab main = logIn();
        String token = prefs("user").getString("token", null);
        click(main, R.id.imageButtonRight);
        dialogTitled(R.string.logoutTitle).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(server.lastRequest("api/user/unregister"));
        assertEquals(token, prefs("user").getString("token", null));

        click(main, R.id.imageButtonRight);
        dialogTitled(R.string.logoutTitle).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests("api/user/unregister", 1);
        waitFor(main::isFinishing);
        // The stub receives the saved token under the udid key.
        assertEquals(token, server.lastRequest("api/user/unregister").get("udid"));
        for (String file : new String[] {"user", "Product_group", "orderstatus_group", "returnstatus_group", "member_group", "MenuGcm"}) {
            assertTrue(file, prefs(file).getAll().isEmpty());
        }
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store("demo").getJSONObject("devices").length());
    }

    private static Map<String, String> hit(String key, String prefix) {
        for (Map<String, String> hit : AnalyticsService.hits()) {
            if (hit.get(key) != null && hit.get(key).startsWith(prefix)) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void screenHitsExceptionsAndCrashKeysReachTheirServices() {
        logIn();
        waitFor(() -> hit("&cd", Login.class.getName()) != null && hit("&cd", "Mainhome") != null);
        assertEquals("appview", hit("&cd", "Mainhome").get("&t"));
        // Calling the default handler directly reports an uncaught exception without stopping the
        // test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        waitFor(() -> hit("&exd", "Thread: " + Thread.currentThread().getName() + ", Exception: java.lang.IllegalStateException: boom") != null);
        settle();
        long reports = AnalyticsService.hits().stream().filter(hit -> String.valueOf(hit.get("&exd")).contains("boom")).count();
        // The text must appear in exactly two hits; a third hit would fail this count.
        assertEquals("the client's reporter and the tracker's, once each", 2, reports);
        // The KEYS map read here must hold "Mainhome" as the last screen and "demo" as the domain
        // after login and the crash.
        assertEquals("Mainhome", com.a.a.d.KEYS.get("last_UI_action"));
        assertEquals("demo", com.a.a.d.KEYS.get("domain"));
    }
}
