/*
 * Row entry for BottomSheetAdapter, which displays only getLabel().
 */
package com.galtaro.reachsfa.screen.pipeline.bottom_sheet;

public interface BottomSheetItem {
    String getId();
    String getLabel();
}
