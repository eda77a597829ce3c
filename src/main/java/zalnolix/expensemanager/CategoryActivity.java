package zalnolix.expensemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import zalnolix.expensemanager.adapter.CategoryRecyclerAdapter;
import zalnolix.expensemanager.adapter.CategoryTypesAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.util.ShowToast;

/**
 * Lists, searches, adds, updates and deletes categories. Each change sets
 * CommonVars.isCategoryAdd, so the add forms reload their spinners.
 */
public class CategoryActivity extends AppCompatActivity implements CategoryRecyclerAdapter.iCategoryRecyclerAdapterClick {

    RecyclerView recyclerView;
    MaterialSearchView searchView;
    FloatingActionButton fab;
    /**
     * categories is the list shown, filtered by searchText; arraylist holds every category.
     */
    ArrayList<Category> categories, arraylist;
    String searchText = "";
    DBUtil dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Category List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void initView() {
        dbUtil = DBUtil.getInstance(this);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.cursor_drawable);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        loadCategories();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpdateCategoryDialog(CategoryActivity.this, "Add Category", -1, null);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });
    }

    private void loadCategories() {
        arraylist = dbUtil.getCategories();
        filter(searchText);
    }

    /**
     * Shows the categories whose name holds newText, ignoring case, with the match in bold.
     */
    private void filter(String newText) {
        searchText = newText;
        categories = new ArrayList<>();
        for (Category category : arraylist) {
            if (category.getName().toLowerCase(Locale.getDefault()).contains(newText.toLowerCase(Locale.getDefault()))) {
                categories.add(category);
            }
        }
        recyclerView.setAdapter(new CategoryRecyclerAdapter(this, newText, categories));
    }

    /**
     * Adds a category when category is null, else updates it. Type "1" is income, "2" expense.
     */
    @Override
    public void showUpdateCategoryDialog(Context context, String title, int index, final Category category) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_category);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        ((TextView) dialog.findViewById(R.id.txt_name)).setText(title);
        final EditText edt_name = (EditText) dialog.findViewById(R.id.edt_name);
        final Spinner sp_category_type = (Spinner) dialog.findViewById(R.id.sp_category_type);
        sp_category_type.setAdapter(new CategoryTypesAdapter(context, new ArrayList<>(Arrays.asList("Income", "Expense"))));
        if (category != null) {
            edt_name.setText(category.getName());
            sp_category_type.setSelection("2".equals(category.getCategory_type()) ? 1 : 0);
        }

        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edt_name.getText().toString().trim();
                String category_type = (sp_category_type.getSelectedItemPosition() + 1) + "";
                if (name.isEmpty()) {
                    ShowToast.showToast("Please enter category name", CategoryActivity.this);
                } else if ((category == null || !name.equals(category.getName())) && dbUtil.isCategory(name)) {
                    ShowToast.showToast("Category already exists", CategoryActivity.this);
                } else {
                    boolean isSaved = category == null
                            ? dbUtil.addCategory(new Category(dbUtil.getCategoryMaxId(), category_type, name))
                            : dbUtil.updateCategory(new Category(category.getId(), category_type, name));
                    if (isSaved) {
                        CommonVars.isCategoryAdd = true;
                        loadCategories();
                        ShowToast.showToast("Category saved successfully", CategoryActivity.this);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void deleteIncomeExpense(final int index) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to delete ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dbUtil.deleteCategory(categories.get(index).getId())) {
                            CommonVars.isCategoryAdd = true;
                            loadCategories();
                            ShowToast.showToast("Delete Successfully", CategoryActivity.this);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView.setMenuItem(menu.findItem(R.id.search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
