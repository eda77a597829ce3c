/*
 * Describes one filter option: an id, a display name, the column_name it applies to, an int
 * view_type, whether several sub-entries may be chosen at once, and its FilterSubMenu entries. The
 * constructor and setFilterSubMenu store the list reference they receive, so later changes the
 * caller makes to that list show through getFilterSubMenu.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Filter implements Serializable{
/**
 * Leaves filterSubMenu null, so getFilterSubMenu returns null until setFilterSubMenu is called.
 */
public Filter(){}
public Filter(int id, String name, String column_name, int view_type,
		boolean isMultipleSelection,
		ArrayList<FilterSubMenu> filterSubMenu) {
	super();
	this.id = id;
	this.name = name;
	this.column_name = column_name;
	this.view_type = view_type;
	this.isMultipleSelection = isMultipleSelection;
	this.filterSubMenu = filterSubMenu;
}
int id;
String name;
String column_name;
int view_type;
boolean isMultipleSelection;
/**
 * Java serialization of a Filter succeeds only if every FilterSubMenu element is itself
 * serializable.
 */
ArrayList<FilterSubMenu> filterSubMenu;
public String getColumn_name() {
	return column_name;
}
public ArrayList<FilterSubMenu> getFilterSubMenu() {
	return filterSubMenu;
}
public int getId() {
	return id;
}
public String getName() {
	return name;
}
public int getView_type() {
	return view_type;
}
public boolean isMultipleSelection() {
	return isMultipleSelection;
}
public void setColumn_name(String column_name) {
	this.column_name = column_name;
}
public void setFilterSubMenu(ArrayList<FilterSubMenu> filterSubMenu) {
	this.filterSubMenu = filterSubMenu;
}
public void setId(int id) {
	this.id = id;
}
public void setMultipleSelection(boolean isMultipleSelection) {
	this.isMultipleSelection = isMultipleSelection;
}
public void setName(String name) {
	this.name = name;
}
public void setView_type(int view_type) {
	this.view_type = view_type;
}
}
