package zalnolix.expensemanager.model;

/**
 * A date or time pattern offered in a settings dialog; name is the SimpleDateFormat pattern.
 */
public class DateType {

	public DateType(boolean isSelected, String name) {
		this.isSelected = isSelected;
		this.name = name;
	}

	boolean isSelected;
	String name;

	public boolean isSelected() {
		return isSelected;
	}

	public String getName() {
		return name;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
