/*
 * Starts the Unity-based wallpaper service after writing the default values from the preferences
 * XML into shared preferences, leaving stored values alone.
 */
package com.brideria.livewallpaper.amazingforest;

import android.preference.PreferenceManager;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;

public class LiveWallpaperService extends UnityWallpaperService {
    @Override
    public void onCreate() {
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);
        super.onCreate();
    }
}
