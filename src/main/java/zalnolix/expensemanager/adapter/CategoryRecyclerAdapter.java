/*
 * Shows categories in a RecyclerView, one row per Category with its name and edit and delete
 * icons. When search text is set, the first match inside each name is shown bold and colored,
 * ignoring case. The list and the search text are fixed when the adapter is built. The hosting
 * Context must implement iCategoryRecyclerAdapterClick, because edit and delete taps go to it with
 * the row position, and the host does the update or delete. The adapter never changes the list
 * itself.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.Category;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryDataHolder> {

    Context context;
    /**
     * Rows are read from this list by position, and the adapter never writes to it. After the host
     * changes the list, a notify call on the adapter is needed before the rows redraw.
     */
    private ArrayList<Category> categories;
    /**
     * Search Short String
     */
    String mSearchText;
    public iCategoryRecyclerAdapterClick iCategoryRecyclerAdapterClickObj;

    public CategoryRecyclerAdapter(Context context,String _searchText, ArrayList<Category> categories) {
        this.context = context;
        this.mSearchText=_searchText;
        this.categories = categories;

        // The cast throws ClassCastException while the adapter is being built if the Context does
        // not implement the click interface, so only a host that implements it can create this
        // adapter.
        iCategoryRecyclerAdapterClickObj=(CategoryRecyclerAdapter.iCategoryRecyclerAdapterClick) context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryDataHolder categoryDataHolder, final int position) {

        Category category=categories.get(position);

        categoryDataHolder.textView.setText(category.getName()) ;

        // A null or empty search string skips highlighting and leaves the plain name from the line
        // above.
        if(mSearchText!=null&&(!mSearchText.isEmpty())){

            // Both strings are lowercased with Locale.US, so the match ignores case the same way
            // on every device. For example, name "Groceries" with search "cer" gives startPos 3
            // and endPos 6, so "cer" is highlighted. Only the first occurrence is marked.
            int startPos=  category.getName().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            int endPos = startPos+mSearchText.length();

            if(startPos != -1){
                Spannable spannable = new SpannableString(category.getName());

                // A ColorStateList with one empty state set applies colorPrimaryDark in every view
                // state. Size -1 keeps the current text size.
                TextAppearanceSpan highlightSpan= new TextAppearanceSpan(null, Typeface.BOLD, -1, new ColorStateList (new int[][]{new int[]{}},new int[]{context.getResources().getColor(R.color.colorPrimaryDark)}), null);

                spannable.setSpan(highlightSpan,startPos,endPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                categoryDataHolder.textView.setText(spannable);

            }else{
                categoryDataHolder.textView.setText(category.getName()) ;
            }
        }else{
            categoryDataHolder.textView.setText(category.getName()) ;
        }

        categoryDataHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The position is the one captured when this row was bound. The category passed is
                // whatever the list holds at that index when the tap happens.
                iCategoryRecyclerAdapterClickObj.showUpdateCategoryDialog(context,"Update Category",position,categories.get(position));


            }
        });

        categoryDataHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iCategoryRecyclerAdapterClickObj.deleteCategory(position);


            }
        });

    }

    @Override
    public CategoryDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new CategoryDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_category, viewGroup, false));
    }

    public class CategoryDataHolder extends RecyclerView.ViewHolder {

        ImageView img_edit,img_delete;
        TextView textView;

        public CategoryDataHolder(View itemView) {
            super(itemView);

            img_delete=(ImageView)itemView.findViewById(R.id.img_delete);
            img_edit=(ImageView)itemView.findViewById(R.id.img_edit);
            textView=(TextView)itemView.findViewById(R.id.textView);
        }

    }

    /**
     * The host implements this contract. The adapter passes row indexes and leaves all changes to
     * the data to the host.
     */
    public interface iCategoryRecyclerAdapterClick{

        public void showUpdateCategoryDialog(Context context, String title, int index, Category category);
        public void deleteCategory(int index);

    }

}
