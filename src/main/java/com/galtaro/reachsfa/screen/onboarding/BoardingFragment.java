/*
 * Shows one onboarding page. newInstance packs the title, description and image resource into the
 * arguments bundle, onCreate reads them back into fields, and onCreateView binds them to the
 * inflated views. Going through the arguments lets the framework restore the values when it
 * recreates the fragment.
 */
package com.galtaro.reachsfa.screen.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class BoardingFragment extends Fragment {
    private String title;
    private String description;
    private int backgroundRes;

    /**
     * These key strings must match the ones read in onCreate; a mismatch gives null text and a
     * zero resource id.
     */
    public static BoardingFragment newInstance(String title, String description, int backgroundRes) {
        BoardingFragment fragment = new BoardingFragment();
        Bundle args = new Bundle();
        args.putString("arg_page_title", title);
        args.putString("arg_page_description", description);
        args.putInt("arg_page_background", backgroundRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was built with the plain constructor instead of
        // newInstance, and these reads would then throw.
        title = getArguments().getString("arg_page_title");
        description = getArguments().getString("arg_page_description");
        backgroundRes = getArguments().getInt("arg_page_background");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_on_boarding_page, container, false);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvPageTitle);
        TextView tvDescription = (TextView) v.findViewById(R.id.tvPageDescription);
        ImageView ivBackground = (ImageView) v.findViewById(R.id.imageView);

        tvTitle.setText(title);
        tvDescription.setText(description);
        ivBackground.setImageResource(backgroundRes);

        return v;
    }
}
