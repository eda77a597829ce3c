/*
 * Checks whether a database file has the expected tables. getTableList opens the file through
 * SQLiteOpenHelper, counts how many of Category, PaymentMode and IncomeExpenses appear in
 * sqlite_master, and then closes the helper.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBValidate extends SQLiteOpenHelper {
	
	private Context context;
    private static final String TAG = DBValidate.class.getSimpleName();
	public DBValidate(Context context,String file_path){
		super(context, file_path, null, 1);
		this.context = context;
	}

	/**
	 * Creates nothing, so a file that did not exist comes out empty and scores 0.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public int getTableList(){
		int i = 0;
		try{
			ArrayList<String> tableList = new ArrayList<String>();
			tableList.add("Category");
			tableList.add("PaymentMode");
			tableList.add("IncomeExpenses");
			SQLiteDatabase db = getWritableDatabase();
			if (db == null) {
				return 0;
			}
			Cursor c = db.rawQuery("SELECT name FROM sqlite_master", null);
            if (c.moveToFirst()) {
                while ( !c.isAfterLast() ) {
                    // Only exact name matches count, so a file with all three tables gives 3, and
                    // entries such as sqlite_sequence are skipped. An exception returns whatever
                    // was counted before it.
                    if (tableList.contains(c.getString( 0 ))){
                    	i++;
                    }
                    c.moveToNext();
                }
            }
            c.close();
            close();
		}catch (Exception e) {
            e.printStackTrace();
        }
        return i;
	}
}
