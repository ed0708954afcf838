/*
 * Animates and draws the falling drop sprites. update spawns at most one drop per call, at least
 * 500 ms apart, up to RippleConfig.maxDrops. It then moves every drop by its velocity and removes
 * those past the margins. render draws the list through an orthographic camera that matches the
 * drops' 400 by 640 space, so each frame needs update to move the drops and render to show them.
 * Every input callback returns false and consumes nothing.
 */
package com.evtario.Note4PaintLWP.ripple;

import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

public final class RippleRenderer implements InputProcessorLW {
    ArrayList<Drop> drops;
    long now;
    OrthographicCamera camera;
    SpriteBatch batch;
    long lastSpawnTime;
    /**
     * currentDrop and currentType are scratch values for the loops and are not carried between
     * calls.
     */
    Drop currentDrop;
    int currentType;
    RippleAssets assets;
    
    public RippleRenderer(RippleAssets assets) {
        this.drops = new ArrayList<Drop>();
        this.now = System.currentTimeMillis();
        this.lastSpawnTime = System.currentTimeMillis();
        this.assets = assets;
        
        this.batch = new SpriteBatch();
        
        // Create a new camera
        this.camera = new OrthographicCamera(400, 640);
        
        // Centering on half the viewport makes world x 0 to 400 and y 0 to 640 fill the view.
        this.camera.position.set(200, 320, 0);
        
        // Spawn 25 drops at launch
        for (int count = 0; count < 25; ++count) {
            this.drops.add(new Drop((byte) 0));
        }
    }
    
    public final void render() {
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        
        this.batch.enableBlending();
        this.batch.begin();
        
        // Draw existing drops on the screen
        for (Drop drop : this.drops) {
            this.currentType = drop.type;
            // Width and height are half the region size, and the origin sits at the center of that
            // rectangle. A 64 by 64 region therefore draws as 32 by 32, scaled by drop.scale about
            // the point 16, 16.
            this.batch.draw(this.assets.regions[this.currentType], drop.position.x,
                drop.position.y, this.assets.origins[this.currentType].halfWidth / 2.0f,
                this.assets.origins[this.currentType].halfHeight / 2.0f, this.assets.origins[this.currentType]
                .halfWidth, this.assets.origins[this.currentType].halfHeight, drop.scale, drop.scale, 0);
        }
        this.batch.end();
    }
    
    public final void update() {
        this.now = System.currentTimeMillis();
        
        // More than 500 ms must pass, and only one drop is added per call, so even a long stall
        // adds a single drop.
        if (this.now > this.lastSpawnTime + 500 && this.drops.size() < RippleConfig.maxDrops) {
            this.drops.add(new Drop());
            this.lastSpawnTime = now;
        }
        Iterator<Drop> iterator = this.drops.iterator();
        while (iterator.hasNext()) {
            this.currentDrop = iterator.next();
            // Subtracting moves the drop down. With speed 1 the velocity is 0.5 to 1, so a drop
            // starting at y 640 needs about 690 to 1380 updates to pass -50.
            currentDrop.position.sub(currentDrop.velocity);
            if (this.currentDrop.position.x < -50 || this.currentDrop.position.x > 450) {
                this.currentDrop.alive = false;
            }
            if (this.currentDrop.position.y < -50) {
                this.currentDrop.alive = false;
            }
            if (!(this.currentDrop.alive)) {
                // Removing through the iterator avoids a ConcurrentModificationException from
                // changing the list mid-loop.
                iterator.remove();
            }
        }
    }
    
    @Override
    public final void touchDrop(int touchX, int touchY) {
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
    public final boolean keyTyped(char character) {
        return false;
    }
    
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }
    
    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }
    
    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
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
}
