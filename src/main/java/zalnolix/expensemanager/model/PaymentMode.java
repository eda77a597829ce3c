/*
 * Serializable id and name of a payment mode; the empty constructor plus setters let one be filled
 * field by field.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;

public class PaymentMode implements Serializable {

	public PaymentMode() {
	}

	public PaymentMode(int id, String name) {
		this.id = id;
		this.name = name;
	}

	int id;
	String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
