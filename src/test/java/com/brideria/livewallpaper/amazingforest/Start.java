package com.brideria.livewallpaper.amazingforest;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part under Robolectric, as the wallpaper picker would. It starts
 * LiveWallpaperService and takes an engine from it, opens SettingsActivity and prints each entry
 * with its summary, then what reached Unity. Run it with {@code mvn -q test -Dtest=Start}; a
 * plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Nothing is asserted; the printed lines are the result.
     */
    @Test
    public void run() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        System.out.println("LiveWallpaperService started, engine: "
                + service.onCreateEngine().getClass().getName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference entry = screen.getPreference(i);
            // A missing summary prints as "null" through string concatenation.
            System.out.println(entry.getTitle() + ": " + entry.getSummary());
        }
        // ShadowLog keeps what Log.i wrote under this tag, so these lines are the events proxy's
        // calls.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("UnityEvents")) {
            System.out.println("To Unity: " + event.msg);
        }
    }
}
