/*
 * Reads and writes the older db_daily_expenses_manager database, whose tables come from
 * DBHelperOld, for categories, payment modes and income or expense rows. getInstance opens it once
 * and reuses that instance on later calls, ignoring their Context. Writes build ContentValues by
 * column name and report success from the insert row id or from the count of updated or deleted
 * rows. Reads map cursor columns by position, in DBHelperOld's column order.
 */
package zalnolix.expensemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;

public class DBUtilOld {

	private SQLiteDatabase db;
	private static DBUtilOld dbUtil;
    private static final String TAG = DBUtilOld.class.getSimpleName();

	/**
	 * Opens the database writable at construction, so any open failure is thrown to the caller of
	 * getInstance.
	 */
	public DBUtilOld(Context context, int database_version) {
		DBHelperOld helper = new DBHelperOld(context, "db_daily_expenses_manager",
				null, database_version);
		db = helper.getWritableDatabase();
	}

	public static DBUtilOld getInstance(Context context) {
		if (dbUtil == null) {
			dbUtil = new DBUtilOld(context, 1);
		}
		return dbUtil;
	}
	
	//Category 

	public boolean addCategory(Category category) {
		ContentValues values = new ContentValues();
		values.put("name", category.getName());
		values.put("category_type", category.getCategory_type());
		// The id is left out so SQLite assigns it. insert returns -1 on failure, for example when
		// a null name hits the not null constraint, and that makes this return false.
		long rowid = db.insert("Category", null, values);
		return rowid >= 0;
	}

	public boolean updateCategory(Category category) {
		ContentValues values = new ContentValues();
		values.put("name", category.getName());
		values.put("category_type", category.getCategory_type());
		String where = "id = ?";
		String[] whereArgs = {category.getId() + ""};
		// True only when a row with this id existed and was changed.
		return db.update("Category", values, where, whereArgs) > 0;
	}

	public ArrayList<Category> getCategories() {
		Cursor cursor = db.query("Category", null, null, null, null, null,
				"id asc");
		ArrayList<Category> list = new ArrayList<Category>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String category_type = cursor.getString(1);
			String name = cursor.getString(2);
			Category category = new Category(id, category_type, name);
			list.add(category);
		}
		cursor.close();
		return list;
	}

	public int deleteAllCategory() {
		// Returns the number of rows removed, which is 0 for an empty table.
		return db.delete("Category", null, null);
	}
	//Category
	
	//PaymentMode
	
	public boolean addPaymentMode(PaymentMode category) {
		ContentValues values = new ContentValues();
		values.put("name", category.getName());
		long rowid = db.insert("PaymentMode", null, values);
		return rowid >= 0;
	}

	public boolean updatePaymentMode(PaymentMode category) {
		ContentValues values = new ContentValues();
		values.put("name", category.getName());
		String where = "id = ?";
		String[] whereArgs = {category.getId() + ""};
		return db.update("PaymentMode", values, where, whereArgs) > 0;
	}

	public ArrayList<PaymentMode> getPaymentMode() {
		Cursor cursor = db.query("PaymentMode", null, null, null, null, null,
				"id asc");
		ArrayList<PaymentMode> list = new ArrayList<PaymentMode>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			PaymentMode category = new PaymentMode(id, name);
			list.add(category);
		}
		cursor.close();
		return list;
	}

	public int deleteAllPaymentMode() {
		return db.delete("PaymentMode", null, null);
	}
	
	public boolean deletePaymentMode(int pos) {
		// pos is matched against the id column, not a list position; the result is true when at
		// least one row was removed.
		return db.delete("PaymentMode", "id = ?", new String[]{""+pos}) > 0;
	}
	//PaymentMode
	
	//IncomeExpenses
	
	public boolean addIncomeExpenses(IncomeExpenses expenses) {
		ContentValues values = new ContentValues();
		values.put("price", expenses.getPrice());
		// Ids are stored as text through string concatenation, so a null id becomes the text null
		// and still passes the not null constraint.
		values.put("category_id", ""+expenses.getCategory_id());
		// The whole date goes into the single date column of the old schema.
		values.put("date", expenses.getDate());
		values.put("time", expenses.getTime());
		values.put("description", expenses.getDescription());
		values.put("payment_mode_id", ""+expenses.getPayment_mode_id());
		values.put("expense_type", ""+expenses.getExpense_type());
		long rowid = db.insert("IncomeExpenses", null, values);
		return rowid >= 0;
	}

	public boolean updateIncomeExpenses(IncomeExpenses expenses) {
		ContentValues values = new ContentValues();
		values.put("price", expenses.getPrice());
		values.put("category_id", ""+expenses.getCategory_id());
		values.put("date", expenses.getDate());
		values.put("time", expenses.getTime());
		values.put("description", expenses.getDescription());
		values.put("payment_mode_id", ""+expenses.getPayment_mode_id());
		values.put("expense_type", ""+expenses.getExpense_type());
		String where = "id = ?";
		// Only the row whose id matches is touched, and all of its mapped columns are replaced.
		String[] whereArgs = {expenses.getId() + ""};
		return db.update("IncomeExpenses", values, where, whereArgs) > 0;
	}

	public ArrayList<IncomeExpenses> getIncomeExpenses() {
		Cursor cursor = db.query("IncomeExpenses", null, null, null, null, null,
				"id asc");
		ArrayList<IncomeExpenses> list = new ArrayList<IncomeExpenses>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String price = cursor.getString(1);
			// Column indexes 0 to 7 follow DBHelperOld: id, price, category_id, date, time,
			// description, payment_mode_id, expense_type.
			String category_id = cursor.getString(2);
			String date = cursor.getString(3);
            String time = cursor.getString(4);
			// the old schema has no file_path column
			String file_path = "";
			String description = cursor.getString(5);
			String payment_mode_id = cursor.getString(6);
			String expense_type = cursor.getString(7);
			IncomeExpenses expeseObj = new IncomeExpenses(id, price, category_id, date, time,file_path,
					description, payment_mode_id, expense_type);
			list.add(expeseObj);
		}
		cursor.close();
		// The list is re-sorted with IncomeExpenses.CompDate(true). Collections.sort is stable, so
		// rows the comparator ties on keep their id asc order.
		Collections.sort(list, new IncomeExpenses.CompDate(true));
		return list;
	}

	public int deleteAllIncomeExpenses() {
		return db.delete("IncomeExpenses", null, null);
	}
	
	//IncomeExpenses
}
