/*
 * Describes a file for listing: an int icon, its name and path, its size as text, a last-modified
 * Date and a selection flag. The only constructor takes no arguments, so each field must be set
 * through its setter before use. CompDate orders instances by last_modified_date.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class MyFile implements Serializable {

	public MyFile() {
	}

	int file_icon;
	String file_name;
	String file_path;
	String file_size;
	Date last_modified_date;
	boolean isSelected;

	public int getFile_icon() {
		return file_icon;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getFile_size() {
		return file_size;
	}

	public Date getLast_modified_date() {
		return last_modified_date;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setFile_icon(int file_icon) {
		this.file_icon = file_icon;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public void setLast_modified_date(Date last_modified_date) {
		this.last_modified_date = last_modified_date;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Ascending by last_modified_date unless desc is true, which multiplies each result by -1 so
	 * the newest file sorts first.
	 */
	public static class CompDate implements Comparator<MyFile> {
		private int mod = 1;

		public CompDate(boolean desc) {
			if (desc)
				mod = -1;
		}

		@Override
		public int compare(MyFile s1, MyFile s2) {
			// Both last_modified_date values must be non-null, or compareTo throws
			// NullPointerException.
			return mod * s1.last_modified_date.compareTo(s2.last_modified_date);
		}
	}
}
