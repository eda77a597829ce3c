package zalnolix.expensemanager.model;

/**
 * A table offered in the delete dialog; table_name is the table that is cleared when selected.
 */
public class Database {

	public Database(int icon, String name, String table_name, String description) {
		this.icon = icon;
		this.name = name;
		this.table_name = table_name;
		this.description = description;
	}

	int icon;
	String name;
	String table_name;
	String description;
	boolean isSelected;

	public String getName() {
		return name;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
