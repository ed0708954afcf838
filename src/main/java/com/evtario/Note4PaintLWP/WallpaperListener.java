/*
 * Renders the wallpaper scene with libGDX. Each frame draws a textured 51 x 51 vertex grid fed by
 * RippleSimulation, then the optional drops from RippleRenderer, then one particle emitter. create
 * builds the assets, camera, mesh and simulation. resize replaces the camera and the simulation.
 * render sets the projection, advances the simulation and draws the layers in that order. Settings
 * travel through the static RippleConfig fields, which Wallpaper and Settings fill.
 */
package com.evtario.Note4PaintLWP;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.evtario.Note4PaintLWP.ripple.RippleAssets;
import com.evtario.Note4PaintLWP.ripple.RippleConfig;
import com.evtario.Note4PaintLWP.ripple.RippleDefaults;
import com.evtario.Note4PaintLWP.ripple.RippleRenderer;
import com.evtario.Note4PaintLWP.ripple.RippleSimulation;
import com.evtario.Note4PaintLWP.ripple.VertexBuilder;

public final class WallpaperListener implements ApplicationListener {
	PerspectiveCamera camera;
	public static ParticleEffect particleEffect;
    Mesh mesh;
	VertexBuilder vertexBuilder;
	RippleDefaults rippleSurface;
	RippleSimulation rippleSimulation;
	RippleRenderer dropManager;
    RippleAssets assets;
    SpriteBatch batch;
    Array<ParticleEmitter> emitters;

    Wallpaper wallpaper;

    public WallpaperListener(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
	public final void create() {
		// Lets textures whose sides are not powers of two load without an error.
		Texture.setEnforcePotImages(false);
        assets = new RippleAssets();
        dropManager = new RippleRenderer(assets);
        RippleConfig.screenWidth = Gdx.graphics.getWidth();
        RippleConfig.screenHeight = Gdx.graphics.getHeight();
        // For a 1080 x 1920 portrait screen this gives 1080 / 1920 = 0.5625. The cast keeps the
        // division from being an integer one.
        RippleConfig.aspectRatio = RippleConfig.screenWidth / (float)RippleConfig.screenHeight;
        camera = new PerspectiveCamera(90.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(25.0f, 25.0f, 25.0f);
        camera.near = 0.1f;
        camera.far = 1000.0f;
        rippleSurface =  new RippleDefaults();
        vertexBuilder = new VertexBuilder();
        if (mesh == null) {
            // gen mesh: a 51 x 51 vertex grid, two triangles per grid square
            VertexAttribute[] attributes=new VertexAttribute[]{
                    new VertexAttribute(Usage.Position, 3, "a_Position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
            };
            // 51 * 51 = 2601 vertices, and 50 * 50 squares * 2 triangles * 3 indices = 15000
            // indices. The largest index, 2600, fits in a short.
            mesh =new Mesh(false, 2601, 15000, attributes);
            short[] indices = new short[15000];

            int i = 0;
            for (short x = 0; x < 50; x++) {
                for (short y = 0; y < 50; y++) {
                    // Vertex (x, y) sits at x * 51 + y. The square at x = 0, y = 0 becomes
                    // triangles (0, 1, 51) and (1, 52, 51).
                    indices[i++] = (short) ((x * 51) + y);
                    indices[i++] = (short) ((x * 51) + y + 1);
                    indices[i++] = (short) (((x + 1) * 51) + y);

                    indices[i++] = (short) ((x * 51) + y + 1);
                    indices[i++] = (short) (((x + 1) * 51) + y + 1);
                    indices[i++] = (short) (((x + 1) * 51) + y);
                }
            }
            mesh.setIndices(indices);

            rippleSimulation = new RippleSimulation(vertexBuilder, mesh,camera, assets);
            // The mesh's first vertex data comes from the simulation's initial heights.
            mesh.setVertices(vertexBuilder.buildVertices(rippleSimulation.heights));
        }
        batch = new SpriteBatch();
        particleEffect = new ParticleEffect();
        // The effect file and its images both load from the root of the internal assets.
        particleEffect.load(Gdx.files.internal("effect11"), Gdx.files.internal(""));
        particleEffect.setPosition(0f, 0f);
        // keep only the first emitter of the effect
        emitters = new Array<ParticleEmitter>(particleEffect.getEmitters());
        particleEffect.getEmitters().clear();
        particleEffect.getEmitters().add(emitters.get(0));
        particleEffect.allowCompletion();
    }

	@Override
	public final void resize(int width, int height) {
        // A new camera object replaces the old one, so the simulation is rebuilt below to receive
        // it.
        camera = new PerspectiveCamera(90.0f, width, height );
        camera.near = 0.1f;
        camera.far = 1000.0f;

        // Ratio of height to width. In landscape the camera's z becomes 50 / (2 / offset) = 25 *
        // offset, so a 1920 x 1080 screen gives 25 * 0.5625 = 14.0625. Portrait keeps z at 25.
        float offset = (float)height/width;
        RippleConfig.screenWidth = Gdx.graphics.getWidth();
        RippleConfig.screenHeight = Gdx.graphics.getHeight();

        if(width < height){
            camera.position.set(25.0f, 25.0f, 25.0f);
        }else{
            camera.position.set(25.0f, 25.0f, 50.0f/(2.0f/offset));
        }

        rippleSimulation = new RippleSimulation(vertexBuilder, mesh,camera, assets);
        camera.fieldOfView = 270.0f;
	}

	@Override
	public final void render() {
		// clear screen
		GL10 gl = Gdx.graphics.getGL10();
        gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// begin rendering with camera and model view matrices
		camera.update();
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
        // Loads the camera's combined matrix as the fixed-function projection and resets
        // model-view to identity, so the mesh is drawn in world coordinates.
        gl.glLoadMatrixf(camera.combined.val, 0);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // The simulation is stepped before the mesh is drawn, so each frame shows the current
        // state.
        rippleSimulation.simulate();


        gl.glEnable(GL10.GL_TEXTURE_2D);
        // RippleConfig.backgroundIndex, from the "bg" preference, picks the texture.
        assets.textures[RippleConfig.backgroundIndex].bind();
        mesh.render(GL10.GL_TRIANGLES);

        if(RippleConfig.dropsEnabled){
            dropManager.update();
            dropManager.render();
        }

        // Each of the three handled values sets radius 2 and depth -10. Any other value leaves the
        // previous settings in place.
        switch (RippleConfig.rippleDensity){
            case 0:
                RippleConfig.rippleRadius = 2;
                RippleConfig.rippleDepth = -10.0f;
                break;
            case 1:
                RippleConfig.rippleRadius = 2;
                RippleConfig.rippleDepth = -10.0f;
                break;
            case 2:
                RippleConfig.rippleRadius = 2;
                RippleConfig.rippleDepth = -10.0f;
                break;
        }

        // The particle batch is drawn last, so particles appear over the mesh and the drops. The
        // frame delta time advances the effect.
        batch.begin();
        particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
        batch.end();
	}
	@Override
	public final void pause() {

	}
	@Override
	public final void resume() {
		camera.fieldOfView = 270.0f;
	}
	@Override
	public final void dispose() {
        // Frees the GL resources made in create, including every background texture and the atlas.
        mesh.dispose();
        batch.dispose();
        particleEffect.dispose();
        assets.atlas.dispose();
        for (Texture texture : assets.textures) texture.dispose();
	}
}
