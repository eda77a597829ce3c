package zalnolix.expensemanager.adapter;

import android.content.Context;

import java.util.ArrayList;

import zalnolix.expensemanager.model.Category;

/**
 * Spinner adapter that shows the name of each category; position i is categories.get(i).
 */
public class CategoryAdapter extends CategoryTypesAdapter {

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        super(context, names(categories));
    }

    private static ArrayList<String> names(ArrayList<Category> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName());
        }
        return names;
    }
}
