/*
 * Lists the stored transactions and lets the user pick an ordering, open a separate filter screen,
 * or ask the host activity for Excel or PDF export. showTransactions picks the database query from
 * the static CommonVars.query_type, appends one extra row built by getTotalBalance from the income
 * and expense totals of the same query, and gives the list to a new AllTransactionAdapter. The
 * sort dialog sets query_type from the chosen FilterSubMenu, and onResume repeats the query when
 * other screens raise CommonVars flags, switching to the filtered query (type 8) after filters
 * were applied. Because query_type and sort_query are static, the chosen view carries over between
 * fragment instances.
 */
package zalnolix.expensemanager.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import zalnolix.expensemanager.FiltersActivity;
import zalnolix.expensemanager.R;
import zalnolix.expensemanager.adapter.AllTransactionAdapter;
import zalnolix.expensemanager.adapter.FilterSubMenuRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Filter;
import zalnolix.expensemanager.model.FilterSubMenu;
import zalnolix.expensemanager.model.Transaction;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.ResponseUtil;
import zalnolix.expensemanager.util.ShowToast;

/**
 * The host activity must implement iAllTransactionFragmentClick, because the export buttons call
 * through that reference.
 */
public class AllTransactionFragment extends Fragment {
    View view;
    LinearLayout layout_sort_by, layout_filter, layout_save_excel, layout_save_pdf;
    CardView card_view, card_view1;
    TextView txt_from_date, txt_to_date, txt_no_data_found;
    Dialog dialog;
    RecyclerView allTransactionRecyclerView;
    AllTransactionAdapter adapter;
    /**
     * After each showTransactions call this holds a copy of the items shown, including the balance
     * row.
     */
    private ArrayList<Transaction> arraylist;
    ArrayList<Transaction> transactions;
    DBUtil dbUtil;
    SharedUtil sharedUtil;
    /**
     * Assigned in onAttach; if the host does not implement the interface it stays null, and a tap
     * on an export button then throws NullPointerException.
     */
    public iAllTransactionFragmentClick iAllTransactionFragmentClickObj;
    /**
     * Sort options from ResponseUtil.getSort(). The sort dialog's adapter works on this same list,
     * so selections made there are kept between openings of the dialog.
     */
    ArrayList<FilterSubMenu> filterSubMenus;
    private static final String TAG = "AllTransactionFragment";

    /**
     * The lists and helpers are created before the views are wired, because the showTransactions
     * call at the end clears transactions and arraylist and reads dbUtil.
     */
    private void initView(View view) {
        transactions = new ArrayList<>();
        arraylist = new ArrayList<>();
        dbUtil = DBUtil.getInstance(getActivity());
        sharedUtil = new SharedUtil(getActivity());
        filterSubMenus = new ArrayList<>();
        filterSubMenus.addAll(ResponseUtil.getSort());

        card_view = (CardView) view.findViewById(R.id.card_view);
        layout_sort_by = (LinearLayout) view.findViewById(R.id.layout_sort_by);
        layout_filter = (LinearLayout) view.findViewById(R.id.layout_filter);
        card_view1 = (CardView) view.findViewById(R.id.card_view1);
        layout_save_excel = (LinearLayout) view.findViewById(R.id.layout_save_excel);
        layout_save_pdf = (LinearLayout) view.findViewById(R.id.layout_save_pdf);
        txt_no_data_found = (TextView) view.findViewById(R.id.txt_no_data_found);

        allTransactionRecyclerView = (RecyclerView) view.findViewById(R.id.allTransactionRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        allTransactionRecyclerView.setLayoutManager(layoutManager);
        allTransactionRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter content
        // changes.
        allTransactionRecyclerView.setHasFixedSize(true);

        layout_sort_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortPopup(getActivity(), "Sort By");
            }
        });
        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen reports back only through CommonVars.isAppliedFilters, which
                // onResume checks.
                startActivity(new Intent(getActivity(), FiltersActivity.class));
            }
        });
        layout_save_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export is handled entirely by the host activity.
                iAllTransactionFragmentClickObj.setExcelButtonClick();
            }
        });
        layout_save_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAllTransactionFragmentClickObj.setPDFButtonClick();
            }
        });
        // The first load uses whatever query_type is current; on a fresh start that is 0, which
        // loads all transactions.
        showTransactions(null);
    }


    /**
     * The two date TextViews are kept in fields so that the date listener classes below can write
     * the picked dates into them.
     */
    private void showCustomDateDialog(Context mContext, String name) {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_custom_date);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);

        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        txt_name.setText(name);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        txt_from_date = (TextView) dialog.findViewById(R.id.txt_from_date);
        txt_to_date = (TextView) dialog.findViewById(R.id.txt_to_date);

        txt_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers open only while the custom date dialog is still on screen.
                if (dialog != null && dialog.isShowing()) {
                    showDatePicker1();
                }
            }
        });

        txt_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    showDatePicker2();
                }
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a date is missing, only the first missing one gets a toast, from-date before
                // to-date; the dialog closes in every case.
                String from_date = txt_from_date.getText().toString();
                String to_date = txt_to_date.getText().toString();
                if (from_date.isEmpty()) {
                    ShowToast.showToast("Please select from date", getActivity());
                } else if (to_date.isEmpty()) {
                    ShowToast.showToast("Please select to date", getActivity());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The picker opens on today's date; the listener passed here fills the from-date field.
     */
    private void showDatePicker1() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog mCalenderDialog = new DatePickerDialog(getActivity(), new CalenderSelectDateListener1(),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mCalenderDialog.show();
    }

    private void showDatePicker2() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog mCalenderDialog = new DatePickerDialog(getActivity(), new CalenderSelectDateListener2(),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mCalenderDialog.show();
    }

    class CalenderSelectDateListener1 implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker months count from 0, so 1 is added; dayOfMonth 5 with month 2 gives the
            // prefix "5-3-" before convertDate1 reformats the text.
            String date = dayOfMonth + "-" + (month + 1) + "-" + year;
            date = CalenderUtil.convertDate1(getActivity(),date);
            txt_from_date.setText(date);
        }
    }

    class CalenderSelectDateListener2 implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            String date = dayOfMonth + "-" + (month + 1) + "-" + year;
            // Same building of the date text as the from-date listener, but written into the
            // to-date field.
            date = CalenderUtil.convertDate1(getActivity(),date);
            txt_to_date.setText(date);
        }
    }

    /**
     * The Filter wraps the shared filterSubMenus list, so selections made in the adapter are the
     * flags read by the done button.
     */
    private void showSortPopup(Context mContext, String name) {
        Filter filter = new Filter(2, "Sort", "dd,mm,yyyy", 1, false, filterSubMenus);

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_sort_by);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);

        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        txt_name.setText(name);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter recyclerViewAdapter = new FilterSubMenuRecyclerAdapter(mContext, filter, filterSubMenus);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every selected option runs its action in list order, so with several selected
                // the last one sets query_type and decides the final list. Id 1 shows all
                // transactions, 2 opens the custom date dialog, 5 shows the last seven days, and
                // any other id sorts by that option's column name.
                for (int i = 0; i < filterSubMenus.size(); i++) {
                    if (filterSubMenus.get(i).isSelected()) {
                        CommonVars.query_type = filterSubMenus.get(i).getId();
                        if (filterSubMenus.get(i).getId() == 1) {
                            showTransactions(null);
                        } else if (filterSubMenus.get(i).getId() == 2) {
                            showCustomDateDialog(getActivity(), filterSubMenus.get(i).getName());
                        } else if (filterSubMenus.get(i).getId() == 5) {
                            showTransactions(null);
                        } else {
                            showTransactions(filterSubMenus.get(i).getColumn_name());
                        }
                    }
                }
                // The sort dialog closes after the loop even when the custom date dialog has just
                // been opened on top of it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * query is the sort column text, used only by the sort types; the other types ignore it and
     * are called with null.
     */
    private void showTransactions(String query) {
        // Clearing happens before the fields are reassigned, because a database call replaces
        // transactions with a new list.
        transactions.clear();
        arraylist.clear();
        // Types 0 and 1 both load every transaction.
        if (CommonVars.query_type == 0 || CommonVars.query_type == 1) {
            transactions = dbUtil.getTransactions(true);
        }
        // The sort types keep the column text in sort_query so that onResume can repeat the same
        // ordering after an edit.
        if (CommonVars.query_type == 3 || CommonVars.query_type == 4 || CommonVars.query_type == 6 || CommonVars.query_type == 7 && query != null) {
            CommonVars.sort_query = query;
            transactions = dbUtil.getSortTransactions(true, query);
        }
        if (CommonVars.query_type == 5) {
            transactions = dbUtil.getLastSevenDays(true);
        }
        if (CommonVars.query_type == 8) {
            transactions = dbUtil.getFilterTransactions(getActivity(), true);
        }
        // With results, the summary cards are shown and one balance row is appended, built from
        // the totals of type "1" and "2" for the same query; the adapter therefore gets one more
        // item than the query returned.
        if (transactions.size() != 0) {
            card_view.setVisibility(View.VISIBLE);
            card_view1.setVisibility(View.VISIBLE);
            if (CommonVars.query_type == 0 || CommonVars.query_type == 1) {
                transactions.add(dbUtil.getTotalBalance(dbUtil.getTotalAmount("1"), dbUtil.getTotalAmount("2")));
            }
            if (CommonVars.query_type == 3 || CommonVars.query_type == 4 || CommonVars.query_type == 6 || CommonVars.query_type == 7 && query != null) {
                CommonVars.sort_query = query;
                transactions.add(dbUtil.getTotalBalance(dbUtil.getSortTotalAmount("1", query), dbUtil.getSortTotalAmount("2", query)));
            }
            if (CommonVars.query_type == 5) {
                transactions.add(dbUtil.getTotalBalance(dbUtil.getSevenDaysTotalAmount("1"), dbUtil.getSevenDaysTotalAmount("2")));
            }
            if (CommonVars.query_type == 8) {
                transactions.add(dbUtil.getTotalBalance(dbUtil.getFilterTotalAmount(getActivity(), "1"), dbUtil.getFilterTotalAmount(getActivity(), "2")));
            }
        } else {
            // The sort and filter card is hidden only for type 0 or when no income or expense rows
            // exist at all, so after an empty filtered or sorted result it stays visible to change
            // the choice.
            if (CommonVars.query_type == 0 || dbUtil.getIncomeExpensesCount()==0) {
                card_view.setVisibility(View.GONE);
            }
            card_view1.setVisibility(View.GONE);
        }
        arraylist.addAll(transactions);
        if (transactions.size() != 0) {
            txt_no_data_found.setVisibility(View.GONE);
            allTransactionRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each reload instead of updating the old one's data.
            adapter = new AllTransactionAdapter(getActivity(), transactions);
            allTransactionRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            txt_no_data_found.setVisibility(View.VISIBLE);
            allTransactionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host does not implement the interface; the error is only
            // printed and the field stays null.
            iAllTransactionFragmentClickObj = (iAllTransactionFragmentClick) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity implements this to produce the Excel and PDF exports.
     */
    public interface iAllTransactionFragmentClick {

        public void setExcelButtonClick();

        public void setPDFButtonClick();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_all_transaction, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is reset before the reload so it triggers only once. When both flags are set,
        // both reloads run and the filtered list, loaded last, is the one shown.
        if (CommonVars.isIncomeExpenseUpdate) {
            CommonVars.isIncomeExpenseUpdate = false;
            showTransactions(CommonVars.sort_query);
        }
        if (CommonVars.isAppliedFilters) {
            CommonVars.isAppliedFilters = false;
            // Applying filters forces the filtered query type, replacing any sort chosen earlier.
            CommonVars.query_type=8;
            showTransactions(null);
        }
    }

}
