// Stand-in for the device's OpenGL ES 1.x and the GLSurfaceView thread that drives a libGDX live
// wallpaper on Android. Robolectric has neither GL nor EGL, so every GL call here does nothing; the
// wallpaper's graphics get it as their setupGL would hand it on, and frames come as the GL thread
// would send them.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GLThreadStandIn {
    /**
     * Every GL call returns zero, false or null instead of reaching a device.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                    ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);
    private final AndroidGraphicsLiveWallpaper graphics;

    public GLThreadStandIn(AndroidLiveWallpaperService service) {
        graphics = service.getLiveWallpaper().graphics;
        graphics.gl10 = new AndroidGL10(gl);
        graphics.gl = graphics.gl10;
        Gdx.gl = graphics.gl;
        Gdx.gl10 = graphics.gl10;
    }

    public void surfaceChanged(int width, int height) {
        graphics.onSurfaceChanged(gl, width, height);
    }

    public void drawFrame() {
        graphics.onDrawFrame(gl);
    }
}
