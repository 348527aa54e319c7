/*
 * Checks the order in which Utils.getPreferredCacheDir picks a directory. It returns the internal
 * cache when external storage is unusable or not preferred, and the app's external cache (with a
 * ".nomedia" file) once storage is mounted, write permission is granted and external is preferred.
 * It falls back to a fixed path built from the package name when getCacheDir returns null.
 */
package com.talmetec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDirTest {

    @Test
    public void preferredCacheDirFallsBackInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // Before storage is mounted and the permission is granted, the internal cache is expected
        // even though external is preferred.
        assertEquals(app.getCacheDir(), Utils.getPreferredCacheDir(app, true));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File external = Utils.getPreferredCacheDir(app, true);
        assertTrue(external.getPath().endsWith("Android/data/" + app.getPackageName() + "/cache"));
        assertTrue(new File(external, ".nomedia").exists());
        // With preference false, internal is returned even though external storage is now usable.
        assertEquals(app.getCacheDir(), Utils.getPreferredCacheDir(app, false));

        // A getCacheDir that returns null forces the last fallback.
        ContextWrapper noCache = new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return null;
            }
        };
        assertEquals(new File("/data/data/" + app.getPackageName() + "/cache/"),
            Utils.getPreferredCacheDir(noCache, false));
    }
}
