// Stand-in for loading libGDX's native library: gdx 0.9.9 ships desktop natives for x86 only, so
// the natives that the wallpaper reaches get Java bodies in the shadows beside this one instead.
package com.evtario.standin;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
    /**
     * Loads nothing, so a native call without a shadow throws UnsatisfiedLinkError.
     */
    @Implementation
    protected static void load() {
    }
}
