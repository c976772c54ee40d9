/*
 * Binds a list of MarkedPlace items to rows showing a title, an address and a checkbox, in one of
 * two modes. In NORMAL mode a row tap passes the place to the listener. In SELECTION mode a tap
 * toggles the place's id in selectedIds and reports a selection change. Switching modes clears the
 * selection and rebinds every row, and the list is kept as given and read on each bind.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.MarkedPlace;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MarkedPlacesAdapter extends RecyclerView.Adapter<MarkedPlacesAdapter.MarkedPlaceViewHolder> {

    public enum ViewMode {
        NORMAL,
        SELECTION
    }

    public interface MarkedPlaceListener {
        void onPlaceClicked(MarkedPlace place);
        void onSelectionChanged();
    }


    private ViewMode mode = ViewMode.NORMAL;
    /**
     * Ids of the checked places in the order they were checked, with duplicates ignored;
     * getSelectedIds returns this same set, so callers see later changes and clears.
     */
    private Set<Long> selectedIds = new LinkedHashSet<>();
    private List<MarkedPlace> places;
    private MarkedPlaceListener listener;

    public MarkedPlacesAdapter(List<MarkedPlace> places) {
        this.places = places;
    }

    @Override
    public MarkedPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marked_place, parent, false);
        return new MarkedPlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MarkedPlaceViewHolder holder, int position) {
        final MarkedPlace place = places.get(position);
        holder.titleView.setText(place.getTitle());
        holder.addressView.setText(place.getFormattedAddress());
        // The checkbox state is restored from selectedIds on every bind, because a recycled holder
        // may still show another row's check.
        holder.checkBox.setVisibility(mode == ViewMode.NORMAL ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(selectedIds.contains(place.getId()));
        // The mode is read when the row is tapped, not when it is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == ViewMode.NORMAL) {
                    if (listener != null) {
                        listener.onPlaceClicked(place);
                    }
                }
                else {
                    // Example: with {3} selected, tapping place 5 checks it and gives {3, 5};
                    // tapping place 3 then gives {5}. The checkbox is set directly instead of
                    // through a rebind.
                    if (selectedIds.contains(place.getId())) {
                        holder.checkBox.setChecked(false);
                        selectedIds.remove(place.getId());
                    }
                    else {
                        holder.checkBox.setChecked(true);
                        selectedIds.add(place.getId());
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public void setMode(ViewMode mode) {
        this.mode = mode;
        // Clearing here makes every mode change start with nothing selected; notifyDataSetChanged
        // then shows or hides all the checkboxes.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setPlaceClickListener(MarkedPlaceListener listener) {
        this.listener = listener;
    }

    public Set<Long> getAllIds() {
        // A new set is built in list order on each call, so changes to it affect neither the
        // adapter nor later calls; places that share an id appear once.
        Set<Long> set = new LinkedHashSet<>();
        for (MarkedPlace place : places) {
            set.add(place.getId());
        }
        return set;
    }

    public class MarkedPlaceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView addressView;
        private CheckBox checkBox;

        public MarkedPlaceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
