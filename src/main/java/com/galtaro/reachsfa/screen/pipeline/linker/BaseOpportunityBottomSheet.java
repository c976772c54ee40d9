/*
 * Shared bottom sheet for linking an opportunity. onCreate reads the mode from the fragment
 * arguments, and onCreateView inflates the add layout for the open mode and the edit layout for
 * any other value. Each button dismisses the sheet and then calls an abstract hook that subclasses
 * implement. Arguments must be set before onCreate, as both subclass factories do.
 */
package com.galtaro.reachsfa.screen.pipeline.linker;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

abstract class BaseOpportunityBottomSheet extends BottomSheetDialogFragment {

    protected static final String ARG_MODE = "arg_mode";

    protected static final int MODE_OPEN_OPPORTUNITY = 1;

    protected static final int MODE_EDIT_OPPORTUNITY = 2;

    protected static final int MODE_NO_ABILITY_TO_EDIT = 3;

    /**
     * Replaced in onCreate by the argument value; a missing key reads as 0, which takes the edit
     * layout and keeps button 1 visible.
     */
    private int mode = MODE_OPEN_OPPORTUNITY;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt(ARG_MODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;

        if (mode == MODE_OPEN_OPPORTUNITY) {
            layout = R.layout.bottom_sheet_add_opportunity_linker;
        } else {
            layout = R.layout.bottom_sheet_edit_opportunity_linker;
        }

        View contentView = inflater.inflate(layout, container, false);
        TextView btnConfirm = (TextView) contentView.findViewById(R.id.btnButton1);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btnButton2);
        TextView tvNoAbilityToEdit = (TextView) contentView.findViewById(R.id.tvNoAbilityToEdit);

        // Only the no-ability mode shows the explanation and hides button 1, which leaves button 2
        // as the only action.
        if (mode == MODE_NO_ABILITY_TO_EDIT) {
            tvNoAbilityToEdit.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the sheet closes even when the hook has no callback to
                // call.
                dismiss();
                onButton1Pressed();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onButton2Pressed();
            }
        });

        return contentView;
    }

    protected abstract void onButton2Pressed();

    protected abstract void onButton1Pressed();
}
