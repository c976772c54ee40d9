/*
 * One product's revenue for one year, optionally linked to the same product's entry for the year
 * before; the constructor stores the product code as name and the product name as subtitle.
 * Percent and color start at 0 and are filled in by the presenter after all amounts are summed.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

public class ProductionEntry {

    private final String name;
    private final String subtitle;
    private int percent;
    private double amount;
    private final int year;
    private int color;

    private ProductionEntry previous;

    public ProductionEntry(String productCode, String productName, double amount, int year) {
        name = productCode;
        subtitle = productName;
        this.amount = amount;
        this.year = year;
    }

    public ProductionEntry getPrevious() {
        return previous;
    }

    public void setPrevious(ProductionEntry previous) {
        this.previous = previous;
    }

    /**
     * Equality and hash use only name, the product code, so entries for the same code but
     * different years or amounts compare equal; two null names are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductionEntry that = (ProductionEntry) o;

        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getYear() {
        return year;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }
}
