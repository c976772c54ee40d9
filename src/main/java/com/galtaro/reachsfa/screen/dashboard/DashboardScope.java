/*
 * Maps the dashboard's team and personal scopes to integer gadget types and back.
 */
package com.galtaro.reachsfa.screen.dashboard;

public enum DashboardScope {
    TEAM(1),
    PERSONAL(2);

    private int mGadgetType;

    DashboardScope(int gadgetType) {
        mGadgetType = gadgetType;
    }

    /**
     * Linear search over the constants: 1 gives TEAM, 2 gives PERSONAL, and any other value throws
     * IllegalArgumentException instead of returning null.
     */
    public static DashboardScope fromGadgetType(int gadgetType) {
        for (DashboardScope scope : values()) {
            if (scope.mGadgetType == gadgetType) {
                return scope;
            }
        }

        throw new IllegalArgumentException("Incorrect gadget type.");
    }


    public int getGadgetType() {
        return mGadgetType;
    }
}
