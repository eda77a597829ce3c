/*
 * Binds a flat list of IncomeExpenses to RecyclerView rows inflated from the
 * adapter_all_transaction layout. Each row fills only the price, prefixed with the stored currency
 * symbol, and the date converted by CalenderUtil. The list is held by reference, so the row count
 * follows the caller's list; the caller still has to notify the adapter after changing it.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.util.CalenderUtil;

public class AllTransactionRecyclerAdapter extends RecyclerView.Adapter<AllTransactionRecyclerAdapter.TransactionDataHolder> {
    ArrayList<IncomeExpenses> incomeExpenses;
    Context context;

    public AllTransactionRecyclerAdapter(Context context, ArrayList<IncomeExpenses> incomeExpenses) {
        this.context = context;
        this.incomeExpenses = incomeExpenses;
    }

    @Override
    public void onBindViewHolder(AllTransactionRecyclerAdapter.TransactionDataHolder transactionDataHolder, int i) {
        IncomeExpenses incomeExpenses = this.incomeExpenses.get(i);

        // Symbol "$" and price "250" show "$ 250". A new SharedUtil is built for every bind.
        transactionDataHolder.txt_price.setText(new SharedUtil(context).getCountryCurrency().getCurrency_symbol() + " " + incomeExpenses.getPrice());
        transactionDataHolder.txt_date.setText(CalenderUtil.convertDate2(context, incomeExpenses.getDate()));
    }

    @Override
    public AllTransactionRecyclerAdapter.TransactionDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent lets
        // the layout's size parameters apply.
        return new AllTransactionRecyclerAdapter.TransactionDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_all_transaction, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return incomeExpenses.size();
    }

    public class TransactionDataHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_price;

        public TransactionDataHolder(View itemView) {
            super(itemView);

            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
        }
    }

}
