/*
 * Checks SettingsActivity as a whole: the six row summaries built from default or stored
 * preferences, the events it logs for Unity, and the rate prompt driven by the time stored under
 * "rate". Preferences are written before open(), whose setup runs the activity through create,
 * start and resume, so the screen is built from them.
 */
package com.brideria.livewallpaper.amazingforest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * One hour in milliseconds, used to set the stored rate time relative to now.
     */
    private static final long HOUR = 3600000;

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String summary(SettingsActivity activity, String key) {
        return activity.findPreference(key).getSummary().toString();
    }

    private static List<String> unityEvents() {
        List<String> events = new ArrayList<>();
        // Keeps only each message text so tests can search the list with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityEvents")) events.add(item.msg);
        return events;
    }

    @Test
    public void screenShowsTheDefaultsAndTellsUnityItOpened() {
        SettingsActivity activity = open();

        assertEquals(6, activity.getPreferenceScreen().getPreferenceCount());
        assertEquals("Lake", summary(activity, "cameraButton"));
        assertEquals("Noon", summary(activity, "timeButton"));
        assertEquals("Average fog", summary(activity, "fogButton"));
        assertEquals("Day only\\Ixias", summary(activity, "butterflyButton"));
        assertEquals("Never", summary(activity, "fireflyButton"));
        assertEquals("Performance", summary(activity, "qualityButton"));
        assertTrue(unityEvents().contains("preferencesActivityTriggered"));
    }

    @Test
    public void screenShowsTheStoredChoices() {
        // Seeds every row at once; butterfly false shows "Never" whatever species is stored.
        prefs.edit().putString("camera", "1").putBoolean("playTime", true).putString("fog", "0")
                .putBoolean("butterfly", false).putBoolean("firefly", true).putBoolean("onlyNight", false)
                .putString("fireflyType", "3").putString("general_graphics_quality", "2").commit();

        SettingsActivity activity = open();

        assertEquals("Bridge", summary(activity, "cameraButton"));
        assertEquals("Real time", summary(activity, "timeButton"));
        assertEquals("No fog", summary(activity, "fogButton"));
        assertEquals("Never", summary(activity, "butterflyButton"));
        assertEquals("Always\\White", summary(activity, "fireflyButton"));
        assertEquals("Quality", summary(activity, "qualityButton"));
    }

    @Test
    public void storedChangeReachesUnity() {
        open();

        // After open(), a static save with no activity passed in still reaches Unity as
        // "preferenceChanged fog".
        SettingsActivity.save("fog", "3");

        assertTrue(unityEvents().contains("preferenceChanged fog"));
    }

    @Test
    public void firstOpeningStoresTheTimeWithoutPrompting() {
        long before = System.currentTimeMillis();
        open();

        // With no rate stored, open() writes the current time, so it is at least the time read
        // just before, and no prompt is shown.
        assertTrue(prefs.getLong("rate", 0) >= before);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openingTwoHoursLaterPromptsAndRateOpensTheStoreForGood() {
        // Three hours back, past the two hours in the test's name, so opening shows the rate
        // prompt.
        prefs.edit().putLong("rate", System.currentTimeMillis() - 3 * HOUR).commit();
        SettingsActivity activity = open();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brideria.livewallpaper.amazingforest", store.getDataString());
        // The default true makes this fail unless Rate actually wrote viewRate as false.
        assertFalse(prefs.getBoolean("viewRate", true));

        prefs.edit().putLong("rate", System.currentTimeMillis() - 3 * HOUR).commit();
        open();
        // The rate time is old again, yet the latest dialog is still the first prompt: with
        // viewRate false, no new one is shown.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void clockSetBackPrompts() {
        // A stored time an hour ahead of now, as after the device clock is set back, also shows
        // the prompt.
        prefs.edit().putLong("rate", System.currentTimeMillis() + HOUR).commit();
        open();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
