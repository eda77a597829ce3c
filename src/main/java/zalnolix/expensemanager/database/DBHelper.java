/*
 * Defines the SQLite schema for imported database files: onCreate makes the three tables when the
 * named file has none yet, and onUpgrade leaves existing tables untouched.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The date is kept as three text columns dd, mm and yyyy, so readers take them as columns
		// 3 to 5 and file_path as column 7.
		db.execSQL("create table IncomeExpenses(id integer primary key autoincrement, price text not null, category_id text not null, dd text not null, mm text not null, yyyy text not null, time text not null, file_path text, description text, payment_mode_id text not null, expense_type text not null)");
		db.execSQL("create table Category(id integer, category_type text not null, name text not null)");
        db.execSQL("create table PaymentMode(id integer, name text not null)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
