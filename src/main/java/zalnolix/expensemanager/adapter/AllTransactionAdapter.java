/*
 * Shows grouped income and expense entries in a sticky-header list. Each Transaction is one
 * section, with its month_year text as the header and its IncomeExpenses as the rows. A row with
 * id 0 is drawn as a totals block and other rows as a coloured entry with price, date and
 * category; each row's view button opens IncomeExpenseActivity with that entry. The list given to
 * the constructor is displayed directly. A shallow copy taken at construction is the source that
 * filter rebuilds the displayed list from, and both filter and onDeleteClickListener change the
 * displayed list in place.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

import zalnolix.expensemanager.IncomeExpenseActivity;
import zalnolix.expensemanager.R;
import zalnolix.expensemanager.common.DeleteClickListener;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.Transaction;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.Logs;

public class AllTransactionAdapter extends SectioningAdapter implements DeleteClickListener {

    static final boolean USE_DEBUG_APPEARANCE = false;
    /**
     * The same list object the caller passed in, so filter's clear() and add() also change the
     * caller's list.
     */
    ArrayList<Transaction> transactions;
    private Context context;


    /**
     * Snapshots the outer list before any filtering; the Transaction objects inside are shared
     * with the displayed list, not copied.
     */
    public AllTransactionAdapter(Context context, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.arraylist = new ArrayList<Transaction>();
        this.arraylist.addAll(transactions);

    }

    private String pad(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * One section per Transaction. A section whose entry list is empty still gets its header,
     * since every section reports one.
     */
    @Override
    public int getNumberOfSections() {
        return transactions.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return transactions.get(sectionIndex).getIncomeExpenses().size();
    }

    @Override
    public AllTransactionAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        AllTransactionAdapter.HeaderViewHolder vh;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addressbook_header, parent, false);
        vh = new HeaderViewHolder(v);

        return vh;
    }

    /**
     * A blank full-width view whose height wraps its content; it shows no text.
     */
    @Override
    public SectioningAdapter.GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectioningAdapter.GhostHeaderViewHolder(v);
    }

    @Override
    public AllTransactionAdapter.ItemViewHolder onCreateItemViewHolder(final ViewGroup parent, int itemType) {
        AllTransactionAdapter.ItemViewHolder dvh;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_transaction, parent, false);
        dvh = new ItemViewHolder(v);

        return dvh;
    }

    /**
     * bind HeaderViews
     */
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex,
                                       int headerType) {

        AllTransactionAdapter.HeaderViewHolder hvh = (AllTransactionAdapter.HeaderViewHolder) viewHolder;
        // The header shows the section's month_year text unchanged.
        hvh.titleTextView.setText(transactions.get(sectionIndex).getMonth_year());
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {

        Transaction transaction = transactions.get(sectionIndex);
        final ItemViewHolder itemViewHolder = (AllTransactionAdapter.ItemViewHolder) viewHolder;
        final IncomeExpenses incomeExpenses = transaction.getIncomeExpenses().get(itemIndex);
        // an entry with id 0 holds the section totals
        if (incomeExpenses.getId() == 0) {
            itemViewHolder.layout_transaction.setVisibility(View.GONE);
            itemViewHolder.layout_total.setVisibility(View.VISIBLE);
            // Totals read as symbol, space, amount, so symbol "$" and income 1200 give "$ 1200". A
            // new SharedUtil is created for each of the three fields.
            itemViewHolder.txt_income.setText(new SharedUtil(context).getCountryCurrency().getCurrency_symbol() + " " + incomeExpenses.getIncome());
            itemViewHolder.txt_expense.setText(new SharedUtil(context).getCountryCurrency().getCurrency_symbol() + " " + incomeExpenses.getExpense());
            itemViewHolder.txt_balance.setText(new SharedUtil(context).getCountryCurrency().getCurrency_symbol() + " " + incomeExpenses.getBalance());
        } else {

            itemViewHolder.layout_transaction.setVisibility(View.VISIBLE);
            itemViewHolder.layout_total.setVisibility(View.GONE);
            // Type "1" is coloured green and "2" red. A null type skips both checks.
            if (incomeExpenses.getExpense_type() != null) {
                if (incomeExpenses.getExpense_type().equals("1")) {
                    itemViewHolder.txt_date.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_circle_shape));
                    itemViewHolder.txt_price.setTextColor(context.getResources().getColor(R.color.green));
                    itemViewHolder.txt_category.setTextColor(context.getResources().getColor(R.color.green));
                }
                if (incomeExpenses.getExpense_type().equals("2")) {
                    itemViewHolder.txt_date.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_circle_shape));
                    itemViewHolder.txt_price.setTextColor(context.getResources().getColor(R.color.red));
                    itemViewHolder.txt_category.setTextColor(context.getResources().getColor(R.color.red));
                }
            }

            // Same symbol-space-amount form as the totals, for example "$ 45".
            itemViewHolder.txt_price.setText(new SharedUtil(context).getCountryCurrency().getCurrency_symbol() + " " + incomeExpenses.getPrice());
            itemViewHolder.txt_date.setText(CalenderUtil.convertDate8(incomeExpenses.getDate()));
            // An entry without a category shows "NA".
            if (incomeExpenses.getCategory() != null)
                itemViewHolder.txt_category.setText(incomeExpenses.getCategory().getName());
            else
                itemViewHolder.txt_category.setText("NA");
        }

        // Also attached on totals rows. The listener captures the entry from this bind, so a
        // recycled holder opens the entry it was last bound to.
        itemViewHolder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IncomeExpenseActivity.class);

                intent.putExtra("income_expenses", incomeExpenses);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onDeleteClickListener(int sectionIndex, int itemIndex) {
        // Removes by position in the displayed list only. While a filter is active, the section's
        // list is the new one built by filter, so the entry is still in arraylist and comes back
        // on the next filter call.
        transactions.get(sectionIndex).getIncomeExpenses().remove(itemIndex);
    }


    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView txt_date, txt_price, txt_category, txt_income, txt_expense, txt_balance;
        Button btn_view;
        LinearLayout layout_transaction, layout_total;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_category = (TextView) itemView.findViewById(R.id.txt_category);
            btn_view = (Button) itemView.findViewById(R.id.btn_view);

            layout_transaction = itemView.findViewById(R.id.layout_transaction);
            layout_total = itemView.findViewById(R.id.layout_total);
            txt_income = itemView.findViewById(R.id.txt_income);
            txt_expense = itemView.findViewById(R.id.txt_expense);
            txt_balance = itemView.findViewById(R.id.txt_balance);
        }
    }

    /**
     * Unfiltered snapshot from the constructor; filter reads from it and never writes to it.
     */
    ArrayList<Transaction> arraylist;

    /**
     * Lower-cases the query with the default locale and rebuilds transactions from arraylist. An
     * empty query restores every original section; otherwise each section keeps only its matching
     * entries and is dropped when none match. Example: "Fo" becomes "fo" and keeps a "Food" entry,
     * while a month that has only "Fuel" and "Cash" entries disappears. The method refreshes the
     * list itself and always returns null.
     */
    public Adapter filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        transactions.clear();
        if (charText.length() == 0) {
            transactions.addAll(arraylist);
        } else {
            for (int i = 0; i < arraylist.size(); i++) {
                // A new record per section, so the entries kept in arraylist stay whole.
                Transaction transactionRecord = new Transaction();
                transactionRecord.setMonth_year(arraylist.get(i).getMonth_year());
                ArrayList<IncomeExpenses> income_expenses = new ArrayList<>();
                for (int j = 0; j < arraylist.get(i).getIncomeExpenses().size(); j++) {

                    IncomeExpenses incomeExpenses = arraylist.get(i).getIncomeExpenses().get(j);

                    // Gives the type a searchable word: "1" becomes Income, "2" becomes Expense,
                    // and a null or other type stays "all". So the query "exp" keeps every expense
                    // entry and "al" keeps untyped ones.
                    String expense_type = "all";
                    if (incomeExpenses.getExpense_type() != null) {
                        if (incomeExpenses.getExpense_type().equals("1"))
                            expense_type = "Income";
                        if (incomeExpenses.getExpense_type().equals("2"))
                            expense_type = "Expense";
                    }
                    // Two extra renderings of the date from CalenderUtil, using the patterns
                    // shown, let a query match a formatted date as well as the stored date string.
                    String date = CalenderUtil.convertDate2(context, incomeExpenses.getDate(), "dd-MMM-yyyy");
                    String date2 = CalenderUtil.convertDate2(context, incomeExpenses.getDate(), "dd-MMMM-yyyy");


                    // The totals row and list rows leave some of these fields null; those never match.
                    if (contains(incomeExpenses.getPrice(), charText) ||
                            incomeExpenses.getCategory() != null && contains(incomeExpenses.getCategory().getName(), charText) ||
                            contains(incomeExpenses.getDate(), charText) ||
                            contains(date, charText) ||
                            contains(date2, charText) ||
                            contains(incomeExpenses.getTime(), charText) ||
                            contains(incomeExpenses.getDescription(), charText) ||
                            incomeExpenses.getPaymentMode() != null && contains(incomeExpenses.getPaymentMode().getName(), charText) ||
                            contains(expense_type, charText)) {
                        income_expenses.add(incomeExpenses);
                    }
                }
                Logs.showLogE("adapter", "income_expenses size " + income_expenses.size());
                // A section with no matching entry is left out, header and all.
                if (income_expenses.size() != 0) {
                    transactionRecord.setIncomeExpenses(income_expenses);
                    transactions.add(transactionRecord);
                }
            }
        }
        Logs.showLogE("adapter", transactions.size() + " transactions size");
        // Every section is refreshed because sections may have appeared, vanished or changed size.
        notifyAllSectionsDataSetChanged();
        return null;
    }

    /**
     * Null-safe substring test. The query must already be lower-cased, as filter does before
     * calling it.
     */
    private static boolean contains(String value, String charText) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(charText);
    }

}
