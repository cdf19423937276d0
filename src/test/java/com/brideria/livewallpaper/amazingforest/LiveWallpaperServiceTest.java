/*
 * Starts LiveWallpaperService under Robolectric and checks that starting it applied the preference
 * defaults and that it returns an engine.
 */
package com.brideria.livewallpaper.amazingforest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void startWritesTheDefaultsAndHandsTheHostAnEngine() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);

        Context context = RuntimeEnvironment.getApplication();
        // PreferenceManager.setDefaultValues marks its first run in a private file named
        // KEY_HAS_SET_DEFAULT_VALUES under that same key, so true here means the defaults were
        // written.
        assertTrue(context.getSharedPreferences(PreferenceManager.KEY_HAS_SET_DEFAULT_VALUES, Context.MODE_PRIVATE)
                .getBoolean(PreferenceManager.KEY_HAS_SET_DEFAULT_VALUES, false));
        assertNotNull(service.onCreateEngine());
    }
}
