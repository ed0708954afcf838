/*
 * Live wallpaper service that starts the libGDX application, using WallpaperListener as the
 * renderer. It reads the shared preferences file used by Settings and copies ten values into the
 * static RippleConfig fields, including the drop settings. With empty preferences the defaults
 * apply: background 0, touch ripples on, density 2, sound off, 30 drops.
 */
package com.evtario.Note4PaintLWP;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.evtario.Note4PaintLWP.ripple.RippleConfig;

public class Wallpaper extends AndroidLiveWallpaperService {
	WallpaperListener listener;
    SharedPreferences preferences;
	@Override
	public void onCreateApplication() {
		// createListener runs here, each time the application is created, so the preference reads
		// happen at that point.
		initialize(createListener(linkedEngine.isPreview()), createConfig());
	}
	public ApplicationListener createListener(boolean isPreview) {
        listener = new WallpaperListener(Wallpaper.this);
        preferences = getSharedPreferences("evtario_Note4PaintLiveWallpaper", Context.MODE_PRIVATE);
        // "bg" becomes an index into assets.textures when rendering, so it must name an existing
        // texture.
        RippleConfig.backgroundIndex =  Integer.parseInt(preferences.getString("bg", "0"));
        RippleConfig.touchEnabled =  preferences.getBoolean("ripple", true);
        RippleConfig.rippleDensity =  Integer.parseInt(preferences.getString("rippleDensity", "2"));
        RippleConfig.soundEnabled =  preferences.getBoolean("sound", false);
        RippleConfig.effectsEnabled =  preferences.getBoolean("touchEffects", true);
        RippleConfig.dropsEnabled = preferences.getBoolean("drop", false);
        RippleConfig.maxDrops =  Integer.parseInt(preferences.getString("density", "30"));
        // The drop values are string preferences parsed as integers. A non-numeric stored value
        // throws NumberFormatException when the listener is created.
        RippleConfig.dropSpeed =  Integer.parseInt(preferences.getString("dropSpeed", "1"));
        RippleConfig.dropSizeMode =  Integer.parseInt(preferences.getString("dropSize", "2"));
        RippleConfig.dropTypeMode =  Integer.parseInt(preferences.getString("dropType", "4"));

        return listener;
	}
	public AndroidApplicationConfiguration createConfig() {
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// useGL20 false keeps the GLES 1.x context, which WallpaperListener.render drives through
		// getGL10.
		config.useGL20 = false;
		config.useCompass = false;
		config.useWakelock = false;
		return config;
	}
	/**
	 * Empty body, so home-screen page offsets have no effect on the scene.
	 */
	public void offsetChange(ApplicationListener listener, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		
	}
}
