/*
 * Holds one falling sprite: its position, per-update velocity, scale, sprite type and alive flag.
 * Both constructors place the drop at random and pick its size and type from the current
 * RippleConfig modes. They differ only in the band of starting heights.
 */
package com.evtario.Note4PaintLWP.ripple;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class Drop {
    
    Vector2 position;
    
    float scale;
    Vector2 velocity;
    boolean alive;
    int type;

    /**
     * Used for the initial fill. The byte is never read and only selects this overload, whose y
     * band of 300 to 640 spreads drops over the upper half of the 640-unit view.
     */
    public Drop(byte x) {
        // MathUtils.random with int bounds gives whole numbers with both ends included, so x is 5
        // to 400.
        this.position = new Vector2(MathUtils.random(5, 400), MathUtils.random(300, 640));
        // Velocity is subtracted, so a positive y moves the drop down. With dropSpeed 1 it moves
        // 0.5 to 1 unit per update.
        this.velocity = new Vector2(0, MathUtils.random(RippleConfig.dropSpeed - 0.5f, RippleConfig.dropSpeed));
        
        // Modes 0 to 3 map to growing scale ranges. Any other mode leaves scale at 0, and such a
        // drop is drawn with no size.
        switch (RippleConfig.dropSizeMode) {
            case 0: {
                this.scale = MathUtils.random(0.1f, 0.5f);
                break;
            }
            case 1: {
                this.scale = MathUtils.random(0.5f, 1.0f);
                break;
            }
            case 2: {
                this.scale = MathUtils.random(0.7f, 1.2f);
                break;
            }
            case 3: {
                this.scale = MathUtils.random(0.8f, 1.4f);
                break;
            }
        }
        
        // A mode outside 0 to 3 leaves type at its default 0.
        switch (RippleConfig.dropTypeMode) {
            case 0: {
                this.type = 0;
                break;
            }
            case 1: {
                this.type = 1;
                break;
            }
            case 2: {
                this.type = 2;
                break;
            }
            case 3: {
                // random(2) returns 0, 1 or 2, one of the three atlas regions, so this mode mixes
                // all drop kinds.
                this.type = MathUtils.random(2);
                break;
            }
        }
        
        this.alive = true;
    }
    
    /**
     * Used for later spawns; y starts between 500 and 640, near the top edge.
     */
    public Drop() {
        this.position = new Vector2(MathUtils.random(5, 400), MathUtils.random(500, 640));
        this.velocity = new Vector2(0, MathUtils.random(RippleConfig.dropSpeed - 0.5f, RippleConfig.dropSpeed));
        
        switch (RippleConfig.dropSizeMode) {
	        case 0: {
	                this.scale = MathUtils.random(0.1f, 0.5f);
	                break;
	        }
	        case 1: {
	                this.scale = MathUtils.random(0.5f, 1.0f);
	                break;
	        }
	        case 2: {
	                this.scale = MathUtils.random(0.7f, 1.2f);
	                break;
	        }
	        case 3: {
	                this.scale = MathUtils.random(0.8f, 1.4f);
	                break;
	        }
        }
        
        switch (RippleConfig.dropTypeMode) {
	        case 0: {
	                this.type = 0;
	                break;
	        }
	        case 1: {
	                this.type = 1;
	                break;
	        }
	        case 2: {
	                this.type = 2;
	                break;
	        }
	        case 3: {
	                this.type = MathUtils.random(2);
	                break;
	        }
        }
        
        this.alive = true;
    }
}
