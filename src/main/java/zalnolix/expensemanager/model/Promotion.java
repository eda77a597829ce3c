/*
 * Holds one promotion as twelve string fields: id, title, type, image, url, button text, a from
 * and to date pair, seconds, status, repeat and date_time. Nothing here parses or validates them,
 * so values such as seconds and the dates stay text for callers to convert. With only the default
 * constructor, each field is null until its setter runs. Because every field is a String, Java
 * serialization needs nothing further.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;

public class Promotion implements Serializable {
	String id;
	String title;
	String type;
	String image;
	String url;
	String button_text;
	String from_date;
	String to_date;
	String seconds;
	String status;
	String repeat;
	String date_time;

	public String getButton_text() {
		return button_text;
	}

	public String getDate_time() {
		return date_time;
	}

	public String getFrom_date() {
		return from_date;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getRepeat() {
		return repeat;
	}

	public String getSeconds() {
		return seconds;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getTo_date() {
		return to_date;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public void setFrom_date(String from_date) {
		this.from_date = from_date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTo_date(String to_date) {
		this.to_date = to_date;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
