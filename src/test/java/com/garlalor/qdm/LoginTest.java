/*
 * Drives the Login activity against the store server held by the shared base class. Each test
 * checks what an outcome leaves behind: the saved session preferences, the activity that was
 * started, the text of the newest alert, and whether the error link is visible. A good log-in must
 * reach MainTab with home showing. A stored token skips the form. The registration and
 * forgotten-password controls must start view intents. The push id kept in the "GCM" preferences
 * must be sent with the log-in request.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends StoreTestBase {

    @Test
    public void logInKeepsTheSessionAndOpensHome() {
        // logIn returns the MainTab it reached, and the session keys checked below are read from
        // the "user" preferences it saved.
        MainTab main = logIn();
        assertEquals("demo", prefs("user").getString("domain", null));
        assertEquals("1", prefs("user").getString("store_id", null));
        // Only non-emptiness is checked for the token, because its value comes from the server.
        assertFalse(prefs("user").getString("token", "").isEmpty());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue(shown instanceof MainHomeFragment);
        assertEquals("Tab1", main.tabHost.getCurrentTabTag());
    }

    /** Tries to log in and returns the alert shown. */
    private String failedLogIn(Login login, String domain, String account, String password) {
        type(login, R.id.editTextDomain, domain);
        type(login, R.id.editTextAccount, account);
        type(login, R.id.editTextPassword, password);
        // The alert that is showing before the click is kept so the wait can tell a new alert from
        // an old one. A ProgressDialog is itself an AlertDialog, so the wait also skips the one
        // shown while the request runs.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        click(login, R.id.btnLogin);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown
            && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // A failed attempt starts no activity, so the next started activity must be null.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void failuresShowTheirAlerts() {
        Login login = Robolectric.setupActivity(Login.class);
        // The leading dash fails the alphanumeric check, and an empty account or password gives
        // the incomplete alert.
        assertEquals(app().getString(R.string.alphanumeric), failedLogIn(login, "-demo", "admin", "secret"));
        assertEquals(app().getString(R.string.incomplete), failedLogIn(login, "demo", "", "secret"));
        assertEquals(app().getString(R.string.incomplete), failedLogIn(login, "demo", "admin", ""));
        // Failures found on the device leave the error link hidden; the server refusal below is
        // what makes it visible.
        assertEquals(View.GONE, login.findViewById(R.id.textViewError).getVisibility());

        // The spaces in " de mo " are expected to be dropped, because the alert names the store
        // address built from "demo".
        assertTrue(failedLogIn(login, " de mo ", "admin", "wrong").contains("http://demo.store.example"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.textViewError).getVisibility());
        assertTrue(failedLogIn(login, "nostore", "admin", "secret").startsWith("'nostore'"));

        // With the server stopped, the alert must begin with the quoted domain, and no token may
        // be stored.
        server.stop();
        assertTrue(failedLogIn(login, "demo", "admin", "secret").startsWith("'demo'不存在"));
        assertFalse(prefs("user").contains("token"));
    }

    @Test
    public void storedTokenOpensMainTabAtOnce() {
        // commit writes synchronously, so the token is in place before setupActivity runs the
        // activity's creation.
        prefs("user").edit().putString("token", "t1").putString("domain", "demo").commit();
        Login login = Robolectric.setupActivity(Login.class);
        assertEquals(MainTab.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that Login closed itself after starting MainTab.
        assertTrue(login.isFinishing());
    }

    @Test
    public void installAndForgottenPasswordOpenTheirPages() {
        Login login = Robolectric.setupActivity(Login.class);
        click(login, R.id.btnRegistration);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("http://shopadmin.example/register/install/", install.getDataString());
        // The forgotten-password address is built from the typed domain, so "demo" becomes the
        // host prefix checked below.
        type(login, R.id.editTextDomain, "demo");
        click(login, R.id.textViewError);
        assertEquals("https://demo.shopadmin.example/admin/index.php?route=common/forgotten",
            shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushRegistrationIsKeptAndSentWithTheLogIn() {
        Login login = Robolectric.setupActivity(Login.class);
        // Registration runs in the background once the activity opens, so the test waits until the
        // id is stored.
        waitFor(() -> prefs("GCM").contains("registration_id"));
        String id = prefs("GCM").getString("registration_id", null);
        assertEquals(12, prefs("GCM").getInt("appVersion", 0));
        // The expiry must lie more than six days ahead: 6 * 24 * 3600 * 1000 = 518,400,000 ms past
        // now. The 6L keeps the product in long arithmetic.
        assertTrue(prefs("GCM").getLong("onServerExpirationTimeMs", 0) > System.currentTimeMillis() + 6L * 24 * 3600 * 1000);
        type(login, R.id.editTextDomain, "demo");
        type(login, R.id.editTextAccount, "admin");
        type(login, R.id.editTextPassword, "secret");
        click(login, R.id.btnLogin);
        waitForRequests("api/user/register", 1);
        // The "gcmid" parameter of the log-in request must equal the stored registration id.
        assertEquals(id, server.lastRequest("api/user/register").get("gcmid"));
    }
}
