/*
 * Lists date format choices. Each DateType's name serves both as its label and as a
 * SimpleDateFormat pattern, used to preview the current date and time in that format. Tapping the
 * radio button or the row selects that format and clears every other one, then rebinds all rows.
 * The selection is stored on the DateType objects in the caller's list.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.DateType;

public class DatesRecyclerAdapter extends RecyclerView.Adapter<DatesRecyclerAdapter.DateTypeDataHolder> {

    Context context;
    ArrayList<DateType> dateTypes;

    public DatesRecyclerAdapter(Context context, ArrayList<DateType> dateTypes) {
        this.context = context;
        this.dateTypes = dateTypes;

    }

    @Override
    public int getItemCount() {
        return dateTypes.size();
    }

    @Override
    public void onBindViewHolder(DateTypeDataHolder dateTypeDataHolder, final int position) {

        DateType dateType=dateTypes.get(position);

        dateTypeDataHolder.txt_name.setText(dateType.getName());

        // The name is used as the pattern in the default locale. A name that is not a valid
        // SimpleDateFormat pattern throws IllegalArgumentException here. For example, "yyyy"
        // previews only the current year.
        SimpleDateFormat format = new SimpleDateFormat(dateType.getName());
        // A new Date is taken on every bind, so each rebind after a selection also refreshes the
        // preview time.
        String currentDateANDTime = format.format(new Date());

        dateTypeDataHolder.txt_description.setText(currentDateANDTime);
        dateTypeDataHolder.radioButton.setChecked(dateType.isSelected());

        dateTypeDataHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Single selection: the tapped index gets true and every other DateType gets
                // false.
                for(int i=0;i<dateTypes.size();i++){

                    if(i==position){
                        dateTypes.get(i).setSelected(true);
                    }else{
                        dateTypes.get(i).setSelected(false);
                    }

                }

                // Rebinding all rows clears the radio button that was checked before and refreshes
                // every preview.
                notifyDataSetChanged();

            }
        });

        // A tap anywhere in the row selects the same way as the radio button.
        dateTypeDataHolder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for(int i=0;i<dateTypes.size();i++){

                    if(i==position){
                        dateTypes.get(i).setSelected(true);
                    }else{
                        dateTypes.get(i).setSelected(false);
                    }

                }

                notifyDataSetChanged();

            }
        });

    }

    @Override
    public DateTypeDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new DateTypeDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_date_type, viewGroup, false));
    }

    public class DateTypeDataHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_main;
        TextView txt_name;
        TextView txt_description;
        RadioButton radioButton;

        public DateTypeDataHolder(View itemView) {
            super(itemView);

            layout_main=(LinearLayout) itemView.findViewById(R.id.layout_main);
            txt_name=(TextView)itemView. findViewById(R.id.txt_name);
            txt_description=(TextView)itemView. findViewById(R.id.txt_description);
            radioButton=(RadioButton) itemView.findViewById(R.id.radio);
        }

    }

}
