/*
 * Robolectric tests of the Luncher activity. JUnit makes a new instance of this class for each
 * test, so every test gets a freshly set-up activity from the field initialisers. tap clicks a
 * view and returns the intent it started. offline and onlyResolvable change the shadowed
 * environment so that failure paths show a toast instead. The tests cover the menu order, the
 * intent each item sends, the circle geometry and the turn, and the forwarding of lifecycle calls
 * to startAppAd.
 */
package com.evtario.Note4PaintLWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.evtario.circlemenu.view.CircleLayout;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuncherTest {
    private final ActivityController<Luncher> controller = Robolectric.buildActivity(Luncher.class).setup();
    private final Luncher launcher = controller.get();

    /**
     * getNextStartedActivity takes the oldest intent not yet read, so a second tap sees its own
     * intent. It returns null when the tap started nothing.
     */
    private Intent tap(int id) {
        launcher.findViewById(id).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Removes the active network so that code checking for a connection finds none; the rate-us
     * and share tests then expect a toast and no intent.
     */
    private void offline() {
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Lets startActivity fail as on a device where nothing handles the intent. */
    private void onlyResolvable() {
        shadowOf(launcher.getApplication()).checkActivities(true);
    }

    @Test
    public void opensWithSixItemsOnTheCircleAndABanner() {
        CircleLayout menu = launcher.findViewById(R.id.main_circle_layout);
        // The order is the child order, so settings sits at 0° and each following item sits 60°
        // further clockwise.
        int[] ids = {R.id.settings, R.id.razensystem_apps, R.id.droid_apps, R.id.rate_us, R.id.share, R.id.wallpaper};
        assertEquals(ids.length, menu.getChildCount());
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], menu.getChildAt(i).getId());
        assertTrue(launcher.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        assertEquals(Settings.class.getName(), tap(R.id.settings).getComponent().getClassName());
    }

    @Test
    public void publisherItemsSearchTheMarket() {
        Intent intent = tap(R.id.razensystem_apps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Example Studio", intent.getDataString());
        assertEquals("market://search?q=pub:Sample Publisher", tap(R.id.droid_apps).getDataString());
    }

    @Test
    public void withoutAMarketAppPublisherItemsAndRateUsShowAToast() {
        onlyResolvable();
        assertNull(tap(R.id.droid_apps));
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.rate_us));
        // Each failed tap shows its own toast, so the two taps give a count of 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsOpensThisPackagesMarketPageInANewTaskOrAsksForANetwork() {
        Intent intent = tap(R.id.rate_us);
        assertEquals(Uri.parse("market://details?id=com.evtario.Note4PaintLWP"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        offline();
        assertNull(tap(R.id.rate_us));
        assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLinkOrAsksForANetwork() {
        Intent chooser = tap(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(launcher.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.evtario.Note4PaintLWP",
                send.getStringExtra(Intent.EXTRA_TEXT));

        offline();
        assertNull(tap(R.id.share));
        assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperOpensThePreviewOfThisWallpaper() {
        Intent intent = tap(R.id.wallpaper);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(launcher, Wallpaper.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void beforeSdk16WallpaperTellsToChooseAndOpensTheChooser() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field set by reflection, and the finally block restores it so the
        // change cannot outlast this test even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        try {
            Intent intent = tap(R.id.wallpaper);
            assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", intent.getAction());
            assertEquals(launcher.getString(R.string.choose_app), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void circleMenuPlacesItemsEvenlyAndTurnsATappedItemToTheTopThenSpinsIt() {
        CircleLayout menu = launcher.findViewById(R.id.main_circle_layout);
        // Exact 600×600 specs and bounds put the centre at (300, 300).
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 600);
        for (int i = 0; i < 6; i++) {
            View item = menu.getChildAt(i);
            // atan2(dx, -dy) measures clockwise from the top, because screen y grows downward; the
            // modulo folds negative angles into 0..2π. The tolerance of 0.02 rad allows for
            // positions rounded to whole pixels.
            double angle = Math.atan2(centerX(item) - 300, 300 - centerY(item));
            assertEquals(Math.toRadians(60 * i), (angle + 2 * Math.PI) % (2 * Math.PI), 0.02);
            // The expected radius uses this item's width, which matches onLayout's radius only
            // while that width is the largest side of any item.
            assertEquals(300 - item.getMeasuredWidth() / 2, Math.hypot(centerX(item) - 300, centerY(item) - 300), 1.5);
        }

        List<View> clicked = new ArrayList<View>();
        menu.setOnItemClickListener(clicked::add);
        View share = launcher.findViewById(R.id.share);
        // Share is child 4, at 240°, so the shorter way round is +120°, which takes 12 posted
        // frames.
        share.performClick();
        assertEquals(share, clicked.get(0));
        // The tap is reported at once, but the turn is only posted, so nothing has moved or
        // animated yet.
        assertTrue(shadowOf(share).getAnimations().isEmpty());
        // One second covers the twelve 16 ms frames of the turn and anything posted when it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(share).getAnimations().get(0) instanceof RotateAnimation);
        // Lays out again by hand so the children's bounds reflect the final angle.
        menu.layout(0, 0, 600, 600);
        assertEquals(300, centerX(share), 1);
        assertTrue(centerY(share) < 300);
    }

    private static float centerX(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    private static float centerY(View view) {
        return (view.getTop() + view.getBottom()) / 2f;
    }

    @Test
    public void pauseResumeAndBackReachStartApp() {
        List<String> calls = new ArrayList<String>();
        // Puts a recording subclass into the activity's startAppAd field by reflection, so each
        // forwarded call appends its name.
        ReflectionHelpers.setField(launcher, "startAppAd", new StartAppAd(launcher) {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onBackPressed() {
                calls.add("back");
            }
        });
        // The controller drives onPause and then onResume, and the order in calls must match.
        controller.pause().resume();
        launcher.onBackPressed();
        assertEquals(List.of("pause", "resume", "back"), calls);
        assertTrue(launcher.isFinishing());
    }
}
