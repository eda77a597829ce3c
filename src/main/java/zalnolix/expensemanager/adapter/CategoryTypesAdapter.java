/*
 * Feeds a Spinner from a list of category type strings. Both the closed view and the drop-down
 * rows inflate spinner_layout and reuse the convert view when one is given. Drop-down rows are
 * centered and colored colorPrimary. The closed view is only centered and keeps the layout's own
 * color.
 */
package zalnolix.expensemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.R;

public class CategoryTypesAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<String> category_types;

    /**
     * Each getView call overwrites this field, so it always points at the row bound most recently.
     */
    private TextView textView;
    private LinearLayout layout;

    public CategoryTypesAdapter(Context applicationContext, ArrayList<String> _category_types) {
        this.context = applicationContext;

        this.category_types=_category_types;
    }

    public int getCount() {
        return category_types.size();
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View gridView = view;

        if (view == null) {
            // get layout from spinner_layout.xml
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout params from the root of spinner_layout are
            // not applied to the row.
            gridView = inflater.inflate(R.layout.spinner_layout, null);
        }

        TextView text1 = (TextView) gridView.findViewById(R.id.textView);
        text1.setText(category_types.get(i));
        text1.setGravity(Gravity.CENTER);
        text1.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        return gridView;
    }

    public Object getItem(int i) {
        // Returns null for every index, and getItemId below returns 0 for every row. The label for
        // a position is read from category_types.
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // inflate the layout for each list row
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_layout, null);
        }

        textView=(TextView)view.findViewById(R.id.textView);
        textView.setGravity(Gravity.CENTER);
        textView.setText(category_types.get(i));

        return view;
    }
}
