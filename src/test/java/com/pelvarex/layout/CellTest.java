/*
 * Checks what Cell.create fills in, how set and merge copy settings from another cell, how space
 * validates, and what scale and grow set. Cells built with new Cell start with their settings
 * null, and create fills defaults into them. The tests rely on that gap. set copies every setting,
 * nulls included, while merge copies only the non-null ones.
 */
package com.pelvarex.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CellTest {
    /**
     * An empty anonymous LayoutContext is enough here, because the tests only hand it to the Cell
     * constructors.
     */
    private final LayoutContext table = new LayoutContext() {
    };

    @Test
    public void createGivesTheDefaults() {
        Cell<?> cell = Cell.create(table);
        assertSame(Value.CENTER, cell.align);
        assertSame(Value.TOP, cell.valign);
        assertSame(Value.NONE, cell.fill);
        assertSame(Value.ONE, cell.expand);
        assertSame(Value.ZERO, cell.padTop);
        assertSame(Value.ZERO, cell.padLeft);
        assertSame(Value.ZERO, cell.spaceRight);
        assertSame(Value.ZERO, cell.widgetHeight);
        assertEquals(0f, cell.scaleX, 0f);
        assertEquals(Integer.valueOf(1), cell.colspan);
        assertEquals(Integer.valueOf(0), cell.growY);
        assertEquals(Integer.valueOf(1), cell.rowspan);
        assertFalse(cell.isEndRow());
        assertNull(cell.visible);
        // Value.ZERO and Value.ONE are FixedValue instances holding 0 and 1, and the casts in the
        // other tests depend on that.
        assertEquals(0f, ((Value.FixedValue) Value.ZERO).value, 0f);
        assertEquals(1f, ((Value.FixedValue) Value.ONE).value, 0f);
    }

    @Test
    public void setCopiesEverySettingMergeOnlyTheSetOnes() {
        Cell<String> partial = new Cell<String>(table);
        partial.align = Value.TOP;
        partial.disabled = true;

        Cell<String> set = Cell.create(table);
        set.actor = "kept";
        set.set(partial);
        assertSame(Value.TOP, set.align);
        assertTrue(set.disabled);
        assertNull("unset settings are copied too", set.valign);
        assertNull(set.colspan);
        // set copies settings only, so the actor given before the call survives.
        assertEquals("kept", set.getActor());

        Cell<String> merged = Cell.create(table);
        merged.merge(partial);
        // merge(null) must change nothing, leaving the result of the first merge as it was.
        merged.merge(null);
        assertSame(Value.TOP, merged.align);
        assertTrue(merged.disabled);
        // valign and colspan keep the defaults from create because partial leaves them null.
        assertSame(Value.TOP, merged.valign);
        assertEquals(Integer.valueOf(1), merged.colspan);
    }

    @Test
    public void spaceSetsAllFourSidesAndRefusesANegative() {
        Cell<?> cell = Cell.create(table).space(4f);
        assertEquals(4f, ((Value.FixedValue) cell.spaceTop).value, 0f);
        assertSame(cell.spaceTop, cell.spaceLeft);
        assertSame(cell.spaceTop, cell.spaceBottom);
        assertSame(cell.spaceTop, cell.spaceRight);
        // Zero is accepted, and only a negative value is refused.
        assertEquals(0f, ((Value.FixedValue) cell.space(0f).spaceRight).value, 0f);
        try {
            cell.space(-1f);
            fail("negative space was taken");
        } catch (IllegalArgumentException expected) {
            // The refused call must leave the earlier zero spacing in place, so space checks its
            // argument before it assigns any side.
            assertEquals(0f, ((Value.FixedValue) cell.spaceLeft).value, 0f);
        }
    }

    @Test
    public void scaleGrowAndEndRow() {
        // new Cell is used rather than create, so every value checked below was set by scale or
        // grow alone.
        Cell<?> cell = new Cell<Object>(table).scale().grow();
        assertEquals(1f, cell.scaleX, 0f);
        assertEquals(1f, cell.scaleY, 0f);
        assertEquals(Integer.valueOf(1), cell.growX);
        assertEquals(Integer.valueOf(1), cell.growY);
        // On a new Cell endRow is unset, and isEndRow treats that as false.
        assertFalse("endRow unset", cell.isEndRow());
        cell.endRow = true;
        assertTrue(cell.isEndRow());
    }
}
