/*
 * Lists countries in a RecyclerView, each row showing the name, currency symbol, currency and a
 * radio button, with optional search highlighting on the name. Tapping the radio button or
 * anywhere in the row marks that country selected and clears every other one. It then rebinds all
 * rows, so the radio buttons follow the selected flags. The flags live on the Country objects in
 * the caller's list, which is where the choice can be read.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.Country;

public class CountryRecyclerAdapter extends RecyclerView.Adapter<CountryRecyclerAdapter.CountryDataHolder> {

    Context context;
    /**
     * This is the caller's list. The selected flags written here are visible to whoever holds the
     * same list.
     */
    ArrayList<Country> countries;
    /**
     * Search Short String
     */
    String mSearchText;

    public CountryRecyclerAdapter(Context context,String _searchText, ArrayList<Country> countries) {
        this.context = context;
        this.mSearchText=_searchText;
        this.countries = countries;

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryDataHolder countryDataHolder, final int position) {

        Country country=countries.get(position);

        // The default text is the country name, a space, then the currency symbol. The search
        // branch below may replace it.
        countryDataHolder.txt_name.setText(country.getCountry_name()+" "+country.getCurrency_symbol());
        countryDataHolder.txt_description.setText(country.getCurrency());
        countryDataHolder.radioButton.setChecked(country.isSelected());

        if(mSearchText!=null&&(!mSearchText.isEmpty())){

           // Matching is case-insensitive under Locale.US and marks only the first occurrence. For
           // example, "Germany" with search "man" gives startPos 3 and endPos 6.
           int startPos=  country.getCountry_name().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
           int endPos = startPos+mSearchText.length();

           if(startPos != -1){
               // When a match is found, the row shows only the country name with the match in
               // bold, without the currency symbol.
               Spannable spannable= new SpannableString(country.getCountry_name());

               TextAppearanceSpan highlightSpan= new TextAppearanceSpan(null, Typeface.BOLD, -1, new ColorStateList (new int[][]{new int[]{}},new int[]{context.getResources().getColor(R.color.colorPrimaryDark)}), null);
               spannable.setSpan(highlightSpan,startPos,endPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               countryDataHolder.txt_name.setText(spannable);

            }else{
               countryDataHolder.txt_name.setText(country.getCountry_name()+" "+country.getCurrency_symbol());
           }
        }else{
            countryDataHolder.txt_name.setText(country.getCountry_name()+" "+country.getCurrency_symbol());
        }

        countryDataHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Single selection: only the tapped index gets true and every other Country gets
                // false, whatever it held before.
                for(int i=0;i<countries.size();i++){

                    if(i==position){
                        countries.get(i).setSelected(true);
                    }else{
                        countries.get(i).setSelected(false);
                    }

                }

                // Rebinding every row unchecks the radio button that was checked before. Otherwise
                // it would stay checked until its row was rebound.
                notifyDataSetChanged();

            }
        });

        // A tap anywhere in the row has the same effect as tapping the radio button.
        countryDataHolder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for(int i=0;i<countries.size();i++){

                    if(i==position){
                        countries.get(i).setSelected(true);
                    }else{
                        countries.get(i).setSelected(false);
                    }

                }

                notifyDataSetChanged();

            }
        });

    }

    @Override
    public CountryDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new CountryDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_country, viewGroup, false));
    }

    public class CountryDataHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_main;
        TextView txt_name;
        TextView txt_description;
        RadioButton radioButton;

        public CountryDataHolder(View itemView) {
            super(itemView);

            layout_main=(LinearLayout) itemView.findViewById(R.id.layout_main);
            txt_name=(TextView)itemView. findViewById(R.id.txt_name);
            txt_description=(TextView)itemView. findViewById(R.id.txt_description);
            radioButton=(RadioButton) itemView.findViewById(R.id.radio);
        }

    }

}
