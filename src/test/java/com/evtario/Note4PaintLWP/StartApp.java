/*
 * Drives the app end to end and prints what it shows. It launches Luncher, lists the circle items,
 * taps settings, then opens Settings with the intent that the tap started and lists its
 * preferences. It then turns drops on in the wallpaper's preferences, starts RunningWallpaper,
 * draws frames, touches the centre, and prints the height found there and the number of drops.
 * RunningWallpaper is the shared way to start the wallpaper: any preferences must be committed
 * before it is built, because the start reads them.
 */
package com.evtario.Note4PaintLWP;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GLThreadStandIn;
import com.evtario.Note4PaintLWP.ripple.RippleRenderer;
import com.evtario.Note4PaintLWP.ripple.RippleSimulation;
import com.evtario.circlemenu.view.CircleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start command (see README): runs the app here, in its Android host Robolectric, and prints
 * what it shows. Not a test; the default test run leaves it out. Its wallpaper start is also the
 * one that the wallpaper tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The wallpaper service started as Android starts it, its frames drawn through the GL stand-in. */
    public static final class RunningWallpaper {
        public final Wallpaper service;
        public final WallpaperService.Engine engine;
        private final GLThreadStandIn gl;

        public RunningWallpaper(int width, int height) {
            // The engine calls follow the order Android uses: create, surface created, surface
            // changed with the size, then visible.
            service = Robolectric.buildService(Wallpaper.class).create().get();
            engine = service.onCreateEngine();
            SurfaceHolder holder = engine.getSurfaceHolder();
            engine.onCreate(holder);
            engine.onSurfaceCreated(holder);
            engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);
            engine.onVisibilityChanged(true);
            // The first frame is drawn inside the constructor, so callers start after one frame
            // has run.
            gl = new GLThreadStandIn(service);
            gl.surfaceChanged(width, height);
            gl.drawFrame();
        }

        /** Draws count frames, pauseMs apart: the simulation steps once per 45 ms. */
        public void frames(int count, long pauseMs) throws InterruptedException {
            for (int i = 0; i < count; i++) {
                // Sleeping gives each frame real elapsed time. At a 50 ms pause each frame covers
                // more than one 45 ms step, while a pause of 0 keeps the frame's share of a step
                // small.
                Thread.sleep(pauseMs);
                gl.drawFrame();
            }
        }

        /** A touch goes in through the engine and reaches the listener on the next frame. */
        public void touch(int action, float x, float y) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            // Drawing straight away means that callers can inspect the effect of the touch as soon
            // as this method returns.
            gl.drawFrame();
        }

        public void resize(int width, int height) {
            // Only the GL side is told the new size; the engine keeps the size it had.
            gl.surfaceChanged(width, height);
        }

        public RippleSimulation simulation() {
            return service.listener.rippleSimulation;
        }

        public RippleRenderer drops() {
            return service.listener.dropManager;
        }

        /** The deepest height, or the highest where that is further from 0, within 3 cells of (x, y). */
        public float peakNear(int x, int y) {
            float peak = 0;
            // Both buffers are scanned, because a simulation step swaps them and the newest
            // heights may be in either.
            for (float[][] grid : new float[][][] {simulation().heights, simulation().previousHeights}) {
                // Indices are clamped to 0..50, the 51×51 grid. Example: x = 25 scans 22..28, and
                // x = 1 scans 0..4. If every cell is 0, the result is 0, and on equal magnitudes
                // the first value found wins.
                for (int i = Math.max(0, x - 3); i <= Math.min(50, x + 3); i++) {
                    for (int j = Math.max(0, y - 3); j <= Math.min(50, y + 3); j++) {
                        if (Math.abs(grid[i][j]) > Math.abs(peak)) peak = grid[i][j];
                    }
                }
            }
            return peak;
        }
    }

    @Test
    public void run() throws Exception {
        Luncher launcher = Robolectric.buildActivity(Luncher.class).setup().get();
        CircleLayout menu = launcher.findViewById(R.id.main_circle_layout);
        System.out.println("Launcher menu:");
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            System.out.println("  " + launcher.getResources().getResourceEntryName(item.getId()) + ": " + ((TextView) item).getText());
        }

        menu.findViewById(R.id.settings).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // Settings is built from the intent that the tap started, so it opens as the launcher
        // would open it.
        Settings settings = Robolectric.buildActivity(Settings.class, opened).setup().get();
        System.out.println("Tapped settings; " + opened.getComponent().getShortClassName() + " opened with:");
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            System.out.println("  " + preference.getKey() + (preference.getTitle() == null ? "" : ": " + preference.getTitle()));
        }

        // Committed before the wallpaper is built, so the start already sees drops on.
        RuntimeEnvironment.getApplication().getSharedPreferences("evtario_Note4PaintLiveWallpaper", Context.MODE_PRIVATE)
                .edit().putBoolean("drop", true).commit();
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        wallpaper.frames(3, 50);
        wallpaper.touch(MotionEvent.ACTION_DOWN, 240, 400);
        // At 480×800, screen point (240, 400) falls at grid cell (25, 25), the middle of the
        // 51-cell grid.
        System.out.println("Wallpaper: screen " + Gdx.graphics.getWidth() + " x " + Gdx.graphics.getHeight()
                + "; touched at the centre, the deepest (or highest) height near it after a frame: " + wallpaper.peakNear(25, 25));
        wallpaper.touch(MotionEvent.ACTION_UP, 240, 400);
        wallpaper.frames(3, 50);
        // The drop list is private, so it is read by reflection.
        List<?> drops = ReflectionHelpers.getField(wallpaper.drops(), "drops");
        System.out.println("Drops on screen with \"drop\" on: " + drops.size());
    }
}
