/*
 * Preference screen backed by the shared preferences file "evtario_Note4PaintLiveWallpaper". It
 * also loads a banner ad and a self-showing interstitial ad. Five values are copied from the file
 * into the static RippleConfig fields when the screen is created and again after every change. The
 * change listener is registered in onCreate and removed in onDestroy, so updates only reach
 * RippleConfig while this activity exists.
 */
package com.evtario.Note4PaintLWP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evtario.Note4PaintLWP.ripple.RippleConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
    private InterstitialAd interstitialAd;
    private final String tag = getClass().getName();
    AdView adView;

    private static void loadPreferences(SharedPreferences sharedPreferences) {
        // "bg" and "rippleDensity" are stored as strings and parsed, so a non-numeric value throws
        // NumberFormatException. The drop settings are not read here, only in Wallpaper.
        RippleConfig.backgroundIndex =  Integer.parseInt(sharedPreferences.getString("bg", "0"));
        RippleConfig.touchEnabled =  sharedPreferences.getBoolean("ripple", true);
        RippleConfig.rippleDensity =  Integer.parseInt(sharedPreferences.getString("rippleDensity", "2"));
        RippleConfig.soundEnabled =  sharedPreferences.getBoolean("sound", false);
        RippleConfig.effectsEnabled =  sharedPreferences.getBoolean("touchEffects", true);
    }

    @Override
    public void onBackPressed()
    {
        System.out.println("onbackpressed");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        // The file name has to be set before addPreferencesFromResource, so the screen's widgets
        // read and write the same file that Wallpaper opens.
        getPreferenceManager().setSharedPreferencesName("evtario_Note4PaintLiveWallpaper");
        addPreferencesFromResource(R.xml.settings);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Seeds RippleConfig from that same file straight away, before any change event has fired.
        loadPreferences(getSharedPreferences("evtario_Note4PaintLiveWallpaper", Context.MODE_PRIVATE));
    }
    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // All five values are reloaded on any key change, whichever key it was.
        loadPreferences(sharedPreferences);
    }
    
}
