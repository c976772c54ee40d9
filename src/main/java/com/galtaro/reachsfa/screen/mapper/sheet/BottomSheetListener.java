package com.galtaro.reachsfa.screen.mapper.sheet;

/**
 * What a map sheet hears from the BottomSheetContainer that shows it: its state changes, a tap on
 * the action button (directions), and the notifications passed on from the main screen.
 */
public interface BottomSheetListener {

    void onSheetHidden();

    void onActionClicked();

    void onSheetCollapsed();

    void onSheetExpanded();

    void onExpandedNotified();

    void onCollapsedNotified();
}
