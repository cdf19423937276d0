/*
 * Stand-in for the uLiveWallpaper plug-in's bridge to Unity. Unity is not here: the events proxy
 * logs each event under one tag, so a run shows what would have reached the scene.
 */
package com.lostpolygon.unity.livewallpaper;

import android.util.Log;

public class LiveWallpaperUnityFacade {
    private static final EventsProxy EVENTS_PROXY = new EventsProxy();

    public static EventsProxy getEventsProxy() {
        return EVENTS_PROXY;
    }

    public static class EventsProxy {
        private static final String TAG = "UnityEvents";

        public void preferenceChanged(String key) {
            Log.i(TAG, "preferenceChanged " + key);
        }

        public void preferencesActivityTriggered() {
            Log.i(TAG, "preferencesActivityTriggered");
        }
    }
}
