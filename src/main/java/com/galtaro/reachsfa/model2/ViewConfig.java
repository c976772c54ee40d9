/*
 * Display settings with a title and subtitle that can be changed. The column count, row count and
 * spacing are fixed when the object is built.
 */
package com.galtaro.reachsfa.model2;

public class ViewConfig {

    private String title;
    private String subtitle;
    private int columnCount;
    private int rowCount;
    private int spacing;

    /**
     * Starts with one column, two rows and spacing 3. The matching setters are private, so these
     * values cannot be changed from outside after construction.
     */
    public ViewConfig() {
        setColumnCount(1);
        setRowCount(2);
        setSpacing(3);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Private and called only from the constructor. The grid values are effectively read-only for
     * other classes.
     */
    private void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    private void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getSpacing() {
        return spacing;
    }

    private void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
