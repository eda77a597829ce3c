package zalnolix.expensemanager.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.adapter.CategoryTypesAdapter;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.util.ShowToast;

/**
 * A searchable list of named rows with an add button, an add / update dialog (with an Income /
 * Expense type spinner when withType) and a delete confirmation: the category and payment mode
 * screens.
 */
public abstract class NameListActivity<T> extends AppCompatActivity {
    private final String label;
    private final boolean withType;
    protected DBUtil dbUtil;
    RecyclerView recyclerView;
    MaterialSearchView searchView;
    /**
     * items is the list shown, the rows whose name holds searchText; allItems holds every row.
     */
    protected ArrayList<T> items;
    ArrayList<T> allItems;
    String searchText = "";

    protected NameListActivity(String label, boolean withType) {
        this.label = label;
        this.withType = withType;
    }

    protected abstract ArrayList<T> loadItems();

    protected abstract String nameOf(T item);

    protected abstract RecyclerView.Adapter newAdapter(String searchText, ArrayList<T> items);

    protected abstract boolean exists(String name);

    /**
     * Adds a row when item is null, else updates it. typePosition is the type spinner's: 0 Income,
     * 1 Expense.
     */
    protected abstract boolean save(T item, String name, int typePosition);

    protected abstract boolean delete(T item);

    /**
     * Marks the change in CommonVars so the add forms reload their spinners.
     */
    protected abstract void setChanged();

    protected int typePositionOf(T item) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(label + " List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbUtil = DBUtil.getInstance(this);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.cursor_drawable);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        reload();

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNameDialog(NameListActivity.this, "Add " + label, null);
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

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void reload() {
        allItems = loadItems();
        filter(searchText);
    }

    /**
     * Shows the rows whose name holds newText, ignoring case; the adapter shows the match in bold.
     */
    private void filter(String newText) {
        searchText = newText;
        items = new ArrayList<>();
        for (T item : allItems) {
            if (nameOf(item).toLowerCase(Locale.getDefault()).contains(newText.toLowerCase(Locale.getDefault()))) {
                items.add(item);
            }
        }
        recyclerView.setAdapter(newAdapter(newText, items));
    }

    /**
     * Adds a row when item is null, else updates it. An empty name or one another row has is
     * refused.
     */
    protected void showNameDialog(Context context, String title, final T item) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_category);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        ((TextView) dialog.findViewById(R.id.txt_name)).setText(title);
        final EditText edt_name = (EditText) dialog.findViewById(R.id.edt_name);
        final Spinner sp_category_type = (Spinner) dialog.findViewById(R.id.sp_category_type);
        sp_category_type.setAdapter(new CategoryTypesAdapter(context, new ArrayList<>(Arrays.asList("Income", "Expense"))));
        sp_category_type.setVisibility(withType ? View.VISIBLE : View.GONE);
        if (item != null) {
            edt_name.setText(nameOf(item));
            sp_category_type.setSelection(typePositionOf(item));
        }

        dialog.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edt_name.getText().toString().trim();
                if (name.isEmpty()) {
                    ShowToast.showToast("Please enter " + label.toLowerCase(Locale.US) + " name", NameListActivity.this);
                } else if ((item == null || !name.equals(nameOf(item))) && exists(name)) {
                    ShowToast.showToast(label + " already exists", NameListActivity.this);
                } else if (save(item, name, sp_category_type.getSelectedItemPosition())) {
                    setChanged();
                    reload();
                    ShowToast.showToast(label + " saved successfully", NameListActivity.this);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks, then deletes the row at index of the list shown.
     */
    protected void confirmDelete(final int index) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to delete ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delete(items.get(index))) {
                            setChanged();
                            reload();
                            ShowToast.showToast("Delete Successfully", NameListActivity.this);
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
