package zalnolix.expensemanager.model;

import java.io.Serializable;

/**
 * One option of a Filter. column_name holds the option's own SQL condition where it has one.
 */
public class FilterSubMenu implements Serializable {

	public FilterSubMenu(int id, String name, boolean isSelected) {
		this.id = id;
		this.name = name;
		this.isSelected = isSelected;
	}

	public FilterSubMenu(int id, String name, String column_name, boolean isSelected) {
		this(id, name, isSelected);
		this.column_name = column_name;
	}

	int id;
	String name;
	String column_name;
	boolean isSelected;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getColumn_name() {
		return column_name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
