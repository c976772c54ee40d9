/*
 * Screen that lists one switch per opportunity stage and closes when the Apply menu item is
 * tapped. Dependencies are injected in onCreate, and the presenter is attached in onStart and
 * detached in onStop. Attaching makes the presenter call onFiltersLoaded, which builds the adapter
 * around the filter from the data source. Switch changes go straight into that filter object;
 * Apply goes through the presenter, which calls onFiltersChanged, and the screen finishes.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import javax.inject.Inject;

public class PipelineFiltersActivity extends BaseActivity implements PipelineFilterView {

    private RecyclerView recyclerView;
    @Inject
    public PipelineFilterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipeline_filters);

        showUpButton(true);

        // This must run before onStart, because onStart dereferences mPresenter to attach.
        PipelineFilterComponentImpl.builder().setAppComponent(ReachApplication.getAppComponent())
                .setModule(new PipelineFilterModule())
                .build().inject(this);

        // The RecyclerView is set up here but only gets its adapter later, when the presenter
        // delivers the filter.
        recyclerView = (RecyclerView) findViewById(R.id.rvFilters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pipeline_filters, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.menuApply) {
            mPresenter.applyFilters();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // attachView calls onFiltersLoaded directly, so each return to the foreground rebuilds the
        // adapter from the filter the data source returns at that moment.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onFiltersChanged() {
        finish();
    }

    @Override
    public void onFiltersLoaded(PipelineFilter filter) {
        updateTitle(filter);
        PipelineFilterAdapter adapter = new PipelineFilterAdapter(filter);
        adapter.setFilterChangeListener(new PipelineFilterAdapter.FilterChangeListener() {
            @Override
            public void onFilterChanged(PipelineFilter filter) {
                updateTitle(filter);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void updateTitle(PipelineFilter filter) {
        // When at least one stage is off, the numbered string is used; two disabled stages pass 2
        // into its format. Otherwise the plain string is used, and either one goes to the support
        // action bar.
        int disabledStages = filter.countDisabledStages();
        if (disabledStages > 0) {
            getSupportActionBar().setTitle(getString(R.string.activity_pipeline_filters_with_number, disabledStages));
        } else {
            getSupportActionBar().setTitle(getString(R.string.activity_pipeline_filters));
        }
    }
}
