/*
 * Creates the earlier schema opened by DBUtilOld: one text date column, no file_path column, and
 * autoincrement ids in all three tables. onUpgrade does nothing, so a version bump keeps the old
 * tables as they are.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperOld extends SQLiteOpenHelper {

	public DBHelperOld(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table IncomeExpenses(id integer primary key autoincrement, price text not null, category_id text not null, date text not null, time text not null, description text, payment_mode_id text not null, expense_type text not null)");
		// Unlike DBHelper, ids here are assigned by SQLite, so inserts can leave out the id
		// column.
		db.execSQL("create table Category(id integer primary key autoincrement, category_type text not null, name text not null)");
        db.execSQL("create table PaymentMode(id integer primary key autoincrement, name text not null)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
