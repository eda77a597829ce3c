package zalnolix.expensemanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import zalnolix.expensemanager.adapter.CategoryRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.NameListActivity;
import zalnolix.expensemanager.model.Category;

/**
 * Lists, searches, adds, updates and deletes categories; type "1" is income, "2" expense.
 */
public class CategoryActivity extends NameListActivity<Category> implements CategoryRecyclerAdapter.iCategoryRecyclerAdapterClick {

    public CategoryActivity() {
        super("Category", true);
    }

    @Override
    protected ArrayList<Category> loadItems() {
        return dbUtil.getCategories();
    }

    @Override
    protected String nameOf(Category category) {
        return category.getName();
    }

    @Override
    protected RecyclerView.Adapter newAdapter(String searchText, ArrayList<Category> categories) {
        return new CategoryRecyclerAdapter(this, searchText, categories);
    }

    @Override
    protected boolean exists(String name) {
        return dbUtil.isCategory(name);
    }

    @Override
    protected boolean save(Category category, String name, int typePosition) {
        String category_type = (typePosition + 1) + "";
        return category == null
                ? dbUtil.addCategory(new Category(dbUtil.getCategoryMaxId(), category_type, name))
                : dbUtil.updateCategory(new Category(category.getId(), category_type, name));
    }

    @Override
    protected boolean delete(Category category) {
        return dbUtil.deleteCategory(category.getId());
    }

    @Override
    protected void setChanged() {
        CommonVars.isCategoryAdd = true;
    }

    @Override
    protected int typePositionOf(Category category) {
        return "2".equals(category.getCategory_type()) ? 1 : 0;
    }

    @Override
    public void showUpdateCategoryDialog(Context context, String title, int index, Category category) {
        showNameDialog(context, title, category);
    }

    @Override
    public void deleteCategory(int index) {
        confirmDelete(index);
    }
}
