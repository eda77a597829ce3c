/*
 * Shows the country list from ResponseUtil in a RecyclerView, lets the user narrow it with a
 * search box, and stores the chosen entry through SharedUtil when the save button is pressed.
 * initView runs from onCreate. It loads the list and keeps a second copy in arraylist as the
 * unfiltered source. It also marks the entry whose name matches the country already saved. Each
 * text change in the search view runs filter, which rebuilds countries from arraylist and swaps in
 * a new adapter. The menu hook attaches the search view to the toolbar item, so initView must
 * assign searchView before the menu is created.
 */
package zalnolix.expensemanager;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Locale;

import zalnolix.expensemanager.adapter.CountryRecyclerAdapter;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.common.RecyclerItemClickListener;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Country;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.ResponseUtil;
import zalnolix.expensemanager.util.ShowToast;

public class CountryActivity extends AppCompatActivity {

    private static final String TAG = CountryActivity.class.getSimpleName();
    RecyclerView recyclerView;
    CountryRecyclerAdapter adapter;
    MaterialSearchView searchView;
    /**
     * countries is the list on screen, which filter clears and refills; arraylist is the full list
     * it is refilled from, filled once in initView.
     */
    ArrayList<Country> countries,
            arraylist;
    DBUtil dbUtil;
    FloatingActionButton fab;
    SharedUtil sharedUtil;

    private void initView() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setHintTextColor(R.color.textColor);
        searchView.setCursorDrawable(R.drawable.cursor_drawable);
        searchView.setEllipsize(true);

        sharedUtil = new SharedUtil(this);

        arraylist = new ArrayList<>();

        // arraylist takes the same Country objects, so both lists start out with identical
        // entries.
        countries = ResponseUtil.getCountryList();
        arraylist.addAll(countries);

        // The saved country is looked up by name on each pass. A match is replaced by a new
        // Country with the same fields and the final flag true, so countries holds a new object at
        // that index while arraylist keeps the earlier one.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountry_name().equals(sharedUtil.getCountryCurrency().getCountry_name())) {
                countries.set(i, new Country(countries.get(i).getId(),
                        countries.get(i).getIcon(),
                        countries.get(i).getCountry_name(),
                        countries.get(i).getCurrency(),
                        countries.get(i).getCurrency_symbol(),
                        true));
            }
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setImageResource(R.drawable.ic_save);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(CountryActivity.this);
        recyclerView.addItemDecoration(new DividerItemDecoration(CountryActivity.this, LinearLayoutManager.VERTICAL));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets null as its second argument here, where filter passes the current
        // search text.
        adapter = new CountryRecyclerAdapter(CountryActivity.this, null, countries);
        recyclerView.setAdapter(adapter);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry flagged selected is saved in turn, and a successful save shows a
                // toast and finishes the activity; if no entry is flagged, the tap does nothing.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).isSelected()) {
                        if (sharedUtil.addCountryCurrency(countries.get(i))) {
                            ShowToast.showToast("Country save successfully", CountryActivity.this);
                            finish();
                        } else {
                            ShowToast.showToast("Country failed successfully", CountryActivity.this);
                        }
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only logs the query, since the list already follows the text through
                // onQueryTextChange.
                Logs.showLogE(TAG, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(CountryActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }
        }));

    }

    /**
     * Filters by a case-insensitive substring match on the country name: for example "Ind"
     * lower-cases to "ind" and keeps "India", because "india" contains it. Empty text restores
     * every entry from arraylist. The return value is always null.
     */
    public RecyclerView.Adapter filter(String newText) {
        newText = newText.toLowerCase(Locale.getDefault());
        // countries is cleared first so each call starts again from arraylist rather than
        // narrowing the previous result.
        countries.clear();
        if (newText.length() == 0) {
            countries.addAll(arraylist);
        } else {
            for (int i = 0; i < arraylist.size(); i++) {
                // Marks the saved country inside arraylist itself, so later calls, including one
                // with empty text, add the flagged object.
                if (arraylist.get(i).getCountry_name().equals(sharedUtil.getCountryCurrency().getCountry_name())) {
                    arraylist.set(i, new Country(arraylist.get(i).getId(),
                            arraylist.get(i).getIcon(),
                            arraylist.get(i).getCountry_name(),
                            arraylist.get(i).getCurrency(),
                            arraylist.get(i).getCurrency_symbol(),
                            true));
                }
                if (arraylist.get(i).getCountry_name().toLowerCase(Locale.getDefault()).contains(newText)) {
                    countries.add(arraylist.get(i));
                }
            }
        }
        // With no match the RecyclerView is hidden and the old adapter stays set; otherwise a new
        // adapter built with the query text replaces it.
        if (countries.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new CountryRecyclerAdapter(CountryActivity.this, newText, countries);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity_category layout supplies the toolbar, list, button, search view and ad view
        // looked up here and in initView.
        setContentView(R.layout.activity_category);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Country List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        // The banner ad is requested after the views are set up, using a default AdRequest.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.search);
        // Binds the search view to the toolbar search item; searchView is assigned in initView,
        // which onCreate runs before the menu is created.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen with its own transition; other items go to the
        // superclass.
        if (id == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
