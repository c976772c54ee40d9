/*
 * Backs the colleague picker list with two lists: selected colleagues take the first rows, and the
 * latest search results fill the rows after them. Ticking a checkbox toggles a colleague's
 * membership in the selected list. Both lists are updated by building a target list and applying
 * removals, insertions and moves one at a time, each with an item notification so RecyclerView can
 * animate it. Lookups go through contains and indexOf, so they depend on Colleague.equals.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Colleague;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Shows the selected colleagues first, followed by the other search results.
public class ColleaguesAdapter extends RecyclerView.Adapter<ColleaguesAdapter.ColleagueViewHolder> {

    /**
     * Rows 0 to size-1. Colleagues added through the checkbox are kept sorted by display name,
     * while a list passed to setSelectedColleagues keeps its own order.
     */
    private List<Colleague> selectedColleagues = new ArrayList<>();
    /**
     * Search results in display-name order, shown after the selected rows.
     */
    private List<Colleague> otherColleagues = new ArrayList<>();

    @Override
    public ColleagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColleagueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague, parent, false));
    }

    @Override
    public void onBindViewHolder(ColleagueViewHolder holder, int position) {
        final Colleague colleague;

        // Positions past the selected block index into otherColleagues: with 2 selected and 3
        // others, position 3 maps to other index 1.
        if (position < selectedColleagues.size()) {
            colleague = selectedColleagues.get(position);
        } else {
            colleague = otherColleagues.get(position - selectedColleagues.size());
        }

        holder.nameView.setText(colleague.getDisplayName());

        if (colleague.getTitle() != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(colleague.getTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (colleague.getTeamName() != null) {
            holder.teamView.setVisibility(View.VISIBLE);
            holder.teamView.setText(colleague.getTeamName());
        } else {
            holder.teamView.setVisibility(View.GONE);
        }

        // Clearing the listener first stops setChecked on a recycled holder from firing the
        // previous row's listener and toggling the wrong colleague.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedColleagues.contains(colleague));

        final Colleague selected = colleague;

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is ignored; the tap flips the colleague's membership in the selected
                // list, which agrees with the box because the box was set from that membership
                // when the row was bound.
                toggleSelection(selected);
            }
        });
    }

    private void toggleSelection(Colleague colleague) {
        if (selectedColleagues.contains(colleague)) {
            // Builds the desired list and lets removeDeselected apply the difference, so the
            // removal is notified at the right row.
            List<Colleague> newList = new ArrayList<>(selectedColleagues);
            newList.remove(colleague);
            removeDeselected(newList);
        } else {
            List<Colleague> newList = new ArrayList<>(selectedColleagues);
            newList.add(colleague);
            // Sorting by display name, with null names last, places the new colleague at its row
            // in the selected block; names compare case-sensitively through String.compareTo.
            Collections.sort(newList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareColleagues((Colleague) o1, (Colleague) o2);
                }

                // Colleagues without a display name are sorted last
                public int compareColleagues(Colleague o1, Colleague o2) {
                    if (o1.getDisplayName() == null && o2.getDisplayName() != null) {
                        return 1;
                    } else if (o1.getDisplayName() != null && o2.getDisplayName() == null) {
                        return -1;
                    } else if (o1.getDisplayName() == null && o2.getDisplayName() == null) {
                        return 0;
                    } else {
                        return o1.getDisplayName().compareTo(o2.getDisplayName());
                    }
                }
            });
            addSelected(newList);
        }
    }

    private void removeDeselected(List<Colleague> newList) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited.
        for (int i = selectedColleagues.size() - 1; i >= 0; i--) {
            if (!newList.contains(selectedColleagues.get(i))) {
                removeSelectedAt(i);
            }
        }
    }

    private Colleague removeSelectedAt(int index) {
        Colleague deselected = selectedColleagues.remove(index);
        notifyItemRemoved(index);
        notifyItemChanged(otherColleagues.indexOf(deselected) + getLastSelectedIndex() + 1);
        return deselected;
    }

    private void addSelected(List<Colleague> newList) {
        // Inserting at i for each missing entry rebuilds the list in newList order, because every
        // earlier position already matches newList by the time index i is reached.
        for (int i = 0, size = newList.size(); i < size; i++) {
            Colleague toAdd = newList.get(i);

            if (!selectedColleagues.contains(toAdd)) {
                insertSelected(i, toAdd);
            }
        }
    }

    private void insertSelected(int index, Colleague added) {
        selectedColleagues.add(index, added);
        notifyItemInserted(index);
        notifyItemChanged(otherColleagues.indexOf(added) + getLastSelectedIndex() + 1);
    }

    public ArrayList<Colleague> getSelectedColleagues() {
        // A copy, so the caller can keep it without seeing later adapter changes.
        return new ArrayList<>(selectedColleagues);
    }

    public void setSelectedColleagues(ArrayList<Colleague> selectedColleagues) {
        // Keeps the given list itself, without copying or sorting it, and sends no change
        // notification.
        this.selectedColleagues = selectedColleagues;
    }

    private void removeAbsentOthers(List<Colleague> newList) {
        for (int i = otherColleagues.size() - 1; i >= 0; i--) {
            if (!newList.contains(otherColleagues.get(i))) {
                removeOtherAt(i);
            }
        }
    }

    private void addNewOthers(List<Colleague> newList) {
        for (int i = 0, size = newList.size(); i < size; i++) {
            Colleague toAdd = newList.get(i);

            if (!otherColleagues.contains(toAdd)) {
                insertOther(i, toAdd);
            }
        }
    }

    private void reorderOthers(List<Colleague> newList) {
        // Walks from the end and moves each colleague already present to its index in newList,
        // bringing otherColleagues into newList order.
        for (int i = newList.size() - 1; i >= 0; i--) {
            Colleague o = newList.get(i);

            int position = otherColleagues.indexOf(o);

            if (position >= 0 && position != i) {
                moveOther(position, i);
            }
        }
    }

    private Colleague removeOtherAt(int index) {
        Colleague other = otherColleagues.remove(index);
        notifyItemRemoved(selectedColleagues.size() + index);
        return other;
    }

    private void insertOther(int index, Colleague other) {
        otherColleagues.add(index, other);
        notifyItemInserted(selectedColleagues.size() + index);
    }

    private void moveOther(int from, int to) {
        Colleague other = otherColleagues.remove(from);
        otherColleagues.add(to, other);
        notifyItemMoved(selectedColleagues.size() + from, selectedColleagues.size() + to);
    }

    @Override
    public int getItemCount() {
        // Selected and other rows together; a colleague that is in both lists counts twice.
        return selectedColleagues.size() + otherColleagues.size();
    }

    public void setSearchResults(Colleague[] searchResults) {
        // Arrays.asList is backed by searchResults, so the sort below reorders the caller's array
        // in place.
        List<Colleague> newList = Arrays.asList(searchResults);
        Collections.sort(newList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareColleagues((Colleague) o1, (Colleague) o2);
            }

            public int compareColleagues(Colleague o1, Colleague o2) {
                if (o1.getDisplayName() == null && o2.getDisplayName() != null) {
                    return 1;
                } else if (o1.getDisplayName() != null && o2.getDisplayName() == null) {
                    return -1;
                } else if (o1.getDisplayName() == null && o2.getDisplayName() == null) {
                    return 0;
                } else {
                    return o1.getDisplayName().compareTo(o2.getDisplayName());
                }
            }
        });

        notifyDataSetChanged();

        // Removing first, then inserting, then moving turns otherColleagues into the sorted
        // newList one step at a time.
        removeAbsentOthers(newList);
        addNewOthers(newList);
        reorderOthers(newList);
    }

    public int getLastSelectedIndex() {
        // Position of the last selected row, or -1 when nothing is selected; the divider
        // decoration uses it to find where the selected block ends.
        return selectedColleagues.size() - 1;
    }

    public class ColleagueViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView titleView;
        private final TextView teamView;
        private final CheckBox checkBox;

        public ColleagueViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tvName);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            teamView = (TextView) view.findViewById(R.id.tvTeam);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }

    }

}
