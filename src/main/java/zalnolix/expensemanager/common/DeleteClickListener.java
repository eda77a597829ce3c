package zalnolix.expensemanager.common;

public interface DeleteClickListener {
    void onDeleteClickListener(int sectionIndex, int itemIndex);
}
