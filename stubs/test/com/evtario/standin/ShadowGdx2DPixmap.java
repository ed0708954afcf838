// Stand-in for libGDX's native image decoder: png and jpg are decoded with javax.imageio into
// RGBA8888 pixels.
package com.evtario.standin;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
    private static long nextPixmap = 1;
    private static String failureReason;

    /** Fills nativeData with the pixmap's handle, width, height and format; null when undecodable. */
    @Implementation
    protected static synchronized ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            failureReason = "not a png or jpg image";
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                pixels.putInt(argb << 8 | argb >>> 24);
            }
        }
        pixels.flip();
        // The handle is a counter starting at 1, not a native address.
        nativeData[0] = nextPixmap++;
        nativeData[1] = image.getWidth();
        nativeData[2] = image.getHeight();
        // Always RGBA8888, with requestedFormat ignored, where the native loader converts to it.
        nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
        return pixels;
    }

    @Implementation
    protected static String getFailureReason() {
        return failureReason;
    }
}
