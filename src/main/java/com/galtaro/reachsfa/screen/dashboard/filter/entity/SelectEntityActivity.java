/*
 * Lets the user pick one dashboard filter entity from a searchable list and returns it as the
 * activity result. onCreate reads the entities and the current filter from the launching Intent,
 * injects the presenter and seeds it. It then routes search edits, clear taps and list clicks to
 * presenter calls. The presenter is attached between onStart and onStop; its callbacks refill the
 * adapter, refresh the Done item and finish with the chosen entity.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.adapter.FilterAdapter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.List;

import javax.inject.Inject;

public class SelectEntityActivity
        extends BaseActivity
        implements SelectEntityView {

    public static final String ARG_ENTITIES = "arg_entities";
    public static final String ARG_FILTER = "arg_filter";

    @Inject
    public SelectEntityPresenter mPresenter;

    private EditText searchField;
    private ImageView clearButton;
    private RecyclerView entitiesRecyclerView;

    private FilterAdapter<DashboardFilterEntity> entitiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_select_entity);
        showUpButton(true);


        searchField = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.btnClear);

        entitiesRecyclerView = (RecyclerView) findViewById(R.id.rvEntities);
        entitiesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        entitiesRecyclerView.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        // The launching Intent must carry ARG_ENTITIES, or parcelables is null and the length read
        // throws. The array comes back typed as Parcelable[], so the elements are cast one by one
        // into a DashboardFilterEntity[] instead of casting the whole array.
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra(ARG_ENTITIES);
        DashboardFilterEntity[] entities = new DashboardFilterEntity[parcelables.length];
        for (int i = 0 ; i < entities.length ; i++) {
            entities[i] = (DashboardFilterEntity) parcelables[i];
        }

        DashboardFilterEntity filter = getIntent().getParcelableExtra(ARG_FILTER);

        // Injection has to happen before mPresenter is used on the next line; until then the field
        // is null.
        DaggerSelectEntityComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new SelectEntityModule())
                .build()
                .inject(this);

        mPresenter.setEntities(entities, filter);
        
        // The adapter receives the incoming filter at construction; later list updates pass only
        // the items.
        entitiesAdapter = new FilterAdapter<>(filter);
        entitiesAdapter.setItemClickListener(new FilterAdapter.OnItemClickListener<DashboardFilterEntity>() {
            @Override
            public void onItemClick(DashboardFilterEntity entity) {
                mPresenter.select(entity);
            }
        });
        entitiesRecyclerView.setAdapter(entitiesAdapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space in the layout. Every edit,
                // including the clear below, reruns the presenter's filter.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.filter(s.toString());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and restores
                // the full list.
                searchField.setText("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching makes the presenter rerun its last filter, so the list is refreshed each time
        // the screen starts again.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // While detached, presenter callbacks are skipped, so nothing touches the views of a
        // stopped activity.
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_select_entity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(R.id.menuDone);
        if (done != null)
            done.setEnabled(mPresenter.hasSelection());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            mPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEntitySelected(DashboardFilterEntity entity) {
        invalidateOptionsMenu();
    }

    @Override
    public void onEntitiesLoaded(List<DashboardFilterEntity> entities, DashboardFilterEntity selectedValue) {
        entitiesAdapter.setItems(entities);
    }

    @Override
    public void onEntityShouldBeSaved(DashboardFilterEntity selectedEntity) {
        Intent result = new Intent();
        // The result carries the choice under the key "filter_entity" with RESULT_OK before the
        // activity closes.
        result.putExtra("filter_entity", selectedEntity);
        setResult(RESULT_OK, result);
        finish();
    }
}
