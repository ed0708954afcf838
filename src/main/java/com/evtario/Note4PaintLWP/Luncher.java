/*
 * Shows the launcher screen. It starts the StartApp SDK and its slider ad, loads a banner ad and
 * an interstitial ad that shows itself as soon as it loads, and wires up a circular menu whose
 * clicks and rotation ends call back into this activity. onItemClick maps each menu id to an
 * intent: the settings screen, store searches, this app's store page, a share chooser, or the live
 * wallpaper picker. StartApp is told of every pause, resume and back press.
 */
package com.evtario.Note4PaintLWP;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.evtario.circlemenu.view.CircleLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Luncher extends Activity implements CircleLayout.OnItemClickListener, CircleLayout.OnRotationFinishedListener  {
    /**
     * Built at field initialisation with this activity as context, before onCreate runs. It is
     * only used to forward lifecycle events.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up with ids from string resources before the slider ad is shown further
        // down.
        StartAppSDK.init(this, getResources().getString(R.string.developer_id), getResources().getString(R.string.application_id), true);
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_luncher);
        StartAppAd.showSlider(this);

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_id));
        // The listener shows the interstitial the moment loading finishes, so it appears over the
        // menu with no user action. The isLoaded check guards the show call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                if(interstitialAd.isLoaded()) {
                        interstitialAd.show();
                }
            }
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        // Both callbacks come back to this activity, which implements the two CircleLayout
        // listener interfaces.
        CircleLayout mainCircleLayout = (CircleLayout) findViewById(R.id.main_circle_layout);
        mainCircleLayout.setOnItemClickListener(this);
        mainCircleLayout.setOnRotationFinishedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back press before super finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public final void onItemClick(View view) {
        // Dispatches on the clicked view's id. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.settings:
                // If the settings activity cannot be started, the click is dropped without any
                // message.
                try {
                    startActivity(new Intent(Luncher.this, Settings.class));
                }catch (ActivityNotFoundException e){
                }
                break;
            case R.id.razensystem_apps:
                // Opens a store search for a publisher. Without a handler for market URIs, a toast
                // is shown instead.
                Uri uri =  Uri.parse("market://search?q=pub:Example Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,"Couldn't launch the market",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.droid_apps:
                Uri uri1 =  Uri.parse("market://search?q=pub:Sample Publisher");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,"Couldn't launch the market",Toast.LENGTH_LONG).show();
                }
                break; 
            case R.id.rate_us:
                // With no active connection, only a toast appears. Otherwise this app's store page
                // opens, addressed by getPackageName().
                if(!NetworkUtil.isOnline(this)) Toast.makeText(Luncher.this,"Please enable wifi or data from settings",Toast.LENGTH_LONG).show();
                else try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,"Couldn't launch the market",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.share:
                if(!NetworkUtil.isOnline(this)) Toast.makeText(Luncher.this,"Please enable wifi or data from settings",Toast.LENGTH_LONG).show();
                else {
                    String app_name = getResources().getString(R.string.app_name);
                    // The shared text is the web store link for this package, for example
                    // "...details?id=com.evtario.Note4PaintLWP". The subject is the app name.
                    String text = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("text/plain");
                    shareintent.putExtra(Intent.EXTRA_SUBJECT, app_name);
                    shareintent.putExtra(Intent.EXTRA_TEXT, text);
                    // NEW_TASK is added to the chooser intent, as it is for the store-page intent
                    // above.
                    startActivity(Intent.createChooser(shareintent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case R.id.wallpaper:
                // API 16+ can open this wallpaper's preview directly, older versions only the chooser
                if (Build.VERSION.SDK_INT >= 16)
                    try {
                        // intent is the variable declared in the store-search case. Java scopes it
                        // to the whole switch block, so it is reassigned here rather than declared
                        // again.
                        intent = new Intent();
                        ComponentName component = new ComponentName(this, Wallpaper.class);
                        intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        // Naming this package's Wallpaper service as the extra asks the system to
                        // open its preview directly.
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                else{
                    // Below API 16, the user sees a hint toast and then the general live wallpaper
                    // list, where they must find this wallpaper themselves. A missing chooser is
                    // ignored.
                    Toast.makeText(this, getResources().getString(R.string.choose_app), Toast.LENGTH_SHORT).show();
                    try {
                        intent = new Intent();
                        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;
        }
    }
    @Override
    public final void onRotationFinished(View view) {
        // Spins the view one full turn about its centre in 250 ms. The pivot uses integer halves,
        // so a view 101 pixels wide pivots at x=50.
        Animation animation = new RotateAnimation(0.0f, 360.0f, view.getWidth() / 2, view.getHeight() / 2);

        animation.setDuration(250);

        view.startAnimation(animation);
    }
}
