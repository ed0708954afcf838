/*
 * Holds global mutable settings that the drops, renderer and ripple simulation read at the moment
 * they use them. A change therefore applies at the next spawn, touch or step.
 */
package com.evtario.Note4PaintLWP.ripple;

public final class RippleConfig {    
    // GENERAL
    
    public static float rippleDepth = -10.0f;   
    public static int rippleRadius = 2; 
    public static int screenWidth = 320;
    public static int screenHeight = 480;
    public static int backgroundIndex = 0; 
    public static boolean soundEnabled = true;  
    /**
     * Computed once when the class loads, giving 480 / 320 = 1.5; later changes to the screen size
     * do not update it.
     */
    public static float aspectRatio = (float) screenHeight / screenWidth;    
    public static boolean touchEnabled = true;  
    public static int rippleDensity = 2;
    public static boolean effectsEnabled = true; 
    public static boolean dropsEnabled = false;   
    
    // DROPS
    
    public static int maxDrops = 30;  // Maximum drops allowed on the screen.
    public static int dropSpeed = 1;
    public static int dropSizeMode = 1;
    public static int dropTypeMode = 1;
    
}
