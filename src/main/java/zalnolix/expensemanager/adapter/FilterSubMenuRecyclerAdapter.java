/*
 * Shows one Filter's options as checkboxes and applies the filter's selection mode on each tap.
 * When isMultipleSelection is false, a tap toggles the tapped option, clears all others and
 * rebinds every row. When it is true, each option just copies its own checkbox state. The flags
 * are stored on the FilterSubMenu objects of the list passed in.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Filter;
import zalnolix.expensemanager.model.FilterSubMenu;

public class FilterSubMenuRecyclerAdapter extends RecyclerView.Adapter<FilterSubMenuRecyclerAdapter.FilterSubMenuDataHolder> {

    Context context;
    Filter filter;
    /**
     * These are the sub-menu objects of the Filter passed in, so the selection flags written here
     * are the ones read elsewhere.
     */
    ArrayList<FilterSubMenu>filterSubMenus;
    SharedUtil sharedUtil;

    public FilterSubMenuRecyclerAdapter(Context context,Filter filter, ArrayList<FilterSubMenu> filterSubMenus) {
        this.context = context;
        this.filter = filter;
        this.filterSubMenus = filterSubMenus;
        sharedUtil=new SharedUtil(context);
    }

    @Override
    public int getItemCount() {
        return filterSubMenus.size();
    }

    @Override
    public void onBindViewHolder(final FilterSubMenuDataHolder filterSubMenuDataHolder, final int position) {
        final FilterSubMenu filterSubMenu= filterSubMenus.get(position);

        filterSubMenuDataHolder.radioButton.setText(filterSubMenu.getName());
        filterSubMenuDataHolder.radioButton.setChecked(filterSubMenu.isSelected());

        filterSubMenuDataHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single mode example: with options A, B and C and B selected, tapping A sets A
                // true and B false. Tapping A again sets A false, so no option is selected.
                if(!filter.isMultipleSelection()) {

                    for (int i = 0; i < filterSubMenus.size(); i++) {

                        if (i == position) {

                            if (filterSubMenus.get(i).isSelected()) {
                                filterSubMenus.get(i).setSelected(false);
                                // Every setChecked in this loop acts on the tapped row's checkbox.
                                // The notifyDataSetChanged below rebinds each row from its flag,
                                // so the model decides what is finally shown.
                                filterSubMenuDataHolder.radioButton.setChecked(false);
                            } else {
                                filterSubMenus.get(i).setSelected(true);
                                filterSubMenuDataHolder.radioButton.setChecked(true);
                            }
                        } else {
                            filterSubMenus.get(i).setSelected(false);
                            filterSubMenuDataHolder.radioButton.setChecked(false);
                        }


                    }

                    notifyDataSetChanged();
                }else{

                    // Multi mode: the click has already toggled the checkbox, so its state is
                    // copied into the flag. No rebind follows, because no other option changes.
                    if(filterSubMenuDataHolder.radioButton.isChecked()) {
                        filterSubMenu.setSelected(true);
                        filterSubMenuDataHolder.radioButton.setChecked(true);
                    }else{
                        filterSubMenuDataHolder.radioButton.setChecked(false);
                        filterSubMenu.setSelected(false);
                    }
                }

            }
        });
    }

    @Override
    public FilterSubMenuDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new FilterSubMenuDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_filter_sub_menu, viewGroup, false));
    }

    public class FilterSubMenuDataHolder extends RecyclerView.ViewHolder {


        CheckBox radioButton;

        public FilterSubMenuDataHolder(View itemView) {
            super(itemView);

            radioButton=(CheckBox)itemView.findViewById(R.id.radioButton);

        }

    }

}
