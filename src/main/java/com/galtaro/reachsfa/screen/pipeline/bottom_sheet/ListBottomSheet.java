/*
 * A bottom-sheet dialog that shows a title above a vertical list of items with dividers between
 * rows. It reports the tapped item to a callback and then closes itself. The title, items and
 * callback live only in fields, not in the fragment's arguments or saved state.
 */
package com.galtaro.reachsfa.screen.pipeline.bottom_sheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

@SuppressLint("ValidFragment")
public class ListBottomSheet extends BottomSheetDialogFragment {
    private String title;
    private BottomSheetItem[] items;
    private OnItemSelectedListener callback;

    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment. It yields no
     * title and an empty list, because the other constructor's values are not restored.
     */
    public ListBottomSheet() {
        this(null, new BottomSheetItem[0]);
    }

    @SuppressLint("ValidFragment")
    public ListBottomSheet(String title, BottomSheetItem[] items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_list,
                container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.drawable.divider_with_padding_16));

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        titleView.setText(title);

        final BottomSheetAdapter adapter = new BottomSheetAdapter(items);
        adapter.setOnItemClickListener(new BottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BottomSheetItem item) {
                // The callback is optional, but the sheet dismisses after any tap, whether or not
                // a callback is set.
                if (callback != null)
                    callback.onItemSelected(item);

                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        return rootView;
    }

    /**
     * The callback is read when a row is tapped, so it may be set before or after the view is
     * created.
     */
    public void setCallback(OnItemSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomSheetItem item);
    }
}
