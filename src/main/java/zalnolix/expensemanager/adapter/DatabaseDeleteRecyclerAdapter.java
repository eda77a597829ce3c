/*
 * Lists databases, each with a checkbox, and allows any number to be selected. The selected flags
 * are kept on the Database objects in the caller's list. A checkbox tap copies the box's new state
 * into the model. A tap elsewhere on the row flips the model based on the box's current state.
 * Both then rebind all rows.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.Database;

public class DatabaseDeleteRecyclerAdapter extends RecyclerView.Adapter<DatabaseDeleteRecyclerAdapter.DatabaseDataHolder> {

    Context context;
    ArrayList<Database> databases;

    public DatabaseDeleteRecyclerAdapter(Context context, ArrayList<Database> databases) {
        this.context = context;
        this.databases = databases;
    }

    @Override
    public int getItemCount() {
        return databases.size();
    }

    @Override
    public void onBindViewHolder(final DatabaseDataHolder databaseDataHolder, int position) {

        // Declared final so both listeners act on the Database bound to this row at bind time.
        final Database database = databases.get(position);

        databaseDataHolder.txt_name.setText(database.getName());
        databaseDataHolder.txt_description.setText(database.getDescription());
        databaseDataHolder.checkbox.setChecked(database.isSelected());

        databaseDataHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the checkbox has already toggled itself before this listener runs
                if(databaseDataHolder.checkbox.isChecked()){
                    database.setSelected(true);
                }else{
                    database.setSelected(false);
                }

                // Setting the box from the model keeps the checkbox and the flag equal after each
                // tap.
                databaseDataHolder.checkbox.setChecked(database.isSelected());

                // Only this Database's flag was written, so rebinding leaves the other rows'
                // selections unchanged.
                notifyDataSetChanged();
            }
        });
        databaseDataHolder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row tap does not toggle the checkbox, so the code inverts its current state.
                // For example, a checked box sets selected to false and is then unchecked.
                if(databaseDataHolder.checkbox.isChecked()){
                    database.setSelected(false);
                }else{
                    database.setSelected(true);
                }

                databaseDataHolder.checkbox.setChecked(database.isSelected());

                notifyDataSetChanged();

            }
        });

    }

    @Override
    public DatabaseDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new DatabaseDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_database_delete, viewGroup, false));
    }

    public class DatabaseDataHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_main;
        CheckBox checkbox;
        TextView txt_name;
        TextView txt_description;

        public DatabaseDataHolder(View itemView) {
            super(itemView);

            layout_main=(LinearLayout) itemView.findViewById(R.id.layout_main);
            checkbox=(CheckBox) itemView.findViewById(R.id.checkbox);
            txt_name=(TextView)itemView. findViewById(R.id.txt_name);
            txt_description=(TextView)itemView. findViewById(R.id.txt_description);
        }

    }

}
