package com.galtaro.reachsfa.screen.dashboard;

/**
 * The page which is displayed on the screen. Each of this page opens when user clicks it's
 * appropriate tab element
 */
public enum DashboardPage {
    /**
     * These positions are the tab indexes of the ViewPager and must run 0 to 3 with no gaps.
     */
    PIPELINE(0),
    VISITS(1),
    REVENUE(2),
    SHIPMENT(3);

    private int mPosition;

    DashboardPage(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Linear search over the four values. A position outside 0 to 3 throws
     * IllegalArgumentException.
     */
    public static DashboardPage fromPosition(int position) {
        for (DashboardPage value : values()) {
            if (value.getPosition() == position) {
                return value;
            }
        }

        throw new IllegalArgumentException("Incorrect page position");
    }
}
