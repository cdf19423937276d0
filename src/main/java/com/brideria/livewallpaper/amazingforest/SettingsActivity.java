/*
 * Builds the wallpaper's settings screen from an XML preference resource, wires each button
 * preference to a selection dialog, and rewrites each button's summary from stored values on every
 * resume. All reads and writes go through one static SharedPreferences handle assigned in
 * onCreate, which the static save and load helpers share. A listener registered in onCreate and
 * removed in onDestroy forwards every changed key to the wallpaper through
 * LiveWallpaperUnityFacade's events proxy. onCreate also runs a rating check that compares the
 * current time with a stored timestamp.
 */
package com.brideria.livewallpaper.amazingforest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;

/**
 * Класс настроечной активити. onCreate() загружает настройки из xml-файла и назначает обработчики
 * нажатий. Функция rateApp() отвечает за вызов диалогового окна при превышении времени в настройках.
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Static so the static save and load helpers can reach it; it is assigned only in onCreate, so
     * those helpers need onCreate to have run first.
     */
    private static SharedPreferences mDefaultPreferences;
    /**
     * Holds the most recently opened selection dialog; each button click replaces it.
     */
    private AlertDialog dialogC;

    private long oldTime;
    private long curTime;
    /**
     * Default passed to load for the "rate" key; rateApp treats getting this exact value back as
     * "no timestamp saved yet".
     */
    private long dfTime = 90000000;
    /**
     * Copies of each button's summary text, rewritten by updateSummary on every resume; being
     * static, they keep their last values after the activity is destroyed.
     */
    public static String summaryCamera;
    public static String summaryTime;
    public static String summaryFog;
    public static String summaryButterfly;
    public static String summaryFirefly;
    public static String summaryQuality;

    /**
     * Looked up by key in onCreate; updateSummary uses all six, so it relies on onCreate having
     * run, which the lifecycle guarantees before onResume.
     */
    public static Preference prefCamera;
    public static Preference prefTime;
    public static Preference prefFog;
    public static Preference prefButterfly;
    public static Preference prefFirefly;
    public static Preference prefQuality;

    // This is a listener, which is notified, when the user changes some settings in preferences.
    // Passes the event to Unity to be processed by the wallpaper
    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // This also fires for keys written by the save helpers, such as the "rate" timestamp
            // from rateApp, because they write to the same default preferences.
            LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findPreference calls below, which look up the buttons by key in the
        // hierarchy this builds.
        addPreferencesFromResource(R.xml.preferences);
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Registered on each onCreate and removed in onDestroy, so a recreated screen passes each
        // change on once.
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);

        load("butterfly", true); // default true

        prefCamera = findPreference("cameraButton");
        // Each click handler opens the matching dialog and returns true to mark the click as
        // handled.
        prefCamera.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                cameraButtonClick();
                return true;
            }
        });

        prefTime = findPreference("timeButton");
        prefTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                timeButtonClick();
                return true;
            }
        });

        prefFog = findPreference("fogButton");
        prefFog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                fogButtonClick();
                return true;
            }
        });

        prefButterfly = findPreference("butterflyButton");
        prefButterfly.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                butterflyButtonClick();
                return true;
            }
        });

        prefFirefly = findPreference("fireflyButton");
        prefFirefly.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                fireflyButtonClick();
                return true;
            }
        });

        prefQuality = findPreference("qualityButton");
        prefQuality.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                qualityButtonClick();
                return true;
            }
        });

        // Runs after the listener is registered, so the timestamp rateApp saves is also forwarded
        // to the wallpaper.
        rateApp();
    }

    /**
     * Метод для вызова диалогового окна с предложением оценить приложение. Работает, пока viewRate
     * равен true. При первом вызове только запоминается текущее время. Далее диалоговое окно
     * показывается, если с момента сохранённого времени прошло более двух часов или системное
     * время оказалось меньше сохранённого; время при этом обновляется.
     */
    public void rateApp() {
        // The whole check is skipped once viewRate is stored as false; while the key is absent it
        // defaults to true.
        if (load("viewRate", true)) {
            curTime = System.currentTimeMillis();

            // Example: with a saved 1,000,000 ms, a current time of 8,300,000 exceeds 1,000,000 +
            // 7,200,000 = 8,200,000, so the time is resaved and the dialog shown; at 5,000,000
            // nothing happens and the old timestamp stays.
            oldTime = load("rate", dfTime);
            // The boxed Long from load is unboxed into the primitive field, so == compares
            // numbers, not objects.
            if (oldTime == dfTime) {

                save("rate", curTime);
            } else if ((curTime > (oldTime + 7200000)) || (curTime < oldTime)) {
                // Saved before the dialog is shown, so the next interval is counted from this
                // prompt.
                save("rate", curTime);

                DialogScreen.getDialog(this, 3).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Notifies the wallpaper on every resume, then rereads stored values so changes made in
        // the dialogs appear in the summaries.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();
        updateSummary();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the exact listener instance registered in onCreate, before the superclass tears
        // the activity down.
        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        super.onDestroy();
    }

    /**
     * Методы, необходимые для сохранения и чтения элементов настроек
     */
    public static void save(String key, String value) {
        // commit writes synchronously and returns a success flag that is not used; each call opens
        // its own editor, so saving several keys means several writes.
        mDefaultPreferences.edit().putString(key, value).commit();
    }

    public static void save(String key, boolean value) {
        mDefaultPreferences.edit().putBoolean(key, value).commit();
    }


    /**
     * The Long argument is unboxed for putLong, so a null value throws NullPointerException.
     */
    public static void save(String key, Long value) {
        mDefaultPreferences.edit().putLong(key, value).commit();
    }

    public static String load(String key, String defaultValue) {
        return mDefaultPreferences.getString(key, defaultValue);
    }

    /**
     * getLong throws ClassCastException if the key holds a value of another type.
     */
    public static Long load(String key, Long defaultValue) {
        return mDefaultPreferences.getLong(key, defaultValue);
    }

    public static boolean load(String key, boolean defaultValue) {
        return mDefaultPreferences.getBoolean(key, defaultValue);
    }

    /**
     * These view click methods all hand the tapped view to SelectComponent.componentClick.
     */
    public void fireflyClick(View view) {
        SelectComponent.componentClick(view);
    }

    public void butterflyClick(View view) {
        SelectComponent.componentClick(view);
    }

    public void cameraClick(View view) {
        SelectComponent.componentClick(view);
    }

    public void timeClick(View view) {
        SelectComponent.componentClick(view);
    }

    public void fogClick(View view) {
        SelectComponent.componentClick(view);
    }

    /**
     * Эти методы открывают диалоговые окна выбора из SelectComponent.java и SelectQuality.java
     */
    public void cameraButtonClick() {
        // The camera button passes 1; time, fog, butterfly and firefly pass 2 to 5 in that order,
        // while quality uses SelectQuality instead.
        dialogC = SelectComponent.getDialog(this, 1);
        dialogC.show();
    }

    public void timeButtonClick() {
        dialogC = SelectComponent.getDialog(this, 2);
        dialogC.show();
    }

    public void fogButtonClick() {
        dialogC = SelectComponent.getDialog(this, 3);
        dialogC.show();
    }

    public void butterflyButtonClick() {
        dialogC = SelectComponent.getDialog(this, 4);
        dialogC.show();
    }

    public void fireflyButtonClick() {
        dialogC = SelectComponent.getDialog(this, 5);
        dialogC.show();
    }

    public void qualityButtonClick() {
        dialogC = SelectQuality.getDialog(this);
        dialogC.show();
    }

    /**
     * Обновляет описания элементов настроек по сохранённым значениям и запоминает их
     * в статических полях.
     */


    private void updateSummary() {

        // The camera value is stored as a numeric string and parsed; a number outside 0 to 2
        // leaves the current summary unchanged, and a non-numeric string throws
        // NumberFormatException.
        switch (Integer.parseInt(load("camera", "0"))) {
            case 0:
                prefCamera.setSummary(R.string.summary_lake);
                break;
            case 1:
                prefCamera.setSummary(R.string.summary_bridge);
                break;
            case 2:
                prefCamera.setSummary(R.string.summary_forest);
                break;
        }
        // Read back from the preference so the static copy matches what the screen shows,
        // including a summary left unchanged when no case matched.
        summaryCamera = prefCamera.getSummary().toString();

        // When playTime is on, the real-time summary wins and timeLine is ignored; otherwise
        // timeLine is matched as text, e.g. "0600", and values other than the four listed keep the
        // previous summary.
        if (!load("playTime", false)) {
            switch (load("timeLine", "1200")) {
                case "0600":
                    prefTime.setSummary(R.string.summary_dawn);
                    break;
                case "1200":
                    prefTime.setSummary(R.string.summary_noon);
                    break;
                case "0550":
                    prefTime.setSummary(R.string.summary_twilight);
                    break;
                case "0000":
                    prefTime.setSummary(R.string.night);
                    break;
            }
        } else {
            prefTime.setSummary(R.string.summary_real_time);

        }
        summaryTime = prefTime.getSummary().toString();
        // Fog defaults to "2" when unset, giving the average-fog summary.
        switch (Integer.parseInt(load("fog", "2"))) {
            case 0:
                prefFog.setSummary(R.string.summary_withoutfog);
                break;
            case 1:
                prefFog.setSummary(R.string.summary_foggy);
                break;
            case 2:
                prefFog.setSummary(R.string.summary_averagefog);
                break;
            case 3:
                prefFog.setSummary(R.string.summary_thickfog);
                break;
        }
        summaryFog = prefFog.getSummary().toString();
        // The timing text and species name are joined by the Java literal "\\", which is a single
        // backslash, so type 4 with onlyDay on reads as the day-only text followed by \Ixias.
        if (load("butterfly", true)) {
            String bTime;
            if (load("onlyDay", true)) {
                bTime = getString(R.string.summary_dayonly);
            } else {
                bTime = getString(R.string.summary_always);
            }
            // Butterfly type defaults to "4"; values outside 0 to 5 keep the previous summary.
            switch (Integer.parseInt(load("butterflyType", "4"))) {
                case 0:
                    prefButterfly.setSummary(bTime + "\\Morpho");
                    break;
                case 1:
                    prefButterfly.setSummary(bTime + "\\Heodes");
                    break;
                case 2:
                    prefButterfly.setSummary(bTime + "\\Clossiana");
                    break;
                case 3:
                    prefButterfly.setSummary(bTime + "\\Catopsilia");
                    break;
                case 4:
                    prefButterfly.setSummary(bTime + "\\Ixias");
                    break;
                case 5:
                    prefButterfly.setSummary(bTime + "\\Machaon");
                    break;

            }
        } else {
            prefButterfly.setSummary(R.string.summary_never);
        }
        summaryButterfly = prefButterfly.getSummary().toString();
        // Fireflies default to off, unlike butterflies; when on, the timing and colour strings are
        // joined with no separator, so any spacing must come from the string resources.
        if (load("firefly", false)) {
            String fTime;
            if (load("onlyNight", true)) {
                fTime = getString(R.string.summary_nightonly);
            } else {
                fTime = getString(R.string.summary_always);
            }
            switch (Integer.parseInt(load("fireflyType", "0"))) {
                case 0:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_yellow));

                    break;
                case 1:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_blue));
                    break;
                case 2:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_green));
                    break;
                case 3:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_white));
                    break;
                case 4:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_pink));
                    break;
                case 5:
                    prefFirefly.setSummary(fTime + getString(R.string.summary_orange));
                    break;
            }
        } else {
            prefFirefly.setSummary(R.string.summary_never);
        }
        summaryFirefly = prefFirefly.getSummary().toString();
        // Quality defaults to "0", the performance summary; values outside 0 to 2 keep the
        // previous summary.
        switch (Integer.parseInt(load("general_graphics_quality", "0"))) {
            case 0:
                prefQuality.setSummary(R.string.summary_perfomance);
                break;
            case 1:
                prefQuality.setSummary(R.string.summary_balanced);
                break;
            case 2:
                prefQuality.setSummary(R.string.summary_quality);
                break;

        }
        summaryQuality = prefQuality.getSummary().toString();

    }
}
