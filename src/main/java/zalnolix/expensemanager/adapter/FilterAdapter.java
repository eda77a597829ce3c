/*
 * Shows filter groups, each row holding a title and a nested RecyclerView that lays the group's
 * sub-menu options out in a three-column grid. Each bind creates a new
 * FilterSubMenuRecyclerAdapter over that Filter's own sub-menu list. Choices made in the nested
 * grid are therefore written to those FilterSubMenu objects.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.Filter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterDataHolder> {

    Context context;
    ArrayList<Filter>filters;

    public FilterAdapter(Context context, ArrayList<Filter> filters) {
        this.context = context;
        this.filters = filters;

    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(FilterDataHolder filterDataHolder, int position) {
        Filter filter= filters.get(position);

        filterDataHolder.txt_title.setText(filter.getName());

        // A new nested adapter is made on every bind because holders are reused across different
        // filters. The nested adapter takes the Filter to read its multiple-selection setting.
        FilterSubMenuRecyclerAdapter expenseRecyclerAdapter=new FilterSubMenuRecyclerAdapter(context,filter,filters.get(position).getFilterSubMenu());
        filterDataHolder.recyclerView.setAdapter(expenseRecyclerAdapter);


    }

    @Override
    public FilterDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new FilterDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_recycler, viewGroup, false));
    }

    public class FilterDataHolder extends RecyclerView.ViewHolder {


        TextView txt_title;


        private RecyclerView recyclerView;

        public FilterDataHolder(View itemView) {
            super(itemView);

            txt_title=(TextView)itemView.findViewById(R.id.txt_title);

            recyclerView=(RecyclerView) itemView.findViewById(R.id.recyclerView);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            // Options fill rows of three, so 7 options take 3 rows holding 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(context,3));
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Fixed size tells the nested RecyclerView that changes to its adapter's contents do
            // not change its own size.
            recyclerView.setHasFixedSize(true);
        }

    }

}
