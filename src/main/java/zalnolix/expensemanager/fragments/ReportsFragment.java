/*
 * Shows a summary of two running totals read from DBUtil. The amounts fetched with keys "1" and
 * "2" are shown as income, expenses and their difference in three text rows and in a ring chart
 * that does not respond to touch, and a banner ad is loaded below them. PDF and Excel button taps
 * are passed to the host activity through the nested callback interface, which onAttach takes from
 * the activity by a cast. onCreateView runs initView before events because the click listeners are
 * attached to the buttons that initView looks up. All figures are computed once each time the view
 * is created, and onResume adds nothing.
 */
package zalnolix.expensemanager.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.volley_support.AppController;

public class ReportsFragment extends Fragment {
    FloatingActionButton fab_excel, fab_pdf;
    private static final String TAG = ReportsFragment.class.getSimpleName();
    PieChart pieChart;
    DBUtil dbUtil;
    TextView txt_income, txt_expenses, txt_balance;
    /**
     * Set in onAttach from the host activity; both floating button listeners call through it.
     */
    public iReportsFragmentClick iReportsFragmentClickObj;

    public ReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement iReportsFragmentClick. A failed cast is only
            // printed, and the field the button handlers call through stays null.
            iReportsFragmentClickObj = (iReportsFragmentClick) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        // Initialises the ads SDK with the app id string before loadAd requests a banner in the
        // same view.
        MobileAds.initialize(getActivity(), getString(R.string.app_id));
        initView(view);
        loadAd(view);
        events();
        return view;
    }


    private void events() {
        fab_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the PDF tap is recorded through AppController's trackEvent before the host
                // is called; the Excel tap goes straight to the host.
                AppController.getInstance().trackEvent("Reports", "Click PDF Button", "PDF");

                iReportsFragmentClickObj.setPDFButtonClick();
            }
        });

        fab_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iReportsFragmentClickObj.setExcelButtonClick();
            }
        });
    }

    private void initView(View view) {
        dbUtil = DBUtil.getInstance(getActivity());
        fab_excel = (FloatingActionButton) view.findViewById(R.id.fab_excel);
        fab_pdf = (FloatingActionButton) view.findViewById(R.id.fab_pdf);
        pieChart = (PieChart) view.findViewById(R.id.chart);
        txt_income = (TextView) view.findViewById(R.id.txt_income);
        txt_expenses = (TextView) view.findViewById(R.id.txt_expenses);
        txt_balance = (TextView) view.findViewById(R.id.txt_balance);
        double income = 0.0;
        double expense = 0.0;

        // A null total leaves the value at 0.0. A non-null string that is not a number makes
        // parseDouble throw NumberFormatException, and nothing here catches it.
        if (dbUtil.getTotalAmount("1") != null) {
            income = Double.parseDouble(dbUtil.getTotalAmount("1"));
        }
        if (dbUtil.getTotalAmount("2") != null) {
            expense = Double.parseDouble(dbUtil.getTotalAmount("2"));
        }

        Logs.showLogE(TAG, "income " + income);
        Logs.showLogE(TAG, "expense " + expense);
        // The difference is taken on the unrounded values, and only then are all three rounded to
        // two decimals with HALF_UP (divide by 1 at scale 2). For example, income 1200 and expense
        // 450.5 print as 1200.00, 450.50 and a balance of 749.50.
        BigDecimal bigDecimal_income = new BigDecimal(income);
        BigDecimal bigDecimal_expanse = new BigDecimal(expense);
        BigDecimal bigDecimal_res = bigDecimal_income.subtract(bigDecimal_expanse);
        bigDecimal_income = bigDecimal_income.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);
        bigDecimal_expanse = bigDecimal_expanse.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);
        bigDecimal_res = bigDecimal_res.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);

        txt_income.setText("◼ Income " + bigDecimal_income);
        txt_expenses.setText("◼ Expenses " + bigDecimal_expanse);
        txt_balance.setText("◼ Balance " + bigDecimal_res);

        // The rounded balance is read back as a double, and only a positive balance becomes a
        // slice of its own. With income 500.25 and expense 800 the balance is -299.75, so
        // positiveBalance stays 0.0.
        double res = Double.parseDouble(String.valueOf(bigDecimal_res));
        double positiveBalance = 0.0;
        if (res > 0.0) {
            positiveBalance = res;
        }

        Logs.showLogE(TAG, "income -- " + positiveBalance);
        Logs.showLogE(TAG, "expense --  " + expense);


        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();

        xValues.add("Income " + bigDecimal_income);
        xValues.add("Expenses " + bigDecimal_expanse);
        xValues.add("Balance  " + bigDecimal_res);


        // Either total being non-null counts as having data. Income 1200 with expense 450.5 gives
        // slices 749.5, 450.5 and 0; income 500.25 with expense 800 gives 0, 800 and 299.75.
        if (dbUtil.getTotalAmount("1") != null || dbUtil.getTotalAmount("2") != null) {
            // Slice order matches the colour order set below: positive balance green, expense red,
            // and yellow for the amount by which expenses exceed income.
            entries.add(new Entry((float) positiveBalance, 0));
            entries.add(new Entry((float) expense, 1));
            if (res > 0.0) {
                entries.add(new Entry(0, 2));
            } else {
                entries.add(new Entry((float) -res, 2));
            }
        } else {
            // With neither total present, one 360 slice fills the ring and the two zero slices
            // take no space, so a full grey circle sits behind the no-transaction text.
            entries.add(new Entry(360, 0));
            entries.add(new Entry(0, 1));
            entries.add(new Entry(0, 1));
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSelectionShift(1);
        // PieData pairs the three xValues labels with the entries by index, but slice text and the
        // legend are turned off below, so the labels are not drawn.
        PieData pieData = new PieData(xValues, pieDataSet);

        if (dbUtil.getTotalAmount("1") != null || dbUtil.getTotalAmount("2") != null) {
            pieDataSet.setColors(new int[]{getResources().getColor(R.color.green), getResources().getColor(R.color.red), getResources().getColor(R.color.yellow)});
            // The centre shows the income, rounded here again to two places from the raw double,
            // not the balance.
            BigDecimal bigDecimal = new BigDecimal(income);
            bigDecimal = bigDecimal.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);
            pieChart.setCenterText("Income\n" + bigDecimal);
        } else {
            pieDataSet.setColors(new int[]{Color.GRAY, Color.GRAY, Color.GRAY});
            pieChart.setCenterText("No Transaction\nFound");
        }

        pieChart.setDescription("");
        pieChart.setData(pieData);
        pieChart.setCenterTextColor(Color.WHITE);
        pieChart.setCenterTextSize(15);
        pieChart.getLegend().setEnabled(false);
        pieChart.getLegend().setFormSize(20);
        pieChart.setDrawSliceText(false);
        pieChart.setTouchEnabled(false);
        pieChart.getData().setDrawValues(false);

        pieChart.getData().setValueTextColor(Color.WHITE);
        pieChart.getData().setValueTextSize(12);

        pieChart.setHoleRadius(60);
        pieChart.setNoDataText("No Transaction Found");
        pieChart.setHoleColor(getResources().getColor(R.color.colorPrimary));

        // Animates the slices along the Y axis over 2000 ms each time the view is created.
        pieChart.animateY(2000);

    }

    /**
     * Builds a default request for the AdView in this layout; it runs after MobileAds.initialize
     * in onCreateView.
     */
    private void loadAd(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callback contract for the host activity, with one method called for each floating button
     * tap.
     */
    public interface iReportsFragmentClick {
        void setPDFButtonClick();

        void setExcelButtonClick();
    }
}
