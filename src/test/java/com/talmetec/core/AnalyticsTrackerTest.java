/*
 * Checks, under Robolectric, that the tracker singleton adds the user language, the screen
 * resolution and a record of earlier tracker calls to each hit it sends, and that Logger lets a
 * message through only at or above its level. The first test sends a hit marked by its screen name
 * and then searches the hits that AnalyticsService has recorded, because the hit may arrive only
 * after send returns.
 */
package com.talmetec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.DisplayMetrics;

import com.analytics.service.AnalyticsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void oneTrackerSendsHitsWithLanguageResolutionAndOperations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(app);
        // Both calls are made before send so that they count toward the operations value checked
        // against "&_u" below.
        tracker.setDryRun(true);
        tracker.isAppOptOut();
        Map hit = new HashMap();
        hit.put("&cd", "TrackerTest");
        tracker.send(hit);

        Map<String, String> kept = null;
        // Polls at most 200 times, 10 ms apart (about two seconds), for the marked hit; if it
        // never arrives, kept stays null and the first assertion throws NullPointerException.
        for (int i = 0; i < 200 && kept == null; i++) {
            for (Map<String, String> h : AnalyticsService.hits()) {
                if ("TrackerTest".equals(h.get("&cd"))) {
                    kept = h;
                }
            }
            Thread.sleep(10);
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals("en-us", kept.get("&ul"));
        // The expected resolution is width "x" height in pixels, for example 480x800.
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, kept.get("&sr"));
        assertEquals(".AC", kept.get("&_u"));
    }

    @Test
    public void loggerPassesOnlyAtOrAboveItsLevel() {
        Logger logger = new Logger();
        logger.logVerbose("quiet");
        logger.logInfo("said");
        logger.setLevel(LogLevel.ERROR);
        logger.logWarning("dropped");
        logger.logError("broken");
        // Two messages are expected: at the starting level, verbose is dropped and info passes;
        // once the level is ERROR, the warning is dropped and the error passes.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AnalyticsTracker");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.endsWith(": said"));
        assertTrue(logs.get(1).msg.endsWith(": broken"));
    }
}
