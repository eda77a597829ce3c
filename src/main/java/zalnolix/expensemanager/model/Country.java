/*
 * Holds one country's display data (an int icon, the country name, a currency and its symbol) plus
 * a selection flag that callers can toggle. Serializable lets instances go through standard Java
 * serialization, and all state lives in package-private fields reached through getters and
 * setters.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;

public class Country implements Serializable
{
	/**
	 * Leaves id and icon at 0, every string null and isSelected false until the setters fill them.
	 */
	public Country()
	{
		
	}
	public Country(int id, int icon, String country_name, String currency,
			String currency_symbol, boolean isSelected) {
		super();
		this.id = id;
		this.icon = icon;
		this.country_name = country_name;
		this.currency = currency;
		this.currency_symbol = currency_symbol;
		this.isSelected = isSelected;
	}

	int id;
	int icon;
	String country_name;
	String currency;
	String currency_symbol;
	 boolean isSelected;
	public String getCountry_name() {
		return country_name;
	}
	public String getCurrency() {
		return currency;
	}
	public String getCurrency_symbol() {
		return currency_symbol;
	}
	public int getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
