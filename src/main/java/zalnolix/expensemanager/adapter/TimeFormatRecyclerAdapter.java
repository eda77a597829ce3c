/*
 * Lists date/time patterns as rows, each showing the pattern, a preview of the current moment in
 * that pattern, and a radio button tied to the model's selected flag. Clicking the radio button or
 * the row changes the selected flags in the shared DateType list and then rebinds every row. The
 * checked state on screen therefore always comes from the model and not from the RadioButton's own
 * toggle. The list is changed in place, so the caller can read back the choice from the same
 * objects.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.DateType;

/**
 * Lists time formats as radio rows with a live preview, keeping exactly one entry selected.
 */
public class TimeFormatRecyclerAdapter extends RecyclerView.Adapter<TimeFormatRecyclerAdapter.TimeFormatDataHolder> {

    Context context;
    ArrayList<DateType> dateTypes;

    public TimeFormatRecyclerAdapter(Context context, ArrayList<DateType> dateTypes){
        this.context = context;
        this.dateTypes = dateTypes;
    }

    @Override
    public int getItemCount() {
        return dateTypes.size();
    }

    @Override
    public void onBindViewHolder(TimeFormatDataHolder holder, final int position) {
        DateType dateType = dateTypes.get(position);
        holder.txt_name.setText(dateType.getName());



        // Preview the current date in this format
        DateFormat dateFormat = new SimpleDateFormat(dateType.getName());
        // The name is used as a SimpleDateFormat pattern, which throws IllegalArgumentException if
        // it is not a valid pattern. Each bind formats a fresh Date, so the preview shows the time
        // of the latest bind, e.g. "hh:mm a" gives "09:05 PM".
        Date date = new Date();
        holder.txt_description.setText (dateFormat.format (date));

        // A rebound holder gets the model's flag back, so a recycled view never keeps another
        // row's checked state.
        holder.radioButton.setChecked(dateType.isSelected());

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only the clicked index as selected and clears all others, so the selection
                // moves instead of adding to it.
                for (int i=0; i<dateTypes.size(); i++){
                    if (i==position){
                        dateTypes.get(i).setSelected(true);
                    }
                    else {
                        dateTypes.get(i).setSelected(false);
                    }
                }
                // Rebinding every row is what unchecks the radio button that was checked before,
                // since each button only follows its model flag.
                notifyDataSetChanged();
            }
        });


        // Clicking anywhere on the row does the same as clicking the radio button itself.
        holder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i<dateTypes.size(); i++){
                    if (i==position){
                        dateTypes.get(i).setSelected(true);
                    }
                    else {
                        dateTypes.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public TimeFormatDataHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_date_type, parent, false);
        TimeFormatDataHolder timeFormatDataHolder = new TimeFormatDataHolder(view);
        return timeFormatDataHolder;
    }


    public class TimeFormatDataHolder extends RecyclerView.ViewHolder{

        RadioButton radioButton;
        LinearLayout layout_main;
        TextView txt_name,txt_description;

        public TimeFormatDataHolder(View itemView){
            super(itemView);

            layout_main = (LinearLayout)itemView.findViewById(R.id.layout_main);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            txt_description = (TextView)itemView.findViewById(R.id.txt_description);

            radioButton =(RadioButton)itemView.findViewById(R.id.radio);


        }

    }

}
