/*
 * Cell settings are shared constant instances. ZERO and ONE carry a number in FixedValue, while
 * CENTER, TOP and NONE are bare anonymous subclasses with no data, told apart only by reference.
 */
package com.pelvarex.layout;

/**
 * A cell setting: a fixed number, or one of the named constants for an alignment or a fill.
 */
public abstract class Value {
    public static final Value ZERO = new FixedValue(0);
    public static final Value ONE = new FixedValue(1);
    public static final Value CENTER = new Value() {
    };
    public static final Value TOP = new Value() {
    };
    public static final Value NONE = new Value() {
    };

    /** A value that is always the same number. */
    public static class FixedValue extends Value {
        final float value;

        public FixedValue(float value) {
            this.value = value;
        }
    }
}
