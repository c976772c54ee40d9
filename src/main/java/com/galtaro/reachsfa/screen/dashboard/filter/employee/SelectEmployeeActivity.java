/*
 * Screen for choosing one employee from a list passed in the launching intent, with a search box
 * that narrows the list. The employees and the current choice are read from the intent, handed to
 * the injected presenter, and shown through FilterAdapter. Taps and search text go to the
 * presenter, which answers through onEmployeesLoaded and onEmployeeShouldBeSaved. The Done menu
 * item asks the presenter to save, and the chosen employee goes back to the caller as the activity
 * result.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.adapter.FilterAdapter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;

import java.util.List;

import javax.inject.Inject;

public class SelectEmployeeActivity extends BaseActivity implements EmployeeFilterView {

    /**
     * Intent key for the currently chosen employee. If it is absent, getParcelableExtra gives a
     * null selection.
     */
    public static final String ARG_FILTER = "arg_filter";
    /**
     * Intent key for the employee array, which onCreate expects the launching intent to carry.
     */
    public static final String ARG_EMPLOYEES = "arg_employees";

    @Inject
    public EmployeeFilterPresenter mPresenter;

    private EditText searchEditText;
    private ImageView clearButton;
    private FilterAdapter<DashboardFilterEntityTeamEmployee> adapter;
    private RecyclerView employeeList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_select_entity_team_employee);
        showUpButton(true);
        searchEditText = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.btnClear);
        employeeList = (RecyclerView) findViewById(R.id.rvEntityTeamEmployees);
        employeeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        employeeList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));

        // getParcelableArrayExtra returns a Parcelable[], which cannot be cast to the model array
        // type, so each element is cast into a typed array.
        Parcelable[] tmp = getIntent().getParcelableArrayExtra(SelectEmployeeActivity.ARG_EMPLOYEES);
        DashboardFilterEntityTeamEmployee[] employees = new DashboardFilterEntityTeamEmployee[tmp.length];
        for (int i = 0; i < employees.length; i++) {
            employees[i] = (DashboardFilterEntityTeamEmployee) tmp[i];
        }
        DashboardFilterEntityTeamEmployee employee = getIntent().getParcelableExtra(SelectEmployeeActivity.ARG_FILTER);

        // Injection has to finish here, because mPresenter is used on the very next statement.
        DaggerSelectEmployeeComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new SelectEmployeeModule())
                .build()
                .inject(this);
        mPresenter.loadEmployees(employees, employee);
        // The adapter starts with the intent's selection, so the current employee is marked before
        // any tap.
        adapter = new FilterAdapter<>(employee);
        adapter.setItemClickListener(new FilterAdapter.OnItemClickListener<DashboardFilterEntityTeamEmployee>() {
            @Override
            public void onItemClick(@NonNull DashboardFilterEntityTeamEmployee selectedValue) {
                mPresenter.selectEmployee(selectedValue);
            }
        });

        employeeList.setAdapter(adapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is search text. Every edit, including
                // clearing, runs the presenter's filter again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPresenter.filterEmployees(s.toString());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter has this view only between onStart and onStop, which matches the
        // activity's visible lifetime.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_select_entity_team_employee, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuDone) {
            mPresenter.saveSelection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEmployeesLoaded(List<DashboardFilterEntityTeamEmployee> employees, DashboardFilterEntityTeamEmployee selectedEmployee) {
        // selectedEmployee is ignored here, because the adapter keeps its own selection and
        // updates it on each tap.
        adapter.setItems(employees);
    }

    @Override
    public void onEmployeeShouldBeSaved(DashboardFilterEntityTeamEmployee employee) {
        Intent data = new Intent();
        // The caller reads the result under this key, not under ARG_FILTER.
        data.putExtra("filter_entity_team_employee", employee);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
