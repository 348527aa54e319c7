/*
 * Checks what a broadcast of the C2DM receive action does: it posts one notification and starts
 * AlertDialogManager with "message" and "boolean" extras, and those extras decide the dialog's
 * text, its buttons and where they lead. The push helper sends the broadcast, lets the main looper
 * run once, and asserts that the next started activity is AlertDialogManager. The notice helper
 * asserts that exactly one notification was posted and reads it. Order matters in each test: push
 * comes first, then notice, and only then is the dialog activity built from the intent that push
 * returned.
 */
package com.garlalor.qdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class PushNoticeTest extends StoreTestBase {

    /** Sends a push and returns the dialog activity it starts. */
    private Intent push(String type, String message) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type).putExtra("message", message);
        app().sendBroadcast(push);
        // Running the looper once delivers the broadcast and any work the receiver posts to the
        // main thread. Without it, getNextStartedActivity could still be null and the assertion
        // below would fail.
        waitFor(() -> true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertDialogManager.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private Notification notice() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification is read by id 1; the size check just above makes sure it is the only
        // one posted.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void typedPushShowsItsTextInTheBarAndTheDialog() {
        // With type "1", the new_order string replaces the sent text, so "ignored" must appear
        // nowhere.
        Intent started = push("1", "ignored");
        assertEquals(app().getString(R.string.new_order), started.getStringExtra("message"));
        // The extra is a string, not a boolean. It is "false" here, where no running task has been
        // faked, and "true" in the last test, where MainTab is on top.
        assertEquals("false", started.getStringExtra("boolean"));
        Notification notice = notice();
        assertEquals(app().getString(R.string.Adialog_title), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app().getString(R.string.new_order), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Login.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // The wake lock taken on the push stays held until the dialog activity is destroyed, as
        // the check after destroy() shows.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        ActivityController<AlertDialogManager> controller = Robolectric.buildActivity(AlertDialogManager.class, started).setup();
        AlertDialogManager manager = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.Adialog_pos), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app().getString(R.string.Adialog_neg2), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens MainTab, finishes the dialog activity and cancels the
        // notification, which the size of 0 below confirms.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(MainTab.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manager.isFinishing());
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pushWithoutATypeShowsTheMessageSent() {
        // A null type keeps the sent message unchanged, both in the intent extra and in the
        // notification text.
        assertEquals("出貨通知", push(null, "出貨通知").getStringExtra("message"));
        assertEquals("出貨通知", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void otherTypeShowsTheMessageSentAndOneButtonWhenInFront() {
        // Faking a task whose top activity is MainTab makes the app appear in front, which turns
        // the "boolean" extra to "true".
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainTab.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent started = push("9", "出貨通知");
        assertEquals("true", started.getStringExtra("boolean"));
        assertEquals("出貨通知", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        AlertDialogManager manager = Robolectric.buildActivity(AlertDialogManager.class, started).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("出貨通知", shadowOf(dialog).getMessage().toString());
        // In the "true" case only the negative button stays visible. Pressing it finishes the
        // activity without starting another, so the next started activity is null.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertTrue(manager.isFinishing());
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
