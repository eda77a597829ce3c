/*
 * Pairs an integer error code and a message with an optional Password record in a plain holder
 * whose fields are set and read only through its accessors.
 */
package zalnolix.expensemanager.model;

public class DEM {
	
	private int error_code;
	private String msg;
	private Password password;
	public int getError_code() {
		return error_code;
	}
	public String getMsg() {
		return msg;
	}
	public Password getPassword() {
		return password;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPassword(Password password) {
		this.password = password;
	}
	
	
	

}
