/*
 * Turns a 51 by 51 height grid into a flat vertex grid whose texture coordinates are shifted by
 * the local slope.
 */
package com.evtario.Note4PaintLWP.ripple;

public final class VertexBuilder {
    private float[] vertices;
    
    public VertexBuilder() {
        // 51 × 51 vertices times five floats (x, y, z, u, v) is 13005; the same array is refilled
        // and returned on every call.
        this.vertices = new float[13005];
    }
    
    public final float[] buildVertices(float[][] heights) {
        int offset = 0;
        for (int y = 0; y <= 50; ++y) {
            for (int x = 0; x <= 50; ++x) {
                float normalX = 0;
                float normalY = 0;
                if (x > 0 && x < 50 && y > 0 && y < 50) {
                    normalX = heights[x - 1][y] - heights[x + 1][y];
                    normalY = heights[x][y - 1] - heights[x][y + 1];
                }
                this.vertices[offset++] = x;
                this.vertices[offset++] = y;
                this.vertices[offset++] = 0;
                // 0.02 maps grid 0 to 50 onto texture 0 to 1. A slope of 4 at x 10 gives u 0.28
                // instead of 0.2.
                this.vertices[offset++] = (x + normalX) * 0.02f;
                this.vertices[offset++] = (y + normalY) * 0.02f;
            }
        }
        return this.vertices;
    }
}
