// Stand-in for the system's side of a live wallpaper connection, which Android attaches to each
// engine before its first callback and Robolectric does not: without it an engine cannot say
// whether it runs as a preview. This host runs the wallpaper on the home screen, not as a preview.
package com.evtario.standin;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
    @Implementation
    protected boolean isPreview() {
        // Always false, where the real engine asks its connection.
        return false;
    }
}
