package com.pelvarex.layout;

/** The table that a cell belongs to. */
public interface LayoutContext {
}
