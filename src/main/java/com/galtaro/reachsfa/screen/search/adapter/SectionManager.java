/*
 * Joins several SectionAdapters into one flat position space for a RecyclerView, each section
 * contributing its header and then its items, in list order. Every lookup walks the sections
 * adding up their counts until the running total passes the requested position, then works with
 * the offset inside that section. View types carry the result: -1 for a header, otherwise the
 * section's index, which createViewHolder uses to pick the section that builds the holder. Because
 * of that, an item holder is only ever rebound with rows from the section that created it.
 */
package com.galtaro.reachsfa.screen.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galtaro.reachsfa.R;

import java.util.List;

public class SectionManager {

    /**
     * The list is held by reference, and counts are recomputed from it on each call.
     */
    private List<SectionAdapter> sections;

    public SectionManager(List<SectionAdapter> sections) {
        this.sections = sections;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int widthCount = 0;
        for (SectionAdapter section : sections) {
            // Example with section sizes 3 and 5: position 4 fails 4 < 3, so widthCount becomes 3.
            // Then 4 < 8 holds, so local position 1 is bound, which is the second section's first
            // item. A position past the total binds nothing.
            if (position < widthCount + section.getItemCount()) {
                section.bindViewHolder(holder, position - widthCount);
                break;
            }
            widthCount += section.getItemCount();
        }
    }

    public int getTotalCount() {
        int totalCount = 0;
        for (SectionAdapter section : sections) {
            totalCount += section.getItemCount();
        }
        return totalCount;
    }

    // view type -1 is a section header, any other value is the index of the section
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return viewType == -1
                ? new SectionAdapter.SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_search, parent, false))
                : sections.get(viewType).createViewHolder(parent);
    }

    public int getItemViewType(int position) {
        int totalCount = 0;
        for (SectionAdapter section : sections) {
            if (position < totalCount + section.getItemCount()) {
                return (position - totalCount == 0) ? -1 : sections.indexOf(section);
            }
            totalCount += section.getItemCount();
        }

        // This is reached only when the position is at or past the total count, which includes
        // every position when there are no sections.
        throw new RuntimeException("Incorrect position");
    }

    public boolean isSectionEnd(int position) {
        int totalCount = 0;
        boolean result = false;
        for (SectionAdapter section : sections) {
            // Sizes 3 and 5 put the section ends at 2 and 7. Position 5 passes the first section,
            // because 2 is neither greater than nor equal to 5, and stops at the second because 7
            // > 5, so the result is false. Position 7 returns true.
            if (totalCount + section.getItemCount() - 1 > position) {
                break;
            }
            // A section with no items has its header as its last row, so that header's position
            // counts as a section end.
            if (position == totalCount + section.getItemCount() - 1) {
                result = true;
                break;
            }
            totalCount += section.getItemCount();
        }
        return result;
    }

}
