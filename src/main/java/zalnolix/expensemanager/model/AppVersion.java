package zalnolix.expensemanager.model;

/**
 * The published app version from the splash response. version_code is kept as text.
 */
public class AppVersion {

	String id;
	String version_name;
	String is_compulsory;
	String version_code;
	String app_name;
	String app_description;
	String package_name;
	String datetime;
	String status;

	public String getVersion_code() {
		return version_code;
	}

	public String getApp_description() {
		return app_description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public void setIs_compulsory(String is_compulsory) {
		this.is_compulsory = is_compulsory;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_description(String app_description) {
		this.app_description = app_description;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
