/*
 * Robolectric tests of the ripple package rules, mostly on a RunningWallpaper started with drops
 * on and a given maximum drop count. They check how drops fall, grow to the maximum and are
 * removed outside the world. They check one simulation step's spread, damping and upward clamp,
 * the clamp of repeated touches at rippleDepth, the texture shift that the vertex builder derives
 * from neighbouring heights, and the scale, type and start height that each drop mode gives.
 */
package com.evtario.Note4PaintLWP.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evtario.Note4PaintLWP.StartApp.RunningWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RippleRulesTest {
    /**
     * The "density" preference sets the maximum number of drops.
     */
    private static RunningWallpaper startWithDrops(String maxDrops) {
        RuntimeEnvironment.getApplication().getSharedPreferences("evtario_Note4PaintLiveWallpaper", Context.MODE_PRIVATE)
                .edit().putBoolean("drop", true).putString("density", maxDrops).commit();
        return new RunningWallpaper(480, 800);
    }

    @Test
    public void dropsFallGrowToMaxDropsAndLeaveTheWorld() throws Exception {
        RunningWallpaper wallpaper = startWithDrops("26");
        RippleRenderer renderer = wallpaper.drops();
        assertTrue(renderer.drops.size() >= 25);
        Drop first = (Drop) renderer.drops.get(0);
        float y = first.position.y;
        wallpaper.frames(1, 0);
        // Drops fall toward smaller y, so y grows upward in this world.
        assertTrue(first.position.y < y);

        // Two frames 550 ms apart give enough time to reach the maximum of 26.
        wallpaper.frames(2, 550);
        assertEquals(26, renderer.drops.size());
        // One frame of falling takes this drop past -50, and it must go without a new drop
        // replacing it in the same frame.
        first.position.y = -49.9f;
        wallpaper.frames(1, 0);
        assertTrue(!renderer.drops.contains(first));
        assertEquals(25, renderer.drops.size());
    }

    @Test
    public void rendererRemovesOnlyDropsMoreThan50OutsideTheWorld() {
        RippleRenderer renderer = startWithDrops("0").drops();
        renderer.drops.clear();
        // With the world 0..400 wide, drops exactly 50 outside (x -50 or 450, y -50) stay, and
        // those 50.5 outside go. Velocity 0 keeps update from moving them first.
        float[][] places = {{-50, 100}, {450, 100}, {200, -50}, {-50.5f, 100}, {450.5f, 100}, {200, -50.5f}};
        List<Drop> kept = new ArrayList<Drop>();
        for (float[] place : places) {
            Drop drop = new Drop();
            drop.position.set(place[0], place[1]);
            drop.velocity.set(0, 0);
            renderer.drops.add(drop);
            if (kept.size() < 3) kept.add(drop);
        }
        renderer.update();
        // Equality with the list also checks that removal keeps the survivors in their order.
        assertEquals(kept, renderer.drops);
    }

    @Test
    public void simulationStepSpreadsHalfTheNeighboursFadesAndClampsOnlyUpward() throws Exception {
        RunningWallpaper wallpaper = startWithDrops("0");
        wallpaper.frames(2, 0); // frame times, and so each frame's share of a step, are now small
        RippleSimulation simulation = wallpaper.simulation();
        simulation.heights = new float[51][51];
        simulation.previousHeights = new float[51][51];
        // A single step computes half the sum of a cell's four neighbours in previousHeights minus
        // its own heights value, then multiplies by 0.9. Example: cell (10,11) has the neighbour 4
        // at (10,10), giving 4/2 - 0 = 2, then 1.8; cell (10,10) gives 0 - 1 = -1, then -0.9.
        simulation.previousHeights[10][10] = 4f;
        simulation.previousHeights[30][29] = 30f;
        simulation.previousHeights[30][31] = 30f;
        simulation.previousHeights[40][39] = -30f;
        simulation.previousHeights[40][41] = -30f;
        simulation.heights[10][10] = 1f;
        // An accumulator of exactly 0.045 runs one 45 ms step.
        simulation.accumulator = 0.045f;
        simulation.simulate();

        // One step: the new state is now previousHeights, the older one heights.
        assertEquals(0.9f * 2f, simulation.previousHeights[10][11], 1e-6f);
        assertEquals(0.9f * 2f, simulation.previousHeights[9][10], 1e-6f);
        assertEquals(0.9f * -1f, simulation.previousHeights[10][10], 1e-6f);
        // The neighbours 30 and 30 give 30, which is capped at 10 before damping, so the result is
        // 9. The -30 at (40, 40) is not clamped, which shows the clamp works only upward.
        assertEquals(0.9f * 10f, simulation.previousHeights[30][30], 1e-6f);
        assertEquals(0.9f * -30f, simulation.previousHeights[40][40], 1e-6f);
        // After the swap, heights holds the previous state, so the old 4 at (10, 10) is back.
        assertEquals(4f, simulation.heights[10][10], 0f);
    }

    @Test
    public void repeatedTouchesClampTheDentAtRippleDepth() {
        RunningWallpaper wallpaper = startWithDrops("0");
        // Three touches at the same point would dent past -10 without the clamp.
        RippleConfig.rippleDepth = -10f;
        for (int i = 0; i < 3; i++) {
            wallpaper.simulation().touchDragged(240, 400, 0);
        }
        float deepest = 0;
        for (float[] row : wallpaper.simulation().heights) {
            for (float h : row) deepest = Math.min(deepest, h);
        }
        assertEquals(-10f, deepest, 0f);
    }

    @Test
    public void vertexBuilderShiftsTextureByNeighbourHeightsExceptAtEdges() {
        float[][] heights = new float[51][51];
        heights[9][20] = 3f;
        heights[11][20] = 1f;
        heights[10][19] = -1f;
        heights[1][5] = 7f;
        float[] vertices = new VertexBuilder().buildVertices(heights);
        // Vertices hold five floats each, laid out row by row with y as the row, so (x 10, y 20)
        // starts at (20 × 51 + 10) × 5.
        int at = (20 * 51 + 10) * 5;
        assertEquals(10f, vertices[at], 0f);
        assertEquals(20f, vertices[at + 1], 0f);
        // u is (x + h[x-1][y] - h[x+1][y]) × 0.02 = (10 + 3 - 1) × 0.02 = 0.24, and v is (y +
        // h[x][y-1] - h[x][y+1]) × 0.02 = (20 - 1) × 0.02 = 0.38. A step of 0.02 spreads 50 cells
        // over 0..1.
        assertEquals((10 + 2f) * 0.02f, vertices[at + 3], 1e-6f);
        assertEquals((20 - 1f) * 0.02f, vertices[at + 4], 1e-6f);
        int edge = (5 * 51) * 5;
        // At the x = 0 edge there is no shift, even though h[1][5] is 7.
        assertEquals(0f, vertices[edge + 3], 0f);
        assertEquals(5 * 0.02f, vertices[edge + 4], 1e-6f);
    }

    @Test
    public void dropSizeAndTypeFollowTheirModes() {
        // Scale ranges for size modes 0 to 3. Type modes 0 to 2 fix the type, and mode 3 picks any
        // type from 0 to 2.
        float[][] scaleRanges = {{0.1f, 0.5f}, {0.5f, 1.0f}, {0.7f, 1.2f}, {0.8f, 1.4f}};
        for (int mode = 0; mode < 4; mode++) {
            RippleConfig.dropSizeMode = mode;
            RippleConfig.dropTypeMode = mode;
            for (int i = 0; i < 50; i++) {
                Drop drop = i % 2 == 0 ? new Drop() : new Drop((byte) 0);
                assertTrue(drop.scale >= scaleRanges[mode][0] && drop.scale <= scaleRanges[mode][1]);
                assertTrue(mode < 3 ? drop.type == mode : drop.type >= 0 && drop.type <= 2);
                // The no-argument constructor starts a drop at y 500..640, and the byte
                // constructor starts one at 300..640.
                assertTrue(drop.position.y >= (i % 2 == 0 ? 500 : 300) && drop.position.y <= 640);
            }
        }
        // With a mode outside 0..3, scale stays 0 and type stays 0.
        RippleConfig.dropSizeMode = 4;
        RippleConfig.dropTypeMode = 4;
        Drop outside = new Drop();
        assertEquals(0f, outside.scale, 0f);
        assertEquals(0, outside.type);
    }
}
