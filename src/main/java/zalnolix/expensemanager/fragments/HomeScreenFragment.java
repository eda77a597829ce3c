/*
 * Builds a home menu of seven named tiles in a three-column grid, loads a banner ad, and resets
 * the stored filter selections each time the view is created. onCreateView runs initView before
 * clearFilters because initView creates the sharedUtil that clearFilters writes through. A tap on
 * a tile looks up that tile's name and passes it to displayActivity, which calls the host activity
 * through the callback set in onAttach. The static CommonVars.query_type is reset to 0 here.
 */
package zalnolix.expensemanager.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.adapter.HomeMenuRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.GridAdvanceListDecorator;
import zalnolix.expensemanager.common.RecyclerItemClickListener;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Filter;
import zalnolix.expensemanager.model.HomeMenu;
import zalnolix.expensemanager.util.CommonIntent;
import zalnolix.expensemanager.util.ResponseUtil;

/**
 * Home screen: a three-column grid of menu tiles. Tapping a tile hands the action to the host
 * activity through iHomeScreenFragmentClick, except "Share", which is handled here.
 */
public class HomeScreenFragment extends Fragment {
    private static final String TAG = "HomeScreenFragment";
    /**
     * Created in initView, so it is null until onCreateView has run that method.
     */
    SharedUtil sharedUtil;

    ArrayList<HomeMenu> homeMenus;
    RecyclerView homeMenuRecyclerView;
    HomeMenuRecyclerAdapter adapter;

    /**
     * displayActivity calls this without a null check, so the host activity must implement the
     * interface for every tile except "Share" and "Pie Chart".
     */
    public iHomeScreenFragmentClick iHomeScreenFragmentClickObj;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement iHomeScreenFragmentClick. If the cast fails, the
            // exception is only printed and the field stays null.
            iHomeScreenFragmentClickObj = (iHomeScreenFragmentClick) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeScreenFragment() {
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        // The ad SDK is initialised with the app id string resource before loadAd sends its
        // request.
        MobileAds.initialize(getActivity(), getString(R.string.app_id));

        initView(view);
        loadAd(view);
        // This must stay after initView, which creates sharedUtil.
        clearFilters();
        return view;
    }

    /**
     * For every filter and each of its sub-menus, this stores false under a key built from both,
     * then reads the value back into the sub-menu's selected flag. It finishes by setting both
     * stored filter queries to empty strings.
     */
    private void clearFilters() {
        ArrayList<Filter> arrayList = ResponseUtil.getFilter(getActivity());

        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = 0; j < arrayList.get(i).getFilterSubMenu().size(); j++) {
                // The key joins sub-menu id, filter id, the lowercased filter name, "_" and the
                // lowercased sub-menu name. Sub-menu 3 "Cash" under filter 2 "Mode" gives
                // "32mode_cash". The leading "" makes numeric ids join as text rather than add.
                String key = arrayList.get(i).getFilterSubMenu().get(j).getId() + ""
                        + arrayList.get(i).getId()
                        + arrayList.get(i).getName().toLowerCase()
                        + "_" + arrayList.get(i).getFilterSubMenu().get(j).getName().toLowerCase();

                sharedUtil.addFilterSubMenu(key, false);
                arrayList.get(i).getFilterSubMenu().get(j).setSelected(sharedUtil.isFilterSubMenu(key));

            }
        }

        sharedUtil.addFilterQuery1("");
        sharedUtil.addFilterQuery2("");
    }

    private void initView(View view) {
        // query_type is shared static state, reset to 0 whenever the home screen view is built.
        CommonVars.query_type = 0;
        sharedUtil = new SharedUtil(getActivity());

        // displayActivity matches these exact labels, so renaming a tile needs the same change
        // there. "Pie Chart" has no branch, so tapping it does nothing.
        homeMenus = new ArrayList<>();
        homeMenus.add(new HomeMenu(R.drawable.income, "Pie Chart"));
        homeMenus.add(new HomeMenu(R.drawable.income, "Add Income"));
        homeMenus.add(new HomeMenu(R.drawable.expense, "Add Expenses"));
        homeMenus.add(new HomeMenu(R.drawable.list, "All Transaction"));
        homeMenus.add(new HomeMenu(R.drawable.reports, "Reports"));
        homeMenus.add(new HomeMenu(R.drawable.settings, "Settings"));
        homeMenus.add(new HomeMenu(R.drawable.share, "Share"));

        homeMenuRecyclerView = (RecyclerView) view.findViewById(R.id.homeMenuRecyclerView);

        // Positions the adapter reports as headers take all 3 columns. Every other tile takes 1.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is assigned further down, before the RecyclerView lays anything out, so
                // it is set by the time this lookup runs.
                if (adapter.isHeader(position))
                    return layoutManager.getSpanCount();
                return 1;
            }
        });

        homeMenuRecyclerView.setLayoutManager(layoutManager);
        homeMenuRecyclerView.addItemDecoration(new GridAdvanceListDecorator(getActivity()));

        homeMenuRecyclerView.setHasFixedSize(true);
        adapter = new HomeMenuRecyclerAdapter(getActivity(), homeMenus);
        homeMenuRecyclerView.setAdapter(adapter);

        homeMenuRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped adapter position is used directly as an index into homeMenus.
                        HomeMenu homeMenu = homeMenus.get(position);
                        displayActivity(homeMenu.getName());
                    }
                })
        );
    }

    private void loadAd(View view) {
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Each label is checked on its own. "Add Income" passes "1" and "Add Expenses" passes "2", the
     * same codes IncomeExpensesFragment reads as expense_type.
     */
    private void displayActivity(String name) {
        if (name.equals("Add Income")) {
            iHomeScreenFragmentClickObj.loadIncomeExpensesFragment("1");
        }

        if (name.equals("Add Expenses")) {
            iHomeScreenFragmentClickObj.loadIncomeExpensesFragment("2");
        }

        if (name.equals("All Transaction")) {
            iHomeScreenFragmentClickObj.loadAllTransactionFragment();
        }

        if (name.equals("Reports")) {
            iHomeScreenFragmentClickObj.loadReportsFragment();
        }

        if (name.equals("Settings")) {
            iHomeScreenFragmentClickObj.loadSettingsFragment();
        }

        // Share needs no host callback and is handled inside the fragment.
        if (name.equals("Share")) CommonIntent.shareApp(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface iHomeScreenFragmentClick {
        void loadIncomeExpensesFragment(String expense_type);

        void loadAllTransactionFragment();

        void loadReportsFragment();

        void loadSettingsFragment();
    }
}
