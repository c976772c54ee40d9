/*
 * Exposes a sub-product as an item in a bottom sheet list, using its code as the id and its name
 * as the label.
 */
package com.galtaro.reachsfa.model;

import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;
import com.google.gson.annotations.SerializedName;

public class SubProduct implements BottomSheetItem {
    @SerializedName("subProductName") private String subProductName;
    @SerializedName("subProductCode") private String subProductCode;

    @Override
    public String getId() {
        return subProductCode;
    }

    @Override
    public String getLabel() {
        return subProductName;
    }
}
