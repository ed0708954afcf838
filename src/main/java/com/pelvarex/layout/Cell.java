/*
 * A layout cell that holds one actor plus its layout settings and computed sizes. The boxed fields
 * use null to mean "not set". create fills the defaults, set copies every boxed value including
 * nulls, and merge copies only the non-null ones. A cell's effective settings can therefore be
 * layered, with defaults first and specific overrides merged on top. The primitive fields hold
 * sizes and grid position, which set and merge never touch.
 */
package com.pelvarex.layout;

public final class Cell<C> {

    public final C getActor () {
        return actor;
    }

    /**
     * Plain floats, so they read 0 until a setter or the layout code writes them.
     */
    float prefWidth;
    float prefHeight;
    boolean clip;
    int row;
    int column;

    /**
     * The context that owns this cell. It is fixed at construction.
     */
    private final LayoutContext table;
    float minWidth;
    float minHeight;
    float maxWidth;
    float maxHeight;
    float maxX;
    float maxY;
    Value align;
    Value valign;
    Value fill;
    Value expand;
    Value padTop;
    Value padLeft;
    Value spaceTop;
    Value spaceLeft;
    Value spaceBottom;
    Value spaceRight;
    Value padBottom;
    Value padRight;
    Value widgetWidth;
    Value widgetHeight;
    Float scaleX;
    Float scaleY;
    Integer colspan;
    Integer growX;
    Integer growY;
    /** The actor that occupies this cell. */
    C actor;
    /**
     * Starts at -1 until the cell is given a layout position.
     */
    int layoutIndex = -1;
    Boolean endRow;
    Integer rowspan;
    Boolean visible;
    Boolean disabled;

    Cell (LayoutContext table) {
        this.table = table;
    }

    /** Copies every value, null or not, from the given cell. */
    final void set (Cell defaults) {
        // Copies references, so this cell and the source share the same Value objects. Sizes, row,
        // column, actor and layoutIndex are left as they were.
        align = defaults.align;
        valign = defaults.valign;
        fill = defaults.fill;
        expand = defaults.expand;
        padTop = defaults.padTop;
        padLeft = defaults.padLeft;
        spaceTop = defaults.spaceTop;
        spaceLeft = defaults.spaceLeft;
        spaceBottom = defaults.spaceBottom;
        spaceRight = defaults.spaceRight;
        padBottom = defaults.padBottom;
        padRight = defaults.padRight;
        widgetWidth = defaults.widgetWidth;
        widgetHeight = defaults.widgetHeight;
        scaleX = defaults.scaleX;
        scaleY = defaults.scaleY;
        colspan = defaults.colspan;
        growX = defaults.growX;
        growY = defaults.growY;
        endRow = defaults.endRow;
        rowspan = defaults.rowspan;
        visible = defaults.visible;
        disabled = defaults.disabled;
    }

    /** Copies only the non-null values from the given cell. */
    final void merge (Cell cell) {
        // A null cell changes nothing. For example, merging a cell that sets only colspan = 2 into
        // a default cell changes colspan and keeps every other value.
        if (cell == null) return;
        if (cell.align != null) align = cell.align;
        if (cell.valign != null) valign = cell.valign;
        if (cell.fill != null) fill = cell.fill;
        if (cell.expand != null) expand = cell.expand;
        if (cell.padTop != null) padTop = cell.padTop;
        if (cell.padLeft != null) padLeft = cell.padLeft;
        if (cell.spaceTop != null) spaceTop = cell.spaceTop;
        if (cell.spaceLeft != null) spaceLeft = cell.spaceLeft;
        if (cell.spaceBottom != null) spaceBottom = cell.spaceBottom;
        if (cell.spaceRight != null) spaceRight = cell.spaceRight;
        if (cell.padBottom != null) padBottom = cell.padBottom;
        if (cell.padRight != null) padRight = cell.padRight;
        if (cell.widgetWidth != null) widgetWidth = cell.widgetWidth;
        if (cell.widgetHeight != null) widgetHeight = cell.widgetHeight;
        if (cell.scaleX != null) scaleX = cell.scaleX;
        if (cell.scaleY != null) scaleY = cell.scaleY;
        if (cell.colspan != null) colspan = cell.colspan;
        if (cell.growX != null) growX = cell.growX;
        if (cell.growY != null) growY = cell.growY;
        if (cell.endRow != null) endRow = cell.endRow;
        if (cell.rowspan != null) rowspan = cell.rowspan;
        if (cell.visible != null) visible = cell.visible;
        if (cell.disabled != null) disabled = cell.disabled;
    }

    /** Sets the same space on all four sides; the space may not be negative. */
    public final Cell space (float space) {
        // Zero is allowed. The single FixedValue is shared by all four sides.
        if (space < 0) throw new IllegalArgumentException("space cannot be < 0.");
        Value.FixedValue v = new Value.FixedValue(space);
        spaceTop = v;
        spaceLeft = v;
        spaceBottom = v;
        spaceRight = v;
        return this;
    }

    public final Cell scale () {
        // Sets 1.0 on both axes, replacing the default of 0.0 that create assigns.
        scaleX = 1.0f;
        scaleY = 1.0f;
        return this;
    }

    public final Cell grow () {
        // Sets both grow weights to 1, replacing create's default of 0.
        growX = 1;
        growY = 1;
        return this;
    }

    public final boolean isEndRow() {
        // A null endRow counts as false, so a cell that never set it does not end a row.
        return endRow != null && endRow;
    }

    public final float getMinWidth () {
        return minWidth;
    }

    public final void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public final float getMinHeight () {
        return minHeight;
    }

    public final void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public final float getPrefWidth () {
        return prefWidth;
    }

    public final void setPrefWidth(float prefWidth) {
        this.prefWidth = prefWidth;
    }

    public final float getPrefHeight () {
        return prefHeight;
    }

    public final void setPrefHeight(float prefHeight) {
        this.prefHeight = prefHeight;
    }

    /** Creates a cell that holds the default values. */
    static Cell create(LayoutContext table) {
        // visible and disabled stay null. set from a default cell clears them, while merge keeps
        // whatever the target already had.
        Cell cell = new Cell(table);
        cell.align = Value.CENTER;
        cell.valign = Value.TOP;
        cell.fill = Value.NONE;
        cell.expand = Value.ONE;
        cell.padTop = Value.ZERO;
        cell.padLeft = Value.ZERO;
        cell.spaceTop = Value.ZERO;
        cell.spaceLeft = Value.ZERO;
        cell.spaceBottom = Value.ZERO;
        cell.spaceRight = Value.ZERO;
        cell.padBottom = Value.ZERO;
        cell.padRight = Value.ZERO;
        cell.widgetWidth = Value.ZERO;
        cell.widgetHeight = Value.ZERO;
        cell.scaleX = 0.0f;
        cell.scaleY = 0.0f;
        cell.colspan = 1;
        cell.growX = 0;
        cell.growY = 0;
        cell.endRow = false;
        cell.rowspan = 1;
        return cell;
    }

}
