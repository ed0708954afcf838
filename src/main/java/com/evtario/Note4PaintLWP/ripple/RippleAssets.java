/*
 * Loads and holds what the drop renderer and ripple simulation share: one linearly filtered
 * background texture, three drop sprites from an atlas, their half sizes and the touch sound. All
 * loading happens in the constructor, so it must run once libgdx files, graphics and audio are
 * available.
 */
package com.evtario.Note4PaintLWP.ripple;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RippleAssets {
    
    public DropOrigin[] origins;
    public TextureAtlas.AtlasRegion[] regions;
    public Sound dropSound;
    public TextureAtlas atlas;
    public Texture[] textures;
    
    public RippleAssets() {
        origins = new DropOrigin[3];
        regions = new TextureAtlas.AtlasRegion[3];
        textures = new Texture[1];

        textures[0] = new Texture(Gdx.files.internal("image01.jpg"));
        for (Texture texture : textures) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        
        
        // Drop sheet
        this.atlas = new TextureAtlas(Gdx.files.internal("drop"));
        // The index order defines Drop.type: type 0 draws dropA, 1 draws dropB and 2 draws dropC.
        this.regions[0] = atlas.findRegion("dropA");
        this.regions[1] = atlas.findRegion("dropB");
        this.regions[2] = atlas.findRegion("dropC");
        
        // Must follow the region lookups, because each origin reads its region's pixel size.
        buildOrigins();
        
        this.dropSound = Gdx.audio.newSound(Gdx.files.internal("sound.mp3"));
    }
    
    private void buildOrigins() {
        for (int count = 0; count < origins.length; count++) {
            origins[count] = new DropOrigin(regions[count]);
        }
    }
    
    public final class DropOrigin {
        public final float halfWidth;
        public final float halfHeight;
        
        DropOrigin(TextureRegion region) {
            // A 64 by 48 region gives 32 and 24.
            this.halfWidth = region.getRegionWidth() / 2.0f;
            this.halfHeight = region.getRegionHeight() / 2.0f;
        }
    }
}
