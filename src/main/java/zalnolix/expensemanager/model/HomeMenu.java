/*
 * An int icon and a name, set by the constructor and read through two getters.
 */
package zalnolix.expensemanager.model;

public class HomeMenu {

	public HomeMenu(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	int icon;
	String name;

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
