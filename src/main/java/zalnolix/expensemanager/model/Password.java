/*
 * A Serializable account record holding an id, a name, an email, a password, a device serial
 * number, two timestamps and a count, all as Strings with no parsing or checking of their content.
 * Having only the default constructor, it gets its values through setters, and DEM carries one of
 * these alongside its error code and message.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;

public class Password implements Serializable{

	String id;
	String name;
	String email_id;
	String password ;
	String device_serial_no;
	String date_time ;
	String last_update ;
	String count;
	public String getCount() {
		return count;
	}
	
	public String getDate_time() {
		return date_time;
	}
	public String getDevice_serial_no() {
		return device_serial_no;
	}
	public String getEmail_id() {
		return email_id;
	}
	public String getId() {
		return id;
	}
	public String getLast_update() {
		return last_update;
	}
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public void setDevice_serial_no(String device_serial_no) {
		this.device_serial_no = device_serial_no;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}

}
