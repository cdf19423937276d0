/*
 * Opens each picker by clicking its row on SettingsActivity's list, acts in the dialog as a user
 * would, then checks the stored preference and the row's summary. open() keeps the activity and
 * dialog in fields that find, tap, checked and press then use, so it must run first. Preferences
 * persist across open() calls within one test.
 */
package com.brideria.livewallpaper.amazingforest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each picker is opened from its entry on the settings screen, as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Row positions on the settings screen; open() passes one as both position and id, and
     * summary() uses it to index KEYS.
     */
    private static final int CAMERA = 0, TIME = 1, FOG = 2, BUTTERFLY = 3, FIREFLY = 4, QUALITY = 5;
    private static final String[] KEYS =
            {"cameraButton", "timeButton", "fogButton", "butterflyButton", "fireflyButton", "qualityButton"};

    /**
     * The application's default preferences; tests seed them before open() so the picker starts
     * from those values, and read them afterwards.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SettingsActivity activity;
    private AlertDialog dialog;

    private void open(int entry) {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = activity.getListView();
        list.performItemClick(null, entry, entry);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private View find(String id) {
        // Ids are looked up by name in the app's package at run time, so each name passed to tap
        // or checked must match an id in the picker's layout.
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void tap(String id) {
        find(id).performClick();
    }

    private boolean checked(String id) {
        return ((RadioButton) find(id)).isChecked();
    }

    private void press(int button) {
        dialog.getButton(button).performClick();
        // Running the main looper lets work posted by the click, such as the dialog's dismissal,
        // finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary(int entry) {
        return activity.findPreference(KEYS[entry]).getSummary().toString();
    }

    @Test
    public void cameraCellSavedOnOk() {
        open(CAMERA);
        // The third cell stores "2", so cells map to zero-based values; its summary is "Forest".
        tap("cell3_bg");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("2", prefs.getString("camera", null));
        assertEquals("Forest", summary(CAMERA));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fogCancelAndOkWithoutATapKeepTheChoice() {
        prefs.edit().putString("fog", "3").commit();
        open(FOG);
        tap("cell1_bg");
        // Cancel after a tap must leave the seeded "3": a pick is stored only on OK.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3", prefs.getString("fog", null));

        open(FOG);
        // OK with no tap saves the choice the picker opened on, so "3" stays.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", prefs.getString("fog", null));
        assertEquals("Thick fog", summary(FOG));
    }

    @Test
    public void timePickerSavesAFixedTimeOrRealTime() {
        open(TIME);
        assertTrue(checked("display2"));
        tap("cell1_bg");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0600", prefs.getString("timeLine", null));
        assertEquals("Dawn", summary(TIME));

        open(TIME);
        tap("display1");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("playTime", false));
        assertEquals("0600", prefs.getString("timeLine", null));
        assertEquals("Real time", summary(TIME));
    }

    @Test
    public void butterflyPickerOpensOnItsOwnModeAndSavesModeAndSpecies() {
        open(BUTTERFLY);
        assertTrue(checked("display3"));

        tap("display2");
        tap("cell1_bg");
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(prefs.getBoolean("butterfly", false));
        assertFalse(prefs.getBoolean("onlyDay", true));
        assertEquals("0", prefs.getString("butterflyType", null));
        // The summary joins mode and species with a single backslash, escaped in the literal.
        assertEquals("Always\\Morpho", summary(BUTTERFLY));
    }

    @Test
    public void fireflyPickerSavesModeAndColour() {
        open(FIREFLY);
        assertTrue(checked("display1"));

        tap("display3");
        tap("cell2_bg");
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(prefs.getBoolean("firefly", false));
        assertTrue(prefs.getBoolean("onlyNight", false));
        assertEquals("1", prefs.getString("fireflyType", null));
        assertEquals("Night only\\Blue", summary(FIREFLY));
    }

    @Test
    public void fireflyPickerOpensOnTheStoredModeAndKeepsItsSummary() {
        // With firefly on and onlyNight never written, the picker opens on night only, display3;
        // setting onlyNight false then opens it on display2.
        prefs.edit().putBoolean("firefly", true).commit();
        open(FIREFLY);
        assertTrue(checked("display3"));
        press(DialogInterface.BUTTON_NEGATIVE);

        prefs.edit().putBoolean("onlyNight", false).commit();
        open(FIREFLY);
        assertTrue(checked("display2"));
        press(DialogInterface.BUTTON_POSITIVE);
        // fireflyType was never set, so the summary shows the default colour, Yellow.
        assertEquals("Always\\Yellow", summary(FIREFLY));
    }

    @Test
    public void qualityRadioSavesAtOnce() {
        open(QUALITY);
        assertTrue(checked("display1"));

        // Quality has no OK step: the tap alone stores "1" and updates the summary.
        tap("display2");

        assertEquals("1", prefs.getString("general_graphics_quality", null));
        assertEquals("Balanced", summary(QUALITY));
    }
}
