package zalnolix.expensemanager.model;

import java.io.Serializable;

/**
 * A category row. category_type is "1" for income and "2" for expense; price holds a summed
 * amount where a query fills it.
 */
public class Category implements Serializable {

	public Category() {
	}

	public Category(int id, String category_type, String name) {
		this.id = id;
		this.category_type = category_type;
		this.name = name;
	}

	int id;
	String category_type;
	String name;
	String price;

	public int getId() {
		return id;
	}

	public String getCategory_type() {
		return category_type;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCategory_type(String category_type) {
		this.category_type = category_type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
