/*
 * Keeps an on/off flag for each of six opportunity stages, all on by default, and passes them
 * between Android components as a Parcelable. The adapter reads and flips the flags through
 * isStageEnabled and setStageEnabled, and the filters screen counts the off flags for its title.
 * writeToParcel writes one byte per stage in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two lists must always change together.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaro.reachsfa.model.OpportunityStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipelineFilter implements Parcelable {

    /**
     * Keyed by stage; after either constructor it holds exactly the six stages that getAllStages
     * lists.
     */
    private final Map<OpportunityStage, Boolean> stageStates = new HashMap();

    /**
     * Returns a new list on every call, in display order. The adapter maps row positions to stages
     * by this order, so reordering it reorders the switches.
     */
    public static List<OpportunityStage> getAllStages() {
        List<OpportunityStage> result = new ArrayList();
        result.add(OpportunityStage.IDENTIFIED);
        result.add(OpportunityStage.APPROACHED);
        result.add(OpportunityStage.PROPOSAL);
        result.add(OpportunityStage.CONFIRMED);
        result.add(OpportunityStage.TRADING);
        result.add(OpportunityStage.COMPLETED);
        return result;
    }

    public PipelineFilter() {
        stageStates.put(OpportunityStage.IDENTIFIED, true);
        stageStates.put(OpportunityStage.APPROACHED, true);
        stageStates.put(OpportunityStage.PROPOSAL, true);
        stageStates.put(OpportunityStage.CONFIRMED, true);
        stageStates.put(OpportunityStage.TRADING, true);
        stageStates.put(OpportunityStage.COMPLETED, true);
    }

    public boolean isStageEnabled(OpportunityStage stage) {
        // The map value is unboxed, so a stage that was never put into the map gives null and
        // throws NullPointerException.
        return stageStates.get(stage);
    }

    public void setStageEnabled(OpportunityStage stage, boolean enabled) {
        stageStates.put(stage, enabled);
    }

    public int countDisabledStages() {
        int result = 0;
        // Counts every key in the map, so with the six default keys the result is 0 to 6. For
        // example, with PROPOSAL and TRADING switched off it returns 2. HashMap iteration order
        // does not change the count.
        for (OpportunityStage stage : stageStates.keySet()) {
            if (!stageStates.get(stage)) {
                result++;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (stageStates.get(OpportunityStage.IDENTIFIED) ? 1 : 0));
        dest.writeByte((byte) (stageStates.get(OpportunityStage.APPROACHED) ? 1 : 0));
        dest.writeByte((byte) (stageStates.get(OpportunityStage.PROPOSAL) ? 1 : 0));
        dest.writeByte((byte) (stageStates.get(OpportunityStage.CONFIRMED) ? 1 : 0));
        dest.writeByte((byte) (stageStates.get(OpportunityStage.TRADING)? 1 : 0));
        dest.writeByte((byte) (stageStates.get(OpportunityStage.COMPLETED) ? 1 : 0));
    }

    // Reads the stage flags in the same order writeToParcel writes them
    protected PipelineFilter(Parcel in) {
        // Any byte above zero reads as on, so the 1 and 0 written by writeToParcel map back to
        // true and false.
        stageStates.put(OpportunityStage.IDENTIFIED, in.readByte() > 0);
        stageStates.put(OpportunityStage.APPROACHED, in.readByte() > 0);
        stageStates.put(OpportunityStage.PROPOSAL, in.readByte() > 0);
        stageStates.put(OpportunityStage.CONFIRMED, in.readByte() > 0);
        stageStates.put(OpportunityStage.TRADING, in.readByte() > 0);
        stageStates.put(OpportunityStage.COMPLETED, in.readByte() > 0);
    }

    public static final Creator<PipelineFilter> CREATOR = new Creator<PipelineFilter>() {
        @Override
        public PipelineFilter createFromParcel(Parcel in) {
            return new PipelineFilter(in);
        }

        @Override
        public PipelineFilter[] newArray(int size) {
            return new PipelineFilter[size];
        }
    };
}
