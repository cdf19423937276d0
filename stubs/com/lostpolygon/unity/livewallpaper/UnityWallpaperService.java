/*
 * Stand-in for the uLiveWallpaper plug-in's wallpaper service. Unity is not here, so the engine
 * it hands to the host draws nothing; LiveWallpaperService runs on it as it would on the plug-in.
 */
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

public class UnityWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
