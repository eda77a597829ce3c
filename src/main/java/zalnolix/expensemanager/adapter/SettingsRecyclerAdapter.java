/*
 * Shows each Settings entry as a row with its name and description, one row per list element in
 * list order. It has no click handling.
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
import zalnolix.expensemanager.model.Settings;

public class SettingsRecyclerAdapter extends RecyclerView.Adapter<SettingsRecyclerAdapter.SettingsDataHolder> {

    Context context;
    ArrayList<Settings> settingsMenus;

    public SettingsRecyclerAdapter(Context context, ArrayList<Settings> settingsMenus){
        this.context = context;
        this.settingsMenus = settingsMenus;
    }

    @Override
    public int getItemCount() {
        return settingsMenus.size();
    }

    @Override
    public void onBindViewHolder(SettingsDataHolder holder, int position) {
        Settings settingsMenu = settingsMenus.get(position);
        holder.txt_name.setText(settingsMenu.getName());
        holder.txt_description.setText(settingsMenu.getDescription ());
    }

    @Override
    public SettingsDataHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the adapter's own Context, not the parent's, and passes false so
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_settings, parent, false);
        SettingsDataHolder settingsDataHolder = new SettingsDataHolder(view);
        return settingsDataHolder;
    }


    /**
     * Holds the two text views from adapter_settings so each bind can set them without looking
     * them up again.
     */
    public class SettingsDataHolder extends RecyclerView.ViewHolder{


        TextView txt_name,txt_description;

        public SettingsDataHolder(View itemView){
            super(itemView);

            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            txt_description = (TextView)itemView.findViewById(R.id.txt_description);
        }

    }

}
