/*
 * Opens the app's main db_dem database at version 1 and creates the same three tables as DBHelper;
 * it can also delete the whole file. A version change drops all three tables and recreates them
 * empty.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class DatabaseHelper extends SQLiteOpenHelper {

    //Current database version
    private static final int DATABASE_VERSION = 1;
    //Database name
    private static final String DATABASE_NAME = "db_dem";

    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Boolean dropDataBase(Context context){
        // Below Jelly Bean nothing is deleted and false is returned. Otherwise the database is
        // first opened, which creates it if missing, and deleteDatabase reports whether the file
        // was removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.getWritableDatabase();
            return SQLiteDatabase.deleteDatabase(context.getDatabasePath(DATABASE_NAME));
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IncomeExpenses(id integer primary key autoincrement, price text not null, category_id text not null, dd text not null, mm text not null, yyyy text not null, time text not null, file_path text, description text, payment_mode_id text not null, expense_type text not null)");
        db.execSQL("create table Category(id integer, category_type text not null, name text not null)");
        db.execSQL("create table PaymentMode(id integer, name text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables loses all stored rows; DROP TABLE IF EXISTS lets this run even when
        // a table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + "IncomeExpenses");
        db.execSQL("DROP TABLE IF EXISTS " + "Category");
        db.execSQL("DROP TABLE IF EXISTS " + "PaymentMode");
        // Recreate new database:
        onCreate(db);
    }
}
