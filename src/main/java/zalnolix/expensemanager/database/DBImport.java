/*
 * Reads the tables of another SQLite file, opened with the DBHelper schema, and copies their rows
 * into the store reached through DBUtil. Categories and payment modes are passed to DBUtil by name
 * when it reports them absent. Income and expense rows get new category and payment mode ids: each
 * imported id is looked up for its name in this file, and that name is then looked up in DBUtil. A
 * failed open leaves db null, which only getTableList checks.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.ShowToast;

public class DBImport {
	
	private SQLiteDatabase db;
	private static DBImport dbImport;
	private Context context;
	private String file_path;
    private static final String TAG = DBImport.class.getSimpleName();
	public DBImport(Context context,String file_path,int database_version){
		this.context = context;
		this.file_path = file_path;
		try {
			// file_path is the helper's database name, so SQLiteOpenHelper opens that file, or
			// creates it with DBHelper's tables.
			DBHelper helper = new DBHelper(context, file_path, null, database_version);
			db = helper.getWritableDatabase();
		}catch (Exception e) {
			ShowToast.showToast("Database Error", context);
		}
	}
	
	public static DBImport getInstance(Context context,String file_path) {
		try {
			// Every call builds a new instance and replaces the static one, reopening the given
			// file.
			dbImport = new DBImport(context, file_path, 1);
		}catch (Exception e) {
			ShowToast.showToast("Database Error", context);
		}
		return dbImport;
	}

	public boolean getTableList(){
        Logs.showLogE(TAG,"DB "+db);
        // Returns false only when the open failed; otherwise it logs each sqlite_master name and
        // returns true.
        if(db == null) {
            return false;
        }
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master", null);
        if (c.moveToFirst()) {
            while ( !c.isAfterLast() ) {
                Logs.showLogE(TAG,"table name "+c.getString( 0 ));
                c.moveToNext();
            }
        }
        c.close();
        return true;
	}
	
	public ArrayList<Category> getCategories() {
		ArrayList<Category> list = new ArrayList<Category>();
		try {
			Cursor cursor = db.query("Category", null, null, null, null, null,
					"name asc");
			DBUtil dbUtil = DBUtil.getInstance(context);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String category_type = cursor.getString(1);
				String name = cursor.getString(2);
				Category category = new Category(id, category_type, name);
				// Only names that dbUtil.isCategory rejects go to dbUtil.addCategory, but every
				// row enters the returned list with this file's id. An exception returns the rows
				// read so far.
				if (!dbUtil.isCategory(cursor.getString(2))) {
					dbUtil.addCategory(category);
				}
				list.add(category);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * When no row matches, this returns an empty Category, never null. With several matches,
	 * "id desc" makes the last row read, the lowest id, win.
	 */
	public Category getCategoryById(String categoryId) {
		Cursor cursor = db.query("Category",null,"id=?",new String[]{String.valueOf(categoryId)},null,null,"id desc");
		Category category = new Category();
		while(cursor.moveToNext()){
			int id = cursor.getInt(0);
			String category_type = cursor.getString(1);
			String name = cursor.getString(2);
			category.setId(id);
			category.setCategory_type(category_type);
			category.setName(name);
		}
		cursor.close();
		return category;
	}

	public ArrayList<IncomeExpenses> getIncomeExpenses() {
		ArrayList<IncomeExpenses> list = new ArrayList<IncomeExpenses>();
		Cursor cursor = null;
		try {
			cursor = db.query("IncomeExpenses", null, null, null, null,
					null, null);
			DBUtil dbUtil = DBUtil.getInstance(context);
			while (cursor.moveToNext()) {
				IncomeExpenses expeses = new IncomeExpenses();
				int id = cursor.getInt(0);
				String price = cursor.getString(1);
				expeses.setId(id);
				expeses.setPrice(price);

				// The imported category_id gives a name in this file's Category table, and
				// dbUtil.getCategoryByName maps that name to a local Category; when it returns
				// null, category_id stays unset.
				Category category = dbUtil.getCategoryByName(getCategoryById(cursor.getString(2)).getName());
				if (category != null) {
					String categoryId = String.valueOf(category.getId());
					expeses.setCategory_id(categoryId);
				}

				// dd, mm and yyyy are joined with hyphens, in that order.
				String date = cursor.getString(3)+"-"+cursor.getString(4)+"-"+cursor.getString(5);
				expeses.setDate(date);
				
				String time = cursor.getString(6);
				expeses.setTime(time);

                String file_path = cursor.getString(7);
                expeses.setFile_path(file_path);

				String description = cursor.getString(8);
				expeses.setDescription(description);

				PaymentMode paymentMode = dbUtil.getPaymentModeByName(getPaymentModeById(cursor.getString(9)).getName());
				if (paymentMode != null) {
					String payment_mode_id = String.valueOf(paymentMode.getId());
					expeses.setPayment_mode_id(payment_mode_id);
				}
				
				String expense_type = cursor.getString(10);
				expeses.setExpense_type(expense_type);
				// Each row is written through dbUtil as soon as it is built, so an exception
				// midway leaves the earlier rows already written.
				dbUtil.addIncomeExpenses(expeses);
				list.add(expeses);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public ArrayList<PaymentMode> getPaymentMode() {
		ArrayList<PaymentMode> list = new ArrayList<PaymentMode>();
		try {
			Cursor cursor = db.query("PaymentMode", null, null, null, null,
					null, "name asc");
            DBUtil dbUtil = DBUtil.getInstance(context);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				PaymentMode paymentMode  = new PaymentMode(id, name);
				// Same rule as getCategories: only names that dbUtil.isPaymentMode rejects are
				// added, and the list holds every row.
				if (!dbUtil.isPaymentMode(cursor.getString(1))){
                    dbUtil.addPaymentMode(paymentMode);
                }
				list.add(paymentMode);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * No match returns a fresh PaymentMode; with several matches, id desc lets the last row read,
	 * the lowest id, win.
	 */
	public PaymentMode getPaymentModeById(String paymentModeId) {
		Cursor cursor = db.query("PaymentMode",null,"id=?",new String[]{String.valueOf(paymentModeId)},null,null,"id desc");
		PaymentMode mode = new PaymentMode();
		while(cursor.moveToNext()){
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			mode.setId(id);
			mode.setName(name);
		}
		cursor.close();
		return mode;
	}
}
