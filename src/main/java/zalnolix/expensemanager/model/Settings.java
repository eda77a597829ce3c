/*
 * Holds an int icon, a name and a description for one settings entry, all fixed by the
 * constructor.
 */
package zalnolix.expensemanager.model;

public class Settings {

	public Settings(int icon, String name, String description) {
		this.icon = icon;
		this.name = name;
		this.description = description;
	}

	int icon;
	String name;
	String description;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
