/*
 * Screen listing competitor names given as a comma-separated string in its intent. onCreate builds
 * the dependency component, injects the presenter, prepares the list and hands the string to the
 * presenter. onStart then attaches the view, which makes the presenter send the split names back
 * through onCompetitorsLoaded, and onStop detaches it.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import javax.inject.Inject;

public class CompetitorsActivity extends BaseActivity implements CompetitorsView {
		/**
		 * Intent extra key; its value is a comma-separated list such as "a,b", which the presenter
		 * splits.
		 */
		public static final String ARG_COMPETITORS = "arg_competitors";

		private RecyclerView competitorsList;

		@Inject
		public CompetitorsPresenter mPresenter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_competitors);

				showUpButton(true);

				final CompetitorsComponent mComponent = DaggerCompetitorsComponent.builder()
								.applicationComponent(ReachApplication.getAppComponent())
								.competitorsModule(new CompetitorsModule())
								.build();

				// Must run before mPresenter is used below, because injection is what assigns it.
				mComponent.inject(this);

				competitorsList = (RecyclerView) findViewById(R.id.rvCompetitors);

				competitorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
				competitorsList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

				final String competitors = getIntent().getStringExtra(ARG_COMPETITORS);
				// Without the extra there is nothing to show, so the screen reports an error and
				// closes.
				if(competitors == null) {
						showMessage(R.string.something_went_wrong);
						finish();
				} else {
						mPresenter.setCompetitors(competitors);
				}
		}

		@Override
		protected void onStart() {
				super.onStart();

				mPresenter.attachView(this);
		}

		@Override
		protected void onStop() {
				mPresenter.detachView();

				super.onStop();
		}

		@Override
		public void onCompetitorsLoaded(String[] competitors) {
				final CompetitorsAdapter competitorsAdapter = new CompetitorsAdapter(competitors);
				competitorsList.setAdapter(competitorsAdapter);
		}
}
