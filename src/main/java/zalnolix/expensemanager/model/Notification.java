/*
 * Serializable holder of a pushed message's six string fields, filled one by one through setters;
 * being Serializable lets the whole object travel as an Intent extra, including the fields that
 * have no getter here.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;

/**
 * A pushed message; SplashActivity hands it on to MainActivity in the "notification" extra.
 */
public class Notification implements Serializable {

	/**
	 * Every field is kept as a plain string, date_time included, so nothing is parsed or checked
	 * when it is set.
	 */
	String id;
	String title;
	String message;
	String image;
	String intent_type;
	String date_time;

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIntent_type(String intent_type) {
		this.intent_type = intent_type;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
}
