/*
 * Shows every reminder option as one row and tracks a single selected option. The selection starts
 * at the default, can be replaced through setSelectedOption, and changes when a row is tapped.
 * Each change calls notifyDataSetChanged, so every bound row is redrawn with the mark and colour
 * that match the new selection.
 */
package com.galtaro.reachsfa.screen.reminder;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class ReminderOptionsAdapter extends RecyclerView.Adapter<ReminderOptionsAdapter.ReminderOptionViewHolder> {

    /**
     * Row order follows enum declaration order, so position 0 is AT_THE_TIME_OF_EVENT and the last
     * position is BEFORE_2_DAYS.
     */
    private final ReminderManager[] options = ReminderManager.values();

    private final int darkColor;

    private final int iconsColor;

    private ReminderManager selectedOption = ReminderManager.defaultReminder();

    /**
     * Colours are resolved once here from the context, so each bind reuses the same ints.
     */
    public ReminderOptionsAdapter(Context context) {
        darkColor = ActivityCompat.getColor(context, R.color.dark);
        iconsColor = ActivityCompat.getColor(context, R.color.icons);
    }

    public ReminderManager getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(ReminderManager selectedOption) {
        this.selectedOption = selectedOption;
        notifyDataSetChanged();
    }

    @Override
    public ReminderOptionsAdapter.ReminderOptionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ReminderOptionViewHolder(
                inflater.inflate(R.layout.item_event_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ReminderOptionViewHolder holder, int position) {
        final ReminderManager option = options[position];
        holder.nameView.setText(option.getName());

        // Enum constants are singletons, so reference comparison is enough; both branches set all
        // three properties because a recycled view keeps whatever a previous bind left.
        if (selectedOption == option) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(iconsColor);
            holder.itemView.setSelected(true);
        } else {
            // INVISIBLE still reserves the mark's space in the layout, unlike GONE.
            holder.markView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(darkColor);
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A full refresh is needed because the previously selected row must lose its mark
                // too.
                selectedOption = option;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    class ReminderOptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        private final ImageView markView;

        public ReminderOptionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvReminderName);
            markView = (ImageView) itemView.findViewById(R.id.ivMark);
        }
    }

}
