/*
 * Robolectric tests of the wallpaper, each started through RunningWallpaper, sometimes after
 * writing preferences into the wallpaper's shared preferences file. They check that the start
 * copies saved values into RippleConfig and asks for GL 1. They check that the first frames load
 * the assets, build the mesh and place the camera, and that a touch dents the heights, which then
 * spread and fade. Other cases check that ripple off leaves the surface flat, that particle
 * effects follow the touch only when enabled, and that the drop sound plays only with both sound
 * and ripple on.
 */
package com.evtario.Note4PaintLWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.evtario.Note4PaintLWP.StartApp.RunningWallpaper;
import com.evtario.Note4PaintLWP.ripple.RippleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Returns an uncommitted editor; callers must commit before building RunningWallpaper, which
     * reads the preferences at start.
     */
    private static SharedPreferences.Editor preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("evtario_Note4PaintLiveWallpaper", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void startReadsSavedPreferencesAndAsksForGl1() {
        // List preferences are stored as strings and checkboxes as booleans, the same forms that
        // Settings writes.
        preferences().putString("bg", "0").putBoolean("ripple", false).putString("rippleDensity", "1")
                .putBoolean("sound", true).putBoolean("touchEffects", false).putBoolean("drop", true)
                .putString("density", "40").putString("dropSpeed", "3").putString("dropSize", "0")
                .putString("dropType", "2").commit();
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);

        // "ripple" false turns off touchEnabled, and "touchEffects" false turns off
        // effectsEnabled.
        assertFalse(RippleConfig.touchEnabled);
        assertEquals(1, RippleConfig.rippleDensity);
        assertTrue(RippleConfig.soundEnabled);
        assertFalse(RippleConfig.effectsEnabled);
        assertTrue(RippleConfig.dropsEnabled);
        assertEquals(40, RippleConfig.maxDrops);
        assertEquals(3, RippleConfig.dropSpeed);
        assertEquals(0, RippleConfig.dropSizeMode);
        assertEquals(2, RippleConfig.dropTypeMode);
        AndroidApplicationConfiguration config = wallpaper.service.createConfig();
        // With useGL20 false the app runs on GL 1.x, which is why getGL10 is not null below.
        assertFalse(config.useGL20);
        assertFalse(config.useCompass);
        assertFalse(config.useWakelock);
        assertNotNull(Gdx.graphics.getGL10());
    }

    @Test
    public void firstFramesLoadAssetsBuildTheMeshAndPlaceTheCamera() throws Exception {
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        wallpaper.frames(2, 10);
        WallpaperListener listener = wallpaper.service.listener;

        assertEquals(256, listener.assets.textures[0].getWidth());
        assertEquals(32, listener.assets.regions[2].getRegionWidth());
        assertEquals(16f, listener.assets.origins[0].halfHeight, 0f);
        assertNotNull(listener.assets.dropSound);
        assertEquals(1, WallpaperListener.particleEffect.getEmitters().size);
        // 2601 vertices is 51 × 51 grid points. 15000 indices is 50 × 50 cells × 2 triangles × 3.
        assertEquals(2601, listener.mesh.getNumVertices());
        assertEquals(15000, listener.mesh.getNumIndices());
        assertNotNull(listener.mesh.getVertexAttribute(Usage.Position));
        assertNotNull(listener.mesh.getVertexAttribute(Usage.TextureCoordinates));
        assertEquals(480, RippleConfig.screenWidth);
        assertEquals(25f, listener.camera.position.z, 0f);

        wallpaper.resize(800, 480);
        // Turning 480×800 into 800×480 scales z by 480/800, from 25 to 15.
        assertEquals(25f * 480 / 800, listener.camera.position.z, 1e-4f);
    }

    @Test
    public void touchDentsTheHeightsThatThenSpreadAndFade() throws Exception {
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        // The centre of the screen maps to cell (25, 25); the dent is expected deeper than 5 after
        // a single frame.
        wallpaper.touch(MotionEvent.ACTION_DOWN, 240, 400);
        float dent = Math.abs(wallpaper.peakNear(25, 25));
        assertTrue("dent " + dent, dent > 5f);
        // Twenty cells away nothing has moved yet.
        assertEquals(0f, wallpaper.peakNear(5, 5), 0f);

        // Four 50 ms frames let the wave spread at least four cells, to (25, 29).
        wallpaper.frames(4, 50);
        assertTrue(wallpaper.peakNear(25, 29) != 0f);
        wallpaper.frames(30, 50);
        // Thirty more frames of damping bring the centre below a quarter of the first dent.
        assertTrue(Math.abs(wallpaper.peakNear(25, 25)) < dent / 4);
    }

    @Test
    public void withRippleOffATouchLeavesTheHeightsFlat() {
        // Written before the start, so the touch below meets touchEnabled already false.
        preferences().putBoolean("ripple", false).commit();
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        wallpaper.touch(MotionEvent.ACTION_DOWN, 240, 400);
        wallpaper.touch(MotionEvent.ACTION_MOVE, 250, 420);
        assertEquals(0f, wallpaper.peakNear(25, 25), 0f);
    }

    @Test
    public void touchEffectsFollowTheTouchOnlyWhenOn() {
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        ParticleEmitter emitter = WallpaperListener.particleEffect.getEmitters().get(0);
        wallpaper.touch(MotionEvent.ACTION_DOWN, 100, 200);
        wallpaper.touch(MotionEvent.ACTION_MOVE, 120, 300);
        assertEquals(120f, emitter.getX(), 0f);
        // Screen y 300 becomes 500: y is flipped against the 800 px height, because the emitter's
        // y grows upward.
        assertEquals(800f - 300f, emitter.getY(), 0f);

        // The static flag is read per touch, so turning it off mid-run stops the emitter from
        // following.
        RippleConfig.effectsEnabled = false;
        wallpaper.touch(MotionEvent.ACTION_MOVE, 200, 100);
        assertEquals(120f, emitter.getX(), 0f);
    }

    @Test
    public void touchUpPlaysTheDropSoundOnlyWithSoundAndRippleOn() {
        RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
        final int[] plays = {0};
        // A proxy Sound counts calls to play. It returns 0L for methods declared to return long,
        // because null cannot be unboxed to a primitive, and null for every other method.
        wallpaper.service.listener.assets.dropSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
                new Class<?>[] {Sound.class}, (proxy, method, args) -> {
                    if (method.getName().equals("play")) plays[0]++;
                    return method.getReturnType() == long.class ? 0L : null;
                });
        // Of the three sound and ripple pairs, only the first has both on, so exactly one play is
        // expected.
        boolean[][] settings = {{true, true}, {true, false}, {false, true}};
        for (boolean[] soundAndRipple : settings) {
            RippleConfig.soundEnabled = soundAndRipple[0];
            RippleConfig.touchEnabled = soundAndRipple[1];
            wallpaper.touch(MotionEvent.ACTION_DOWN, 240, 400);
            wallpaper.touch(MotionEvent.ACTION_UP, 240, 400);
        }
        assertEquals(1, plays[0]);
    }
}
