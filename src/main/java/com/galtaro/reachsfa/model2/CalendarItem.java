/*
 * Mutable holder for a named, coded item with a start index, a count and a sort order.
 */
package com.galtaro.reachsfa.model2;

public class CalendarItem {

    /**
     * id and startIndex have setters but no getters, so nothing in this class ever reads them
     * back.
     */
    private long id;
    private String name;
    private String code;
    private int startIndex;
    private int count;
    private int sortOrder;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setId(long id) {
        this.id = id;
    }
}
