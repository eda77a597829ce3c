/*
 * Shows payment modes as rows with edit and delete icons and, when search text is given, puts a
 * bold coloured highlight on the first case-insensitive match inside each name. Edit and delete
 * clicks are not handled here but passed to the hosting Context through
 * iPaymentModeRecyclerAdapterClick. The search text is fixed when the adapter is built, so a new
 * query needs a new adapter.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.PaymentMode;

public class PaymentModeRecyclerAdapter extends RecyclerView.Adapter<PaymentModeRecyclerAdapter.PaymentModeDataHolder> {

    Context context;
    private ArrayList<PaymentMode> paymentModes;

    public iPaymentModeRecyclerAdapterClick iPaymentModeRecyclerAdapterClickObj;

    String mSearchText;

    public interface iPaymentModeRecyclerAdapterClick{
        public void showUpdatePaymentModeDialog(Context context,String title,int position,PaymentMode paymentMode);
        public void deletePaymentMode(int position);
    }

    public PaymentModeRecyclerAdapter(Context context,String searchText, ArrayList<PaymentMode> paymentModes){
        this.context = context;
        mSearchText = searchText;
        this.paymentModes = paymentModes;

        // The Context must implement iPaymentModeRecyclerAdapterClick, or this cast throws
        // ClassCastException at construction.
        iPaymentModeRecyclerAdapterClickObj = (iPaymentModeRecyclerAdapterClick)context;

    }

    @Override
    public int getItemCount() {
        return paymentModes.size();
    }

    @Override
    public void onBindViewHolder(final PaymentModeDataHolder holder, final int position) {


        PaymentMode paymentMode = paymentModes.get(position);


        holder.textView.setText(paymentMode.getName());
        // Highlight the part of the name that matches the search text
        if (mSearchText != null && !mSearchText.isEmpty()) {
            final String tempText = paymentMode.getName();
            // Both strings are lowercased in Locale.US so the match ignores case without depending
            // on the device locale, e.g. "Credit Card" with "card" gives 7.
            final int sStart = tempText.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            // Holds the match length, not an end index; the span runs from sStart to sStart +
            // sEnd, i.e. 7 to 11 in the example above.
            final int sEnd = mSearchText.length();

            if (sStart != -1) {
                final Spannable spannable = new SpannableString(paymentMode.getName());
                final ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.colorPrimaryDark)});
                final TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                // Only the first occurrence is highlighted, because indexOf stops at the first
                // match.
                spannable.setSpan(highlightSpan, sStart, sStart + sEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(spannable);
            } else {
                holder.textView.setText(paymentMode.getName());
            }
        }else {
            holder.textView.setText(paymentMode.getName());
        }


        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the callbacks get the index
                // from that bind, not a position looked up at click time.
                iPaymentModeRecyclerAdapterClickObj.showUpdatePaymentModeDialog(context,"Update Payment Mode",position,paymentModes.get(position));
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPaymentModeRecyclerAdapterClickObj.deletePaymentMode(position);
            }
        });
    }

    @Override
    public PaymentModeDataHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Reuses the category row layout, which provides the textView, img_edit and img_delete
        // views looked up below.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_category, parent, false);
        PaymentModeDataHolder paymentModeDataHolder = new PaymentModeDataHolder(view);

        return paymentModeDataHolder;
    }


    public class PaymentModeDataHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView img_delete,img_edit;
        public PaymentModeDataHolder(View itemView){
            super(itemView);
            img_delete = (ImageView)itemView.findViewById(R.id.img_delete);
            img_edit = (ImageView)itemView.findViewById(R.id.img_edit);
            textView = (TextView)itemView.findViewById(R.id.textView);
        }

    }

}
