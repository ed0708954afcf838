/*
 * Declares no members, so it carries no settings or behavior.
 */
package com.evtario.Note4PaintLWP.ripple;

public final class RippleDefaults {
}
