/*
 * Shows the filter groups from ResponseUtil.getFilter and turns the user's selections into SQL
 * condition fragments stored through SharedUtil. Each option's checked state is saved under a key
 * built from the option id, the group id, the lowercased group name, an underscore and the
 * lowercased option name. onCreate reads those keys back to restore the checkboxes. Apply saves
 * every state, builds query1 (starting with WHERE) and query2 (each clause starting with AND),
 * stores both, sets CommonVars.isAppliedFilters and closes. The menu's save stores states only,
 * while clear resets them and empties both queries.
 */
package zalnolix.expensemanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import zalnolix.expensemanager.adapter.FilterAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Filter;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.ResponseUtil;
import zalnolix.expensemanager.util.ShowToast;

public class FiltersActivity extends AppCompatActivity {
    private static final String TAG = FiltersActivity.class.getSimpleName();
    Button btn_apply;
    RecyclerView recyclerView;
    FilterAdapter filterAdapter;
    ArrayList<Filter> filters;
    SharedUtil sharedUtil;
    DBUtil dbUtil;

    /**
     * Writes false under every option's key and reads it back into the model. It then empties both
     * stored queries and rebuilds the adapter so the list redraws unchecked. It does not touch
     * CommonVars.isAppliedFilters.
     */
    private void clearFilters() {
        for (int i = 0; i < filters.size(); i++) {
            for (int j = 0; j < filters.get(i).getFilterSubMenu().size(); j++) {
                // Key example: option id 3 in group 1 named Category, with option name Food, gives
                // "31category_food". The same format is built in saveFilters, onCreate and the
                // apply handler, so changing it in one place stops the others from finding saved
                // selections.
                String name = filters.get(i).getFilterSubMenu().get(j).getId() + "" +
                        filters.get(i).getId() + "" +
                        filters.get(i).getName().toLowerCase() + "_" +
                        filters.get(i).getFilterSubMenu().get(j).getName().toLowerCase();
                sharedUtil.addFilterSubMenu(name, false);
                filters.get(i).getFilterSubMenu().get(j).setSelected(sharedUtil.isFilterSubMenu(name));

            }
        }
        sharedUtil.addFilterQuery1("");
        sharedUtil.addFilterQuery2("");
        filterAdapter = new FilterAdapter(FiltersActivity.this, filters);
        recyclerView.setAdapter(filterAdapter);
    }

    /**
     * Saves each option's checked state without rebuilding either query. The stored query
     * fragments keep whatever the last apply or clear wrote.
     */
    private void saveFilters() {
        for (int i = 0; i < filters.size(); i++) {
            for (int j = 0; j < filters.get(i).getFilterSubMenu().size(); j++) {
                sharedUtil.addFilterSubMenu(filters.get(i).getFilterSubMenu().get(j).getId() + "" +
                                filters.get(i).getId() + "" +
                                filters.get(i).getName().toLowerCase() + "_" +
                                filters.get(i).getFilterSubMenu().get(j).getName().toLowerCase(),
                        filters.get(i).getFilterSubMenu().get(j).isSelected());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Filters");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedUtil = new SharedUtil(this);
        dbUtil = DBUtil.getInstance(this);
        filters = new ArrayList<>();
        filters.addAll(ResponseUtil.getFilter(this));
        // Restores each option's checked state from its stored key before the adapter is built, so
        // the first draw already shows saved selections.
        for (int i = 0; i < filters.size(); i++) {
            for (int j = 0; j < filters.get(i).getFilterSubMenu().size(); j++) {
                filters.get(i).getFilterSubMenu().get(j).setSelected(sharedUtil.isFilterSubMenu(filters.get(i).getFilterSubMenu().get(j).getId() + "" +
                        filters.get(i).getId() + "" +
                        filters.get(i).getName().toLowerCase() + "_" +
                        filters.get(i).getFilterSubMenu().get(j).getName().toLowerCase()));
            }
        }

        btn_apply = (Button) findViewById(R.id.btn_apply);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        filterAdapter = new FilterAdapter(FiltersActivity.this, filters);
        recyclerView.setAdapter(filterAdapter);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // query1 starts with WHERE and joins later conditions with AND, while query2 puts
                // AND before every condition. isAnd records whether query1 already has its WHERE.
                String query1 = "";
                String query2 = "";
                Boolean isAnd = false;
                for (int i = 0; i < filters.size(); i++) {
                    // A single-selection group adds one condition per checked option. A
                    // multiple-selection group merges all its checked ids into one IN list.
                    if (!filters.get(i).isMultipleSelection()) {
                        for (int j = 0; j < filters.get(i).getFilterSubMenu().size(); j++) {
                            sharedUtil.addFilterSubMenu(filters.get(i).getFilterSubMenu().get(j).getId() + "" +
                                            filters.get(i).getId() + "" +
                                            filters.get(i).getName().toLowerCase() + "_" +
                                            filters.get(i).getFilterSubMenu().get(j).getName().toLowerCase(),
                                    filters.get(i).getFilterSubMenu().get(j).isSelected());
                            if (filters.get(i).getFilterSubMenu().get(j).isSelected()) {
                                // In group 1, an option with id 0 adds no condition, so choosing
                                // it leaves that column unrestricted. For example, option id 4 on
                                // column c gives " WHERE c = 4" and " AND c = 4".
                                if (filters.get(i).getId() == 1) {
                                    if (filters.get(i).getFilterSubMenu().get(j).getId() != 0) {
                                        if (!isAnd) {
                                            query1 += " WHERE ";
                                            isAnd = true;
                                        } else {
                                            query1 += " AND ";
                                        }
                                        query1 += filters.get(i).getColumn_name() + " = " + filters.get(i).getFilterSubMenu().get(j).getId();
                                        query2 += " AND " + filters.get(i).getColumn_name() + " = " + filters.get(i).getFilterSubMenu().get(j).getId();
                                    }
                                }
                                // In group 2, the option's own column_name is appended as a whole
                                // condition, and no operator or value is added here.
                                if (filters.get(i).getId() == 2) {
                                    if (!isAnd) {
                                        query1 += " WHERE ";
                                        isAnd = true;
                                    } else {
                                        query1 += " AND ";
                                    }
                                    query1 += filters.get(i).getFilterSubMenu().get(j).getColumn_name();
                                    query2 += " AND " + filters.get(i).getFilterSubMenu().get(j).getColumn_name();
                                }
                            }
                        }
                    } else {
                        String ids = "";
                        for (int j = 0; j < filters.get(i).getFilterSubMenu().size(); j++) {
                            sharedUtil.addFilterSubMenu(filters.get(i).getFilterSubMenu().get(j).getId() + "" +
                                            filters.get(i).getId() + "" +
                                            filters.get(i).getName().toLowerCase() + "_" +
                                            filters.get(i).getFilterSubMenu().get(j).getName().toLowerCase(),
                                    filters.get(i).getFilterSubMenu().get(j).isSelected());
                            if (filters.get(i).getFilterSubMenu().get(j).isSelected()) {
                                ids += filters.get(i).getFilterSubMenu().get(j).getId() + ", ";
                            }
                        }
                        // An empty ids string means nothing in this group was checked, so the
                        // group adds no condition.
                        if (ids.length() != 0) {
                            if (!isAnd) {
                                query1 += " WHERE ";
                                isAnd = true;
                            } else {
                                query1 += " AND ";
                            }
                            // Drops the trailing comma and space. For example, ids 2 and 5 build
                            // "2, 5, ", which becomes "( 2, 5 )" and gives " IN ( 2, 5 )" in both
                            // queries.
                            ids = ids.substring(0, ids.length() - 2);
                            ids = "( " + ids + " )";
                            query1 += filters.get(i).getColumn_name() + " IN " + ids;
                            query2 += " AND " + filters.get(i).getColumn_name() + " IN " + ids;
                        }
                    }
                }
                // Both fragments are stored even when empty, and they replace whatever the last
                // apply or clear stored.
                sharedUtil.addFilterQuery1(query1);
                sharedUtil.addFilterQuery2(query2);
                Logs.showLogE(TAG, "query " + query1);
                Logs.showLogE(TAG, "query " + query2);
                // Sets the shared flag that marks an apply, then closes the screen; save and clear
                // leave the flag unchanged.
                CommonVars.isAppliedFilters = true;
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filters, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            overridePendingTransition(R.anim.fab_slide_out_to_left, R.anim.popup_hide);
            finish();
        }
        // Save and clear return true and keep the screen open; only the home button and apply
        // close it.
        if (id == R.id.save) {
            saveFilters();
            return true;
        }
        if (id == R.id.clear) {
            ShowToast.showToast("Clear Filters", this);
            clearFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
