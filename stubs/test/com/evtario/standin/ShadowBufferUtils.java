// Stand-in for the native memory calls of libGDX's BufferUtils: direct buffers from the Java heap
// and copies in Java.
package com.evtario.standin;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes);
    }

    /** The buffer is left to the garbage collector. */
    @Implementation
    protected static void freeMemory(ByteBuffer buffer) {
    }

    /** Copies numFloats floats from src[offset] to the start of dst. */
    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        // dst is cast, so only a ByteBuffer works here, unlike the native copy into any direct
        // buffer.
        ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder());
        bytes.clear();
        bytes.asFloatBuffer().put(src, offset, numFloats);
    }
}
