/*
 * Runs a damped wave on a 51 by 51 height grid and turns it into mesh vertices. Touches are
 * projected through the perspective camera onto the z = 0 plane and press a cosine-shaped dent
 * into the grid. They can also position and start the shared particle effect, and a release can
 * play a sound. simulate advances the wave in fixed 0.045 s steps, with two grids swapping roles
 * each step. It then blends the last two states by the leftover time and gives the result to
 * VertexBuilder for the mesh.
 */
package com.evtario.Note4PaintLWP.ripple;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.evtario.Note4PaintLWP.WallpaperListener;

public final class RippleSimulation implements InputProcessorLW {
    
    final Vector3 touchPoint;
	public float[][] previousHeights;
    public float[][] heights;
    public float[][] interpolatedHeights;
    public int damping;
    PerspectiveCamera camera;
    VertexBuilder vertexBuilder;
    Mesh mesh;
    float accumulator;
    Plane plane;
    RippleAssets assets;
    
    public RippleSimulation(VertexBuilder vertexBuilder, Mesh mesh, 
    		PerspectiveCamera camera, RippleAssets assets) {
    	this.touchPoint = new Vector3();
        // Plane through the origin spanned by the x and y axes, so touches land on z = 0, where
        // the grid lies.
        this.plane = new Plane(new Vector3(), new Vector3(1, 0, 0), new Vector3(0, 1, 0));
        this.damping = 2;
        this.previousHeights = new float[51][51];
        this.heights = new float[51][51];
        this.interpolatedHeights = new float[51][51];
        
        this.camera = camera;
        this.vertexBuilder = vertexBuilder;
        this.mesh = mesh;
        this.assets = assets;
        
        // Makes this object the libgdx input processor, replacing any set before.
        Gdx.input.setInputProcessor(this);
    }
    
    @Override
    public final boolean keyTyped(char character) {
        return false;
    }
    
    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }
    
    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }
    
    @Override
    public final boolean mouseMoved(int x, int y) {
        return false;
    }
    
    @Override
    public final boolean scrolled(int data) {
        return false;
    }
    
    private void applyTouch(int touchX, int touchY) {
        Ray ray = this.camera.getPickRay(touchX, touchY);
        Intersector.intersectRayPlane(ray, this.plane, this.touchPoint);
        // Outer indices follow the touch y and inner ones the touch x, so heights[y][x] has y
        // taken from touchPoint.x. Each range runs from t - r up to t + r - 1 and is kept within 0
        // to 49.
        for (int x = Math.max(0, (int) touchPoint.y - RippleConfig.rippleRadius); x < Math.min(50,
            (int) touchPoint.y + RippleConfig.rippleRadius); ++x) {
            for (int y = Math.max(0, (int) touchPoint.x - RippleConfig.rippleRadius); y < Math.min(50,
                (int) touchPoint.x + RippleConfig.rippleRadius); ++y) {
                // Cosine falloff over distance d and radius r. With depth -10 and r 2, d 0 adds
                // -10, d 1 adds about -7.07 and d 2 or more adds 0.
                float val = this.heights[y][x] + RippleConfig.rippleDepth * Math.max(0, (float) Math.cos(Math.PI / 2 * Math.sqrt(touchPoint.dst2(y, x, 0)) / RippleConfig.rippleRadius));
                // rippleDepth is negative, so this clamps to rippleDepth below and -rippleDepth
                // above, which is -10 to 10 by default.
                if (val < RippleConfig.rippleDepth) {
                    val = RippleConfig.rippleDepth;
                } else if (val > -RippleConfig.rippleDepth) {
                    val = -RippleConfig.rippleDepth;
                }
                this.heights[y][x] = val;
            }
        }
    }
    
    @Override
    public final boolean touchDown(int touchX, int touchY, int pointer, int button) {
    	if (RippleConfig.effectsEnabled) {
    		if (WallpaperListener.particleEffect != null) {
        		WallpaperListener.particleEffect.start();
            	// Screen y grows downward while the effect uses bottom-up coordinates, so y is
            	// flipped against the screen height.
            	WallpaperListener.particleEffect.setPosition(touchX, -touchY + Gdx.graphics.getHeight());
        	}
    	}
        if (RippleConfig.touchEnabled) {
            this.damping = 2;
            // Writes into heights, the older buffer that the next step subtracts from the neighbor
            // average.
            applyTouch(touchX, touchY);
        }
        return false;
    }
    
    @Override
    public final void touchDrop(int touchX, int touchY) {
    }
    
    @Override
    public final boolean touchDragged(int touchX, int touchY, int pointer) {
    	if (RippleConfig.effectsEnabled) {
    		if (WallpaperListener.particleEffect != null) {
    			WallpaperListener.particleEffect.start();
            	WallpaperListener.particleEffect.setPosition(touchX, -touchY + Gdx.graphics.getHeight());
    		}
    	}
        if (RippleConfig.touchEnabled) {
            applyTouch(touchX, touchY);
            this.damping = 2;
        }
        return false;
    }
    
    @Override
    public final boolean touchUp(int touchX, int touchY, int pointer, int button) {
    	if (RippleConfig.effectsEnabled) {
    		if (WallpaperListener.particleEffect != null) {
    			WallpaperListener.particleEffect.allowCompletion();
    		}
    	}	
        if (RippleConfig.soundEnabled && RippleConfig.touchEnabled) {
            // Plays on every release while both flags are on, whatever effectsEnabled is.
            this.assets.dropSound.play();
        }
        return false;
    }
    
    public final void simulate() {
        this.accumulator += Gdx.graphics.getDeltaTime();
        // A 0.1 s frame runs two steps and keeps 0.01 s for the next call.
        while (this.accumulator > 0.045f) {
            for (int x = 0; x < 51; ++x) {
                for (int y = 0; y < 51; ++y) {
                    if (y > 0 && y < 50 && x > 0 && x < 50) {
                        // Only interior cells get the wave update. For example, four neighbors of
                        // 4 with an old value of 0 give 16 / 2 - 0 = 8, which becomes 7.2 after
                        // the decay below. Only upward peaks are capped.
                        this.heights[y][x] = (previousHeights[y - 1][x] + previousHeights[y + 1][x] +
                            previousHeights[y][x + 1] + previousHeights[y][x - 1]) / damping - this.heights[y][x];
                        if (this.heights[y][x] > 10) {
                            this.heights[y][x] = 10;
                        }
                    }
                    // Every cell, borders included, loses 10% per step; border cells are never
                    // computed from neighbors and only decay toward 0.
                    this.heights[y][x] = 0.9f * this.heights[y][x];
                }
            }
            // After the swap, previousHeights holds the state just computed and heights holds the
            // older one, which the next step overwrites.
            float[][] temp = this.heights;
            this.heights = previousHeights;
            this.previousHeights = temp;
            this.accumulator -= 0.045f;
        }
        // alpha is the leftover fraction of a step. For example, 0.0225 s left gives 0.5, and the
        // newer grid in previousHeights is weighted by alpha.
        float alpha = this.accumulator / 0.045f;
        // Only indices 0 to 49 are blended; row and column 50 of interpolatedHeights stay 0.
        for (int x = 0; x < 50; ++x) {
            for (int y = 0; y < 50; ++y) {
                interpolatedHeights[y][x] = previousHeights[y][x] * alpha + (1.0f - alpha) * heights[y][x];
            }
        }
        this.mesh.setVertices(this.vertexBuilder.buildVertices(interpolatedHeights));
    }
}
