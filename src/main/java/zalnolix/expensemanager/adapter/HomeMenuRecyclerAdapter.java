/*
 * Fills a RecyclerView whose position 0 is a header with the current month's income, expense and
 * balance, shown both as text and as a donut pie chart, while every other position shows a menu
 * row with a name and icon. getItemViewType asks isHeader to pick the type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills either the header or the row. One
 * holder class serves both layouts. Month totals come from DBUtil on every header bind and are not
 * cached in the adapter.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.HomeMenu;
import zalnolix.expensemanager.util.CalenderUtil;

public class HomeMenuRecyclerAdapter extends RecyclerView.Adapter<HomeMenuRecyclerAdapter.HomeMenuDataHolder> {

    Context context;
    ArrayList<HomeMenu> homeMenus;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;


    public HomeMenuRecyclerAdapter(Context context, ArrayList<HomeMenu> homeMenus){
        this.context = context;
        this.homeMenus = homeMenus;
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, so element 0 takes the header slot and is never drawn as a menu
        // row.
        return homeMenus.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final HomeMenuDataHolder holder, final int position) {

        if (isHeader(position)) {


            // Key "1" gives the amount shown as Income and key "2" the amount shown as Expenses.
            DBUtil dbUtil = DBUtil.getInstance(context);
            String qBetweenCurrentDateIncome = null,qBetweenCurrentDateExpense = null;

            double mTotalInEx = 0,mCurrentTotalIncomeAmount=0, mCurrentTotalExpenseAmount=0;
            // The total is fetched again after the null check; a missing total stays 0 and later
            // prints as 0.00.
            if (dbUtil.getCurrentMonthTotalAmount("1") != null){
                qBetweenCurrentDateIncome = dbUtil.getCurrentMonthTotalAmount("1");
                mCurrentTotalIncomeAmount = Double.parseDouble(qBetweenCurrentDateIncome);
            }
            if (dbUtil.getCurrentMonthTotalAmount("2") != null){
                qBetweenCurrentDateExpense = dbUtil.getCurrentMonthTotalAmount("2");
                mCurrentTotalExpenseAmount = Double.parseDouble(qBetweenCurrentDateExpense);
            }


            // new BigDecimal(double) keeps the double's exact binary value, so the balance is
            // income minus expense before any rounding.
            BigDecimal bigDecimalIncome = new BigDecimal(mCurrentTotalIncomeAmount);
            BigDecimal bigDecimalExpense = new BigDecimal(mCurrentTotalExpenseAmount);
            BigDecimal bigDecimalInEx = bigDecimalIncome.subtract(bigDecimalExpense);

            // Dividing by 1 at scale 2 with HALF_UP only rounds for display, e.g. 12.3456 becomes
            // 12.35 and 1234.5 becomes 1234.50.
            BigDecimal bigDecimalIncome1= bigDecimalIncome.divide(new BigDecimal(1), 2,RoundingMode.HALF_UP);
            BigDecimal bigDecimalExpense1= bigDecimalExpense.divide(new BigDecimal(1), 2,RoundingMode.HALF_UP);
            BigDecimal bigDecimalInEx1= bigDecimalInEx.divide(new BigDecimal(1), 2,RoundingMode.HALF_UP);


            holder.txt_month_name.setText("Current Month Chart - " + CalenderUtil.getCurrentMonthYear());

            holder.txt_income.setText ("\u25fc Income " + bigDecimalIncome1);
            holder.txt_expenses. setText ("\u25fc Expenses " + bigDecimalExpense1);
            holder.txt_balance. setText ("\u25fc Balance " + bigDecimalInEx1);


            // The balance is taken from the unrounded difference: mTotalInExData keeps its sign,
            // while mTotalInEx is clamped to 0 when negative.
            mTotalInEx = Double.parseDouble(String.valueOf(bigDecimalInEx));
            double mTotalInExData=mTotalInEx;

            if (mTotalInEx < 0)
                mTotalInEx = 0;


            // Labels line up by index with the three entries below: Income 0, Expenses 1, Balance
            // 2.
            ArrayList<String> xVals = new ArrayList<String>();

            xVals.add("Income " + bigDecimalIncome1);
            xVals.add("Expenses " + bigDecimalExpense1);
            xVals.add("Balance  " + bigDecimalInEx1);




            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            // With no total for either key, a 360 slice fills the whole ring and the other two are
            // zero, so the chart shows one full circle in the data set's default colour.
            if (dbUtil.getCurrentMonthTotalAmount("1") == null && dbUtil.getCurrentMonthTotalAmount("2") == null){
                yVals1.add(new Entry(360,0));
                yVals1.add(new Entry(0, 1));
                yVals1.add(new Entry(0, 1));
            }else {
                // Slice 0 holds the positive balance, or 0 otherwise. Income 700, expense 500
                // gives slices 200, 500, 0; income 500, expense 700 gives 0, 700, 200.
                yVals1.add(new Entry((float) (mTotalInExData>0?mTotalInExData:mTotalInEx), 0));
                yVals1.add(new Entry((float) mCurrentTotalExpenseAmount, 1));

                // The third entry, the Balance slice at x-index 2, is 0 for a positive balance, or
                // the amount by which expenses exceed income otherwise.
                if ((mTotalInExData!= 0 && mTotalInExData > 0)) {
                    yVals1.add(new Entry(0, 2));
                } else
                    yVals1.add(new Entry((float) -mTotalInExData, 2));

            }

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSelectionShift(1f);

            PieData data = new PieData(xVals, dataSet);

            if (dbUtil.getCurrentMonthTotalAmount("1") == null && dbUtil.getCurrentMonthTotalAmount("2") == null){
                holder.pie_chart.setCenterText(CalenderUtil.getCurrentMonthYear1());
            }else {

                // Colours go by slice index: green for slice 0, red for expenses, yellow for the
                // balance slice.
                dataSet.setColors (new int[]{context.getResources().getColor (R.color.green),
                        context.getResources().getColor(R.color.red),
                        context.getResources().getColor (R.color.yellow)});

                holder.pie_chart.setCenterText(CalenderUtil.getCurrentMonthYear1());
            }


            // Text Description for Chart
            holder.pie_chart.setDescription("");
            holder.pie_chart.setData(data);
            holder.pie_chart.setCenterTextColor(Color.WHITE);
            holder.pie_chart.setCenterTextSize(15f);
            holder.pie_chart.getLegend().setEnabled(false);
            holder.pie_chart.getLegend().setFormSize(20f);
            holder.pie_chart.setDrawSliceText(false);
            // With touch off, slices can't be selected, so the 1f selection shift set above has no
            // visible effect.
            holder.pie_chart.setTouchEnabled(false);


            // Percentage Value disable in Pie Chart
            holder.pie_chart.getData().setDrawValues(false);
            holder.pie_chart.getData().setValueTextColor(Color.WHITE);
            holder.pie_chart.getData().setValueTextSize(12f);



            holder.pie_chart.setHoleRadius(60f); //Pie Donut Center Space Radius
            holder.pie_chart.setNoDataText("No Transaction Found");

            holder.pie_chart.setHoleColor(context.getResources().getColor(R.color.colorPrimary));

            // The two-second animation replays each time the header is bound again, such as after
            // it scrolls back into view.
            holder.pie_chart.animateY(2000);





        }
        else {
            // Only rows after the header read their model, so position maps straight to the list
            // index.
            HomeMenu homeMenu = homeMenus.get(position);
            holder.txt_name.setText(homeMenu.getName());
            holder.img_icon.setImageResource(homeMenu.getIcon());
        }
    }


    @Override
    public HomeMenuDataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // The header type is only ever returned for position 0, so exactly one view gets the chart
        // layout.
        if (viewType==ITEM_VIEW_TYPE_HEADER){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_header, viewGroup, false);
        }
        else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_home_menu, viewGroup, false);
        }
        return new HomeMenuDataHolder(view);
    }


    public boolean isHeader(int position) {
        return position == 0;
    }






    /**
     * Looks up the views of both layouts. Those missing from the inflated layout are null, and
     * binding only touches the fields of the layout chosen for that position.
     */
    public class HomeMenuDataHolder extends RecyclerView.ViewHolder{

        ImageView img_icon;
        TextView txt_name,txt_month_name,txt_income,txt_expenses,txt_balance;
        PieChart pie_chart;

        public HomeMenuDataHolder(View itemView){
            super(itemView);
            pie_chart = (PieChart)itemView.findViewById(R.id.pie_chart);
            txt_month_name=(TextView)itemView.findViewById(R.id.txt_month_name);
            txt_income=(TextView)itemView.findViewById(R.id.txt_income);
            txt_expenses=(TextView)itemView.findViewById(R.id.txt_expenses);
            txt_balance=(TextView)itemView.findViewById(R.id.txt_balance);
            img_icon = (ImageView)itemView.findViewById(R.id.img_icon);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
        }

    }
}
