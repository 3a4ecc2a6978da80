/*
 * Android wallpaper service that builds a new WallpaperEngine on each engine request and keeps the
 * latest one in a field.
 */
package com.mimeren.livewallpaper.service;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaper extends WallpaperService {
	WallpaperEngine engine;
	@Override
	public Engine onCreateEngine() {
		engine = new WallpaperEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
