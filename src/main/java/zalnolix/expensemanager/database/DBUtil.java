/*
 * Wraps one writable SQLite database and gives the rest of the program reads, writes and totals
 * over three tables: categories, payment modes and income/expense rows. Each IncomeExpenses row
 * stores its date split into dd, mm and yyyy columns. Readers join those columns back into
 * day-month-year text and turn category_id and payment_mode_id into objects through
 * getCategoryById and getPaymentModeById, which costs one extra query each. Grouped views first
 * take one row per month and year, then query that month's rows and sort them with
 * IncomeExpenses.CompDate. Many methods splice SQL conditions built by CalenderUtil, SharedUtil or
 * the caller straight into their statements, so those strings must already be valid SQL fragments.
 */
package zalnolix.expensemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.FilterSubMenu;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.model.Transaction;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.Logs;

/**
 * Every database call runs on the calling thread against the shared db field. Each method returns
 * model objects, strings, booleans or counts, so callers never handle a Cursor.
 */
public class DBUtil {

    private static final String TAG = "DBUtil";
    /**
     * Shared instance that getInstance creates on first use with schema version 1; later calls
     * reuse it whatever Context they pass.
     */
    private static DBUtil dbUtil = null;
    /**
     * Writable connection opened once in the constructor and used by each method that touches the
     * database; this class never closes it.
     */
    private SQLiteDatabase db;

    /**
     * Opens the database file named db_dem through DBHelper at the given version and keeps the
     * writable handle. getWritableDatabase throws if the file cannot be opened for writing.
     */
    public DBUtil(Context context, int version) {
        DBHelper dbh = new DBHelper(context, "db_dem", null, version);
        db = dbh.getWritableDatabase();
    }

    /**
     * Returns the cached instance, building it with version 1 on the first call only; the Context
     * given on later calls is not used.
     */
    public static DBUtil getInstance(Context context) {
        if (dbUtil == null) {
            dbUtil = new DBUtil(context, 1);
            return dbUtil;
        } else {
            return dbUtil;
        }
    }

    /**
     * sqlite_master lists tables, indexes, views and triggers alike, so the name of every schema
     * object is logged. The result is true whatever is found.
     */
    public boolean getTableList() {
        String query = "SELECT name FROM sqlite_master";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            while ( !cursor.isAfterLast() ) {
                Logs.showLogE(TAG, "table name "+ cursor.getString(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return true;
    }

    /**
     * Asks SQLite for the version of its own library through sqlite_version(), which is not the
     * schema version passed to DBHelper. output stays null only if no row comes back.
     */
    public String getDatabaseVersion() {
        String query = "select sqlite_version() AS sqlite_version";
        Cursor cursor = db.rawQuery(query, null);
        String output = null;
        while (cursor.moveToNext()) {
            output = cursor.getString(0);
        }
        return output;
    }

    //Insert category
    public boolean addCategory(Category category) {
        // The id comes from the Category object rather than from SQLite; getCategoryMaxId returns
        // one past the largest stored id.
        ContentValues cv = new ContentValues();
        cv.put("id", category.getId());
        cv.put("name", category.getName());
        cv.put("category_type", category.getCategory_type());
        // insert returns -1 when SQLite rejects the row, so any row id of zero or more counts as
        // success.
        long res = db.insert("Category", null, cv);
        return res >= 0;
    }

    //Check weather category is exists or not
    public Boolean isCategory(String name) {
        // Starts false, so a query failure and a missing name both report that no such category
        // exists.
        boolean isExists = false;
        if(name == "" && name == null && name.isEmpty()) {
            return false;
        }
        try {
            String[] selectionArgs = {name};
            Cursor cursor;
            // The name is passed as a bound ? argument instead of being joined into the SQL. One
            // matching row is enough to set the flag, so duplicate names also give true.
            cursor = db.query("Category", new String[]{}, "name = ?", selectionArgs, null, null, null);
            if(cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    isExists = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExists;
    }

    //Get category by id
    public Category getCategoryById(String id) {
        // id is joined into the selection text, so it must be a number written as text. A null
        // string becomes "id=null", which matches no row.
        Cursor cursor = db.query("Category", null, "id=" + id, null, null, null, "id desc");

        // Stays null when no row matches, and the IncomeExpenses objects built by the readers
        // below then carry a null category.
        Category category = null;
        while (cursor.moveToNext()) {
            // Column 0 is read as the id, and columns 1 and 2 go to the Category constructor in
            // table order.
            category = new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        return category;
    }

    //Get category by name
    public Category getCategoryByName(String name) {

        // This empty Category is returned, not null, when the name is blank, when nothing matches
        // or when the query throws, so callers must check its fields.
        Category category = new Category();
        if(name != "" && name != null && !name.isEmpty()) {
            Cursor cursor;
            try {
                // An empty column array makes SQLiteDatabase select every column, which is why the
                // loop reads columns 0 to 2 by position.
                cursor = db.query("Category", new String[]{}, "name = ?", new String[]{name}, null, null, null);
                if(cursor.getCount()>0) {
                    while (cursor.moveToNext()) {
                        // If several rows share the name, the values of the last row read are the
                        // ones kept.
                        category.setId(cursor.getInt(0));
                        // Column 1 is stored as category_type and column 2 as name, the same order
                        // that getCategoriesWisePrice selects explicitly.
                        category.setCategory_type(cursor.getString(1));
                        category.setName(cursor.getString(2));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return category;
            }
            cursor.close();
        }
        return category;
    }

    //Get all categories
    public ArrayList<Category> getCategories() {
        // Lists every category of both types sorted by name; an empty table gives an empty list.
        Cursor cursor = db.query("Category", null, null, null, null, null, "name asc");

        ArrayList<Category> categories = new ArrayList<>();
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return categories;
    }

    /**
     * Totals price per category over all rows of IncomeExpenses, whatever their expense_type or
     * date. The inner join drops categories that have no rows. The sum is read back as text, so
     * prices of 10 and 2.5 give "12.5".
     */
    public ArrayList<Category> getCategoriesWisePrice(){
        ArrayList<Category> categoryArrayList;
        String query = "SELECT Category.id, Category.category_type, Category.name, sum(IncomeExpenses.price) FROM Category INNER JOIN IncomeExpenses ON IncomeExpenses.category_id = Category.id GROUP BY Category.id ORDER BY Category.category_type ASC";
        Cursor cursor = db.rawQuery(query, null);
        categoryArrayList = new ArrayList<>();
        Category category;
        while (cursor.moveToNext()) {
            category = new Category();
            category.setId(cursor.getInt(0));
            category.setCategory_type(cursor.getString(1));
            category.setName(cursor.getString(2));
            category.setPrice(cursor.getString(3));

            categoryArrayList.add(category);

        }
        cursor.close();
        return categoryArrayList;
    }

    //Get categories by price
    public ArrayList<Category> getCategoriesList(String categories){
        String query;
        Cursor cursor;
        ArrayList<Category> categoryArrayList;

        // categories is spliced in after IN, so it must start with a parenthesised list such as
        // "( 2, 5 )"; an " AND " condition on IncomeExpenses may follow it. The inner join leaves
        // out categories that have no transactions.
        query = "SELECT Category.id, Category.category_type, Category.name, sum(IncomeExpenses.price) FROM Category INNER JOIN IncomeExpenses ON IncomeExpenses.category_id = Category.id WHERE Category.id IN "+categories+" GROUP BY Category.id ORDER BY Category.category_type ASC";
        cursor = db.rawQuery(query, null);
        categoryArrayList = new ArrayList<>();
        Category category;
        while (cursor.moveToNext()) {
            category = new Category();
            category.setId(cursor.getInt(0));
            category.setCategory_type(cursor.getString(1));
            category.setName(cursor.getString(2));
            category.setPrice(cursor.getString(3));

            categoryArrayList.add(category);
            Logs.showLogE(TAG, "Id "+cursor.getInt(0));
            Logs.showLogE(TAG, "Name "+cursor.getString(2));
            Logs.showLogE(TAG, "Price "+cursor.getString(3));
            Logs.showLogE(TAG, "------------------------------------");
        }
        cursor.close();
        return categoryArrayList;
    }

    //Get all income categories
    public ArrayList<Category> getIncomeCategory() {
        // Keeps only rows whose category_type equals 1. getExpenseCategory uses 2, so a category
        // with any other value appears in neither list.
        Cursor cursor = db.query("Category", null, "category_type=1", null, null, null, "name asc");

        ArrayList<Category> incomeCategories = new ArrayList<>();
        while (cursor.moveToNext()) {
            incomeCategories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return incomeCategories;
    }

    //Get all expense categories
    public ArrayList<Category> getExpenseCategory() {
        Cursor cursor = db.query("Category", null, "category_type=2", null, null, null, "name asc");

        ArrayList<Category> expenseCategories = new ArrayList<>();
        while (cursor.moveToNext()) {
            expenseCategories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return expenseCategories;
    }


    //Update category
    public boolean updateCategory(Category category) {
        // Only name and category_type are written; the id from the object picks the row and is
        // never changed. update returns the number of rows changed, so false means no category had
        // that id.
        ContentValues cv = new ContentValues();
        cv.put("name", category.getName());
        cv.put("category_type", category.getCategory_type());
        long res = db.update("Category", cv, "id = ?", new String[]{category.getId() + ""});
        return res > 0;
    }

    //Delete category
    public boolean deleteCategory(int id) {
        // res is the number of deleted rows, so false means no category had that id.
        long res = db.delete("Category", "id = ?", new String[]{id + ""});
        return res > 0;
    }

    //Insert payment mode
    public boolean addPaymentMode(PaymentMode paymentMode) {
        // As with categories, the id comes from the object; getPaymentModeMaxId gives one past the
        // largest stored id.
        ContentValues cv = new ContentValues();
        cv.put("id", paymentMode.getId());
        cv.put("name", paymentMode.getName());
        long res = db.insert("PaymentMode", null, cv);
        return res >= 0;
    }

    //Check weather payment mode is exists or not
    public Boolean isPaymentMode(String name) {
        // Works like isCategory on the PaymentMode table: true once any row has exactly this name,
        // false when nothing matches or the query throws.
        boolean isExists = false;
        if(name == "" && name == null && name.isEmpty()) {
            return false;
        }
        try {
            String[] selectionArgs = {name};
            Cursor cursor;
            cursor = db.query("PaymentMode", new String[]{}, "name = ?", selectionArgs, null, null, null);
            if(cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    isExists = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExists;
    }

    //Get payment mode by name
    public PaymentMode getPaymentModeByName(String name) {
        // An empty PaymentMode comes back when nothing matches or the query throws. If several
        // rows share the name, the last row read fills it.
        PaymentMode paymentMode = new PaymentMode();
        if(name == "" && name == null && name.isEmpty()) {
            return paymentMode;
        }
        Cursor cursor;
        try {
            cursor = db.query("PaymentMode", new String[]{}, "name = ?", new String[]{name}, null, null, null);
            if(cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    paymentMode.setId(cursor.getInt(0));
                    paymentMode.setName(cursor.getString(1));
                    Logs.showLogE(TAG, "PaymentMode Id"+cursor.getInt(0));
                    Logs.showLogE(TAG, "PaymentMode Name"+cursor.getString(1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return paymentMode;
        }
        cursor.close();
        return paymentMode;
    }

    //Get payment mode by id
    public PaymentMode getPaymentModeById(String id) {
        // Same rules as getCategoryById: id is joined into the selection, and null comes back when
        // no row matches.
        Cursor cursor = db.query("PaymentMode", null, "id=" + id, null, null, null, "id desc");

        PaymentMode paymentMode = null;
        while (cursor.moveToNext()) {
            paymentMode = new PaymentMode(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return paymentMode;
    }

    //Get all payment mode
    public ArrayList<PaymentMode> getPaymentMode() {
        // All payment modes sorted by name, with column 0 read as the id and column 1 as the name.
        Cursor cursor = db.query("PaymentMode", null, null, null, null, null, "name asc");

        ArrayList<PaymentMode> paymentMode = new ArrayList<>();
        while (cursor.moveToNext()) {
            paymentMode.add(new PaymentMode(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return paymentMode;
    }

    //Update payment mode
    public boolean updatePaymentMode(PaymentMode paymentMode) {
        // Only the name changes; the id from the object picks the row, and false means no row had
        // it.
        ContentValues cv = new ContentValues();
        cv.put("name", paymentMode.getName());
        long res = db.update("PaymentMode", cv, "id = ?", new String[]{paymentMode.getId() + ""});
        return res > 0;
    }

    //Delete payment mode
    public boolean deletePaymentMode(int id) {
        // False means no payment mode had that id.
        long res = db.delete("PaymentMode", "id = ?", new String[]{id + ""});
        return res > 0;
    }

    //Insert Income & Expenses
    public boolean addIncomeExpenses(IncomeExpenses incomeExpenses) {
        // The readers below read these columns by position: id 0, price 1, category_id 2, dd 3, mm
        // 4, yyyy 5, time 6, file_path 7, description 8, payment_mode_id 9 and expense_type 10.
        // The table must keep that column order.
        ContentValues cv = new ContentValues();
        cv.put("price", incomeExpenses.getPrice());
        cv.put("category_id", incomeExpenses.getCategory_id()+"");
        // CalenderUtil splits the single date string into separate day, month and year columns,
        // and every date filter and month grouping in this class queries those columns.
        cv.put("dd", CalenderUtil.getDate(incomeExpenses.getDate()));
        cv.put("mm", CalenderUtil.getMonth(incomeExpenses.getDate()));
        cv.put("yyyy", CalenderUtil.getYear(incomeExpenses.getDate()));
        cv.put("time", incomeExpenses.getTime());
        cv.put("file_path", incomeExpenses.getFile_path());
        cv.put("description", incomeExpenses.getDescription());
        cv.put("payment_mode_id", incomeExpenses.getPayment_mode_id()+"");
        cv.put("expense_type", incomeExpenses.getExpense_type()+"");
        // The id column is not set here and is left to SQLite; -1 from insert means the row was
        // not stored.
        long res = db.insert("IncomeExpenses", null, cv);
        return res >= 0;
    }

    //Get all income and expenses
    public ArrayList<IncomeExpenses> getIncomeExpenses() {
        // Reads every row without any SQL order. Each row costs two more queries, one for its
        // category and one for its payment mode.
        Cursor cursor = db.query("IncomeExpenses", null, null, null, null, null, null);

        ArrayList<IncomeExpenses> incomeExpenses = new ArrayList<>();
        while (cursor.moveToNext()) {
            // dd, mm and yyyy are joined back with hyphens in day-month-year order to form the
            // date text.
            incomeExpenses.add(new IncomeExpenses(cursor.getInt(0),
                    cursor.getString(1),
                    getCategoryById(cursor.getString(2)),
                    cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    getPaymentModeById(cursor.getString(9)),
                    cursor.getString(10)));
        }
        // Ordering happens in Java after all rows are loaded, using CompDate(true), the same flag
        // getTransactions passes when it picks descending SQL order.
        Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(true));
        cursor.close();
        return incomeExpenses;
    }

    //Get list based on query
    public ArrayList<IncomeExpenses> getIncomeExpensesByQuery(String query) {
        ArrayList<IncomeExpenses> incomeExpenses = new ArrayList<>();
        // query is any SQL condition placed after WHERE, such as the day conditions from
        // CalenderUtil. The SQL order puts dd before mm and yyyy, so callers that need true date
        // order sort afterwards, as getIncomeExpensesSortQuery does.
        Cursor cursor = db.rawQuery("SELECT * FROM IncomeExpenses WHERE "+query+" ORDER BY dd DESC, mm DESC, yyyy DESC", null);
        while (cursor.moveToNext()) {
            incomeExpenses.add(new IncomeExpenses(cursor.getInt(0),
                    cursor.getString(1),
                    getCategoryById(cursor.getString(2)),
                    cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    getPaymentModeById(cursor.getString(9)),
                    cursor.getString(10)));
        }

        cursor.close();
        return incomeExpenses;
    }

    //Get all IncomeExpenses list based on Today and Yesterday and Last 7 days
    public ArrayList<IncomeExpenses> getIncomeExpensesSortQuery(int queryType) {
        // queryType 3, 4 and 5 pick the CalenderUtil conditions for today, yesterday and the last
        // seven dates; any other value returns an empty list.
        String query = "";
        ArrayList<IncomeExpenses> incomeExpenses = new ArrayList<>();

        //Get list of today record
        if(queryType == 3) {
            query = CalenderUtil.getTodaysDate();
            incomeExpenses.addAll(getIncomeExpensesByQuery(query));
        }

        //Get list of yesterday record
        if(queryType == 4) {
            query = CalenderUtil.getYesterdayDate();
            incomeExpenses.addAll(getIncomeExpensesByQuery(query));
        }

        //Get list of last 7 days record
        if(queryType == 5) {
            // Each element of getLastSevenDates1 is a full WHERE condition for one date, and the
            // results for each are appended one after another before the sort.
            for (int i=0; i < CalenderUtil.getLastSevenDates1().size(); ++i) {
                incomeExpenses.addAll(getIncomeExpensesByQuery(CalenderUtil.getLastSevenDates1().get(i)));
            }
        }

        //Sort list by date
        if(!query.isEmpty() || query != "" || query != null) {
            Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(true));
        }

        return incomeExpenses;
    }

    //Get income and expenses from 13 to 16 February 2018
    public ArrayList<IncomeExpenses> getIncomeExpenses1() {
        // The day range, month and year are fixed in the SQL, so the result does not depend on the
        // current date.
        String query = "SELECT * FROM IncomeExpenses WHERE dd BETWEEN 13 AND 16 AND mm = 2 AND yyyy = 2018 ORDER BY dd DESC, mm DESC, yyyy DESC";
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<IncomeExpenses> incomeExpenses = new ArrayList<>();
        while (cursor.moveToNext()) {
            incomeExpenses.add(new IncomeExpenses(cursor.getInt(0),
                    cursor.getString(1),
                    getCategoryById(cursor.getString(2)),
                    cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    getPaymentModeById(cursor.getString(9)),
                    cursor.getString(10)));
        }
        cursor.close();
        return incomeExpenses;
    }

    //Get all transactions, grouped by month and year
    public ArrayList<Transaction> getTransactions(boolean isOrder) {
        // When isOrder is true the SQL order is descending, and the flag is also passed to
        // CompDate, which sets the final order within each month.
        String order = " ORDER BY dd ASC, mm ASC, yyyy ASC";
        if (isOrder)
            order = " ORDER BY dd DESC, mm DESC, yyyy DESC";

        // GROUP BY mm,yyyy gives one row for each stored month and year, and SQLite fills the
        // other columns from one row of the group. Only its dd, mm and yyyy are used, to build the
        // heading. CAST sorts months as numbers, so in this descending list month 10 comes before
        // month 9.
        Cursor cursor = db.rawQuery("SELECT * FROM IncomeExpenses GROUP BY mm,yyyy ORDER BY yyyy DESC, CAST(mm AS INTEGER) DESC", null);
        ArrayList<Transaction> transactions = new ArrayList<>();
        Transaction transaction;
        ArrayList<IncomeExpenses> incomeExpenses;
        while (cursor.moveToNext()) {
            transaction = new Transaction();
            // convertDate9 turns the day-month-year text of that sample row into the heading
            // stored as month_year.
            transaction.setMonth_year(CalenderUtil.convertDate9(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5)));
            // A second query runs for each month. It selects only the columns the list needs, so
            // the five-argument IncomeExpenses constructor gets the id, the joined date, the
            // price, the category and the expense_type.
            Cursor cursor1 = db.rawQuery("SELECT id, dd, mm, yyyy, price, category_id, expense_type FROM IncomeExpenses WHERE mm = " + cursor.getInt(4) + " AND yyyy = " + cursor.getInt(5) + order, null);
            incomeExpenses = new ArrayList<>();
            IncomeExpenses i;
            while (cursor1.moveToNext()) {
                i = new IncomeExpenses(cursor1.getInt(0),
                        cursor1.getString(1) + "-" + cursor1.getString(2) + "-" + cursor1.getString(3),
                        cursor1.getString(4),
                        getCategoryById(cursor1.getString(5)),
                        cursor1.getString(6));
                incomeExpenses.add(i);
                Logs.showLogE("date--", i.getDate());
            }
            cursor1.close();
            // The in-memory sort by CompDate decides the final order inside the month, whatever
            // order the SQL produced.
            Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(isOrder));

            transaction.setIncomeExpenses(incomeExpenses);
            transactions.add(transaction);
        }
        cursor.close();
        return transactions;
    }

    //for Custom query(Sort or Filter)
    public ArrayList<Transaction> getSortTransactions(boolean isOrder, String query) {
        String order = " ORDER BY dd ASC, mm ASC, yyyy ASC";
        if (isOrder)
            order = " ORDER BY dd DESC, mm DESC, yyyy DESC";

        // query must be a bare SQL condition. It follows WHERE here and " AND " in the per-month
        // query, so months and their rows use the same filter; a condition that matches no row
        // gives an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM IncomeExpenses WHERE " + query + " GROUP BY mm,yyyy ORDER BY yyyy DESC, CAST(mm AS INTEGER) DESC", null);

        ArrayList<Transaction> transactions = new ArrayList<>();
        Transaction transaction;
        ArrayList<IncomeExpenses> incomeExpenses;
        while (cursor.moveToNext()) {
            transaction = new Transaction();
            transaction.setMonth_year(CalenderUtil.convertDate9(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5)));
            Cursor cursor1 = db.rawQuery("SELECT id, dd, mm, yyyy, price, category_id, expense_type FROM IncomeExpenses WHERE mm = " + cursor.getInt(4) + " AND yyyy = " + cursor.getInt(5) + " AND " + query + order, null);
            incomeExpenses = new ArrayList<>();
            IncomeExpenses i;
            while (cursor1.moveToNext()) {
                i = new IncomeExpenses(cursor1.getInt(0),
                        cursor1.getString(1) + "-" + cursor1.getString(2) + "-" + cursor1.getString(3),
                        cursor1.getString(4),
                        getCategoryById(cursor1.getString(5)),
                        cursor1.getString(6));
                incomeExpenses.add(i);
            }
            cursor1.close();
            Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(isOrder));

            transaction.setIncomeExpenses(incomeExpenses);
            transactions.add(transaction);
        }
        cursor.close();
        return transactions;
    }

    /**
     * type and query are joined into the SQL, so both must be valid SQL text. An aggregate without
     * GROUP BY returns exactly one row, and sum gives NULL when no row matches, so the method then
     * returns null rather than the "0" it starts with.
     */
    public String getSortTotalAmount(String type, String query) {
        Cursor cursor = db.rawQuery("select sum(price) from IncomeExpenses WHERE expense_type = " + type + " AND " + query, null);
        String output = "0";
        while (cursor.moveToNext()) {
            output = cursor.getString(0);
        }
        cursor.close();
        return output;
    }

    /**
     * Sums price over every row of one expense_type, which is bound as an argument. As in
     * getSortTotalAmount, the result is null when no row matches, and getTotalBalance treats that
     * as zero.
     */
    public String getTotalAmount(String type) {
        Cursor cursor = db.query("IncomeExpenses", new String[]{"sum(price)"}, "expense_type = ?", new String[]{type}, null, null, null);

        String output = "0";
        while (cursor.moveToNext()) {
            output = cursor.getString(0);
        }
        cursor.close();
        return output;
    }

    /**
     * Totals one type for the current month and year of the device clock; the result is null when
     * no row matches.
     */
    public String getCurrentMonthTotalAmount(String type) {
        String output = null;

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 values stored in mm; March
        // reads as 2 and becomes 3.
        int mm = calendar.get(Calendar.MONTH) + 1;
        int yyyy = calendar.get(Calendar.YEAR);

        Cursor cursor = db.rawQuery("select sum(price) from IncomeExpenses WHERE expense_type = "+type+" AND mm = "+mm+" AND yyyy = "+yyyy, null);
        while (cursor.moveToNext()) {
            output = cursor.getString(0);
        }
        cursor.close();
        return output;
    }

    /**
     * Adds prices one row at a time in Java for each condition that getLastSevenDates returns,
     * skipping null or empty prices. The double is returned as text: "0.0" when nothing matches,
     * or "12.5" for rows of 10 and 2.5.
     */
    public String getSevenDaysTotalAmount(String type) {
        ArrayList<String> queries = new ArrayList<>();
        queries.addAll(CalenderUtil.getLastSevenDates());
        double total = 0;
        for(int i = 0; i < queries.size(); i++) {
            // Each condition is appended straight after the type with no connective, so each one
            // must begin with its own " AND ".
            Cursor cursor = db.rawQuery("select price from IncomeExpenses WHERE expense_type = " + type + queries.get(i), null);
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null && !cursor.getString(0).isEmpty()) {
                    total += Double.parseDouble(cursor.getString(0));
                }
            }
            cursor.close();
        }
        return String.valueOf(total);
    }

    /**
     * income and expense are decimal strings such as the totals above. Null counts as zero, and
     * any other non-numeric text makes BigDecimal throw NumberFormatException.
     */
    public Transaction getTotalBalance(String income, String expense) {
        BigDecimal incomeDecimal;
        BigDecimal expenseDecimal;
        if (income != null) {
            incomeDecimal = new BigDecimal(income);
        } else {
            incomeDecimal = new BigDecimal("0");
        }
        if (expense != null) {
            expenseDecimal = new BigDecimal(expense);
        } else {
            expenseDecimal = new BigDecimal("0");
        }
        // The balance is computed before rounding, and each of the three figures is then rounded
        // once. Income 10.005 and expense 2.5 give 10.01, 2.50 and 7.51.
        BigDecimal balanceDecimal = incomeDecimal.subtract(expenseDecimal);

        // Dividing by 1 at scale 2 with HALF_UP forces each value to exactly two decimals, so "5"
        // prints as 5.00.
        incomeDecimal = incomeDecimal.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);
        expenseDecimal = expenseDecimal.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);
        balanceDecimal = balanceDecimal.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP);

        Transaction transaction = new Transaction();
        // The result is a one-item Transaction headed by the fixed text "Total Balance". Its
        // single IncomeExpenses carries the three figures as strings.
        transaction.setMonth_year("Total Balance");

        ArrayList<IncomeExpenses> incomeExpensesArrayList = new ArrayList<>();
        IncomeExpenses incomeExpenses = new IncomeExpenses();
        incomeExpenses.setIncome(incomeDecimal + "");
        incomeExpenses.setExpense(expenseDecimal + "");
        incomeExpenses.setBalance(balanceDecimal + "");

        incomeExpensesArrayList.add(incomeExpenses);

        transaction.setIncomeExpenses(incomeExpensesArrayList);

        return transaction;
    }

    //Income & Expenses by id
    public IncomeExpenses getIncomeExpensesById(int id) {
        // Returns null when no row has the id, whereas getIncomeExpensesByIncomeExpensesId returns
        // an empty object in that case.
        Cursor cursor = db.query("IncomeExpenses", null, "id=" + id, null, null, null, "id desc");

        IncomeExpenses incomeExpenses = null;
        while (cursor.moveToNext()) {
            incomeExpenses = new IncomeExpenses(cursor.getInt(0),
                    cursor.getString(1),
                    getCategoryById(cursor.getString(2)),
                    cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    getPaymentModeById(cursor.getString(9)),
                    cursor.getString(10));
        }
        cursor.close();
        return incomeExpenses;
    }

    //Get Income Expenses by month
    public ArrayList<IncomeExpenses> getIncomeExpensesByMonth(String month) {
        // month is joined into the selection and compared with mm alone, so rows of that month
        // from every year come back, highest id first.
        Cursor cursor = db.query("IncomeExpenses", null, "mm=" + month, null, null, null, "id desc");

        ArrayList<IncomeExpenses> incomeExpenses = new ArrayList<>();
        while (cursor.moveToNext()) {
            incomeExpenses.add(new IncomeExpenses(cursor.getInt(0), cursor.getString(1), getCategoryById(cursor.getString(2)),
                    cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    getPaymentModeById(cursor.getString(9)), cursor.getString(10)));
        }
        cursor.close();
        return incomeExpenses;
    }

    //Get Income Expenses by IncomeExpenses id
    public IncomeExpenses getIncomeExpensesByIncomeExpensesId(String id) {
        // id is joined into the SQL text. An id that matches nothing leaves the empty
        // IncomeExpenses with its default fields.
        String query = "SELECT * FROM IncomeExpenses WHERE id = "+id;
        Cursor cursor = db.rawQuery(query, null);
        IncomeExpenses incomeExpenses = new IncomeExpenses();
        while (cursor.moveToNext()) {
            // The setters follow the same positional column order that the constructor-based
            // readers use.
            incomeExpenses.setId(cursor.getInt(0));
            incomeExpenses.setPrice(cursor.getString(1));
            incomeExpenses.setCategory(getCategoryById(cursor.getString(2)));
            incomeExpenses.setDate(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5));
            incomeExpenses.setTime(cursor.getString(6));
            incomeExpenses.setFile_path(cursor.getString(7));
            incomeExpenses.setDescription(cursor.getString(8));
            incomeExpenses.setPaymentMode(getPaymentModeById(cursor.getString(9)));
            incomeExpenses.setExpense_type(cursor.getString(10));
        }
        cursor.close();
        return incomeExpenses;
    }

    //Update income expenses
    public boolean updateIncomeExpenses(IncomeExpenses incomeExpenses) {
        // Rewrites every column except id from the object and splits the date the same way
        // addIncomeExpenses does; false means no row had that id.
        ContentValues cv = new ContentValues();
        cv.put("price", incomeExpenses.getPrice());
        cv.put("category_id", incomeExpenses.getCategory_id()+"");
        cv.put("dd", CalenderUtil.getDate(incomeExpenses.getDate()));
        cv.put("mm", CalenderUtil.getMonth(incomeExpenses.getDate()));
        cv.put("yyyy", CalenderUtil.getYear(incomeExpenses.getDate()));
        cv.put("time", incomeExpenses.getTime());
        cv.put("file_path", incomeExpenses.getFile_path());
        cv.put("description", incomeExpenses.getDescription());
        cv.put("payment_mode_id", incomeExpenses.getPayment_mode_id()+"");
        cv.put("expense_type", incomeExpenses.getExpense_type()+"");
        long res = db.update("IncomeExpenses", cv, "id = ?", new String[]{incomeExpenses.getId() + ""});
        return res > 0;
    }

    //Delete income expenses
    public boolean deleteIncomeExpenses(int id) {
        // False means no income or expense row had that id.
        long res = db.delete("IncomeExpenses", "id = ?", new String[]{id + ""});
        return res > 0;
    }

    //Count income and expenses
    public int getIncomeExpensesCount() {
        // queryNumEntries counts every row of the table, and the long result is cast to int.
        return (int) DatabaseUtils.queryNumEntries(db, "IncomeExpenses");
    }

    //Delete all rows of the given table
    public int deleteAll(String tableName) {
        // tableName is used as given, and a null where clause removes every row of that table.
        long res = db.delete(tableName, null, null);
        return (int) res;
    }

    //Delete database
    public Boolean dropDataBase(Context context) {
        // SQLiteDatabase.deleteDatabase is a static method added in API level 16 that removes the
        // db_dem file together with its journal files. On older devices the method returns false
        // and deletes nothing.
        if (Build.VERSION.SDK_INT >= 16) {
            return db. deleteDatabase(context.getDatabasePath("db_dem"));
        }
        return false;
    }

    /**
     * Returns one past the largest category id. On an empty table max(id) is NULL, which getInt
     * reads as 0, so the result is 1; with ids 1 to 4 it is 5.
     */
    public int getCategoryMaxId() {
        int maxId = 0;

        Cursor cursor = db.rawQuery("SELECT max(id) FROM Category", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        maxId = maxId + 1;
        return maxId;
    }

    /**
     * Same calculation as getCategoryMaxId, applied to the PaymentMode table.
     */
    public int getPaymentModeMaxId() {
        int maxId = 0;

        Cursor cursor = db.rawQuery("SELECT max(id) FROM PaymentMode", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        maxId = maxId + 1;
        return maxId;
    }

    /**
     * Builds the ? markers for an IN clause with bound arguments; len 3 gives "?,?,?". The builder
     * is sized to exactly len*2-1 characters, and a len below 1 throws.
     */
    public String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * One entry for each distinct stored year, newest first. Each FilterSubMenu uses the year as
     * both its numeric id and its label and starts unselected.
     */
    public ArrayList<FilterSubMenu> getYears() {
        Cursor cursor = db.rawQuery("SELECT yyyy FROM IncomeExpenses GROUP BY yyyy ORDER BY yyyy DESC", null);
        ArrayList<FilterSubMenu> filterSubMenuArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            filterSubMenuArrayList.add(new FilterSubMenu(cursor.getInt(0), cursor.getString(0), false));
        }
        cursor.close();
        return filterSubMenuArrayList;
    }

    /**
     * One entry for each distinct stored month across all years, ordered numerically from 1 to 12;
     * convertDate10 turns the month number into the label.
     */
    public ArrayList<FilterSubMenu> getMonths() {
        Cursor cursor = db.rawQuery("SELECT mm FROM IncomeExpenses GROUP BY mm ORDER BY CAST(mm AS INTEGER) ASC", null);
        ArrayList<FilterSubMenu> filterSubMenuArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            filterSubMenuArrayList.add(new FilterSubMenu(cursor.getInt(0), CalenderUtil.convertDate10(cursor.getInt(0)), false));
        }
        cursor.close();
        return filterSubMenuArrayList;
    }

    /**
     * Because of the inner join, only categories with at least one row in IncomeExpenses appear.
     * Each entry takes its id from column 0 and its name from column 2.
     */
    public ArrayList<FilterSubMenu> getFilterCategories() {
        Cursor cursor = db.rawQuery("SELECT Category.id, Category.category_type, Category.name, count(IncomeExpenses.category_id) FROM Category INNER JOIN IncomeExpenses ON IncomeExpenses.category_id = Category.id GROUP BY Category.id ORDER BY Category.category_type ASC", null);
        ArrayList<FilterSubMenu> filterSubMenuArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            filterSubMenuArrayList.add(new FilterSubMenu(cursor.getInt(0), cursor.getString(2), false));
        }
        cursor.close();
        return filterSubMenuArrayList;
    }

    /**
     * Unlike the category filter, this lists every payment mode, used or not, sorted by name.
     */
    public ArrayList<FilterSubMenu> getFilterPaymentMode() {
        Cursor cursor = db.query("PaymentMode", null, null, null, null, null, "name asc");

        ArrayList<FilterSubMenu> filterMenuArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            filterMenuArrayList.add(new FilterSubMenu(cursor.getInt(0), cursor.getString(1), false));
        }
        cursor.close();
        return filterMenuArrayList;
    }

    /**
     * getFilterQuery2 is appended right after the type, so it is either empty or starts with its
     * own " AND ". getFilterTransactions uses the same text, which keeps this total in step with
     * the rows it lists; the result is null when nothing matches.
     */
    public String getFilterTotalAmount(Context context, String type) {
        Cursor cursor = db.rawQuery("select sum(price) from IncomeExpenses WHERE expense_type = " + type + new SharedUtil(context).getFilterQuery2(), null);
        String output = "0";
        while (cursor.moveToNext()) {
            output = cursor.getString(0);
        }
        cursor.close();
        return output;
    }

    //for Filter query
    public ArrayList<Transaction> getFilterTransactions(Context context, boolean isOrder) {
        // One SharedUtil serves both queries, so the month grouping and the per-month rows read
        // the same stored filter.
        SharedUtil sharedUtil = new SharedUtil(context);

        String order = " ORDER BY dd ASC, mm ASC, yyyy ASC";
        if (isOrder)
            order = " ORDER BY dd DESC, mm DESC, yyyy DESC";

        // getFilterQuery1 follows the table name directly, so it must supply its own WHERE or be
        // empty; when it is empty, every month is listed.
        Cursor cursor = db.rawQuery("SELECT * FROM IncomeExpenses "+sharedUtil.getFilterQuery1()+" GROUP BY mm,yyyy ORDER BY yyyy DESC, CAST(mm AS INTEGER) DESC", null);
        ArrayList<Transaction> transactions = new ArrayList<>();
        Transaction transaction;
        ArrayList<IncomeExpenses> incomeExpenses;
        while (cursor.moveToNext()) {
            transaction = new Transaction();
            transaction.setMonth_year(CalenderUtil.convertDate9(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5)));
            // The same getFilterQuery2 text limits the rows inside each month, so the grouping and
            // the rows use one filter. dd is text, so CompDate(isOrder) sets the final order.
            Cursor cursor1 = db.rawQuery("SELECT id, dd, mm, yyyy, price, category_id, expense_type FROM IncomeExpenses WHERE mm = " + cursor.getInt(4) + " AND yyyy = " + cursor.getInt(5) + sharedUtil.getFilterQuery2() + order, null);
            incomeExpenses = new ArrayList<>();
            IncomeExpenses i;
            while (cursor1.moveToNext()) {
                i = new IncomeExpenses(cursor1.getInt(0),
                        cursor1.getString(1) + "-" + cursor1.getString(2) + "-" + cursor1.getString(3),
                        cursor1.getString(4),
                        getCategoryById(cursor1.getString(5)),
                        cursor1.getString(6));
                incomeExpenses.add(i);
            }
            cursor1.close();
            Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(isOrder));
            transaction.setIncomeExpenses(incomeExpenses);
            transactions.add(transaction);
        }
        cursor.close();
        return transactions;
    }



    //Get the transactions of the last seven days, grouped by month and year
    public ArrayList<Transaction> getLastSevenDays(boolean isOrder) {
        // Months are chosen by the getLastSevenDays condition, and the rows within each month by
        // getParticularMonthDays for that month number. When the matching rows fall in two months,
        // two Transactions result.
        String order = " ORDER BY dd ASC, mm ASC, yyyy ASC";
        if (isOrder)
            order = " ORDER BY dd DESC, mm DESC, yyyy DESC";

        ArrayList<Transaction> transactions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM IncomeExpenses WHERE "+CalenderUtil.getLastSevenDays()+" GROUP BY mm,yyyy ORDER BY yyyy DESC, CAST(mm AS INTEGER) DESC", null);
        Transaction transaction;
        ArrayList<IncomeExpenses> incomeExpenses;
        while (cursor.moveToNext()) {
            transaction = new Transaction();
            transaction.setMonth_year(CalenderUtil.convertDate9(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5)));
            // The inner filter here comes from getParticularMonthDays, not from the outer
            // condition, so both must select the same days for each month's list to match its
            // heading.
            Cursor cursor1 = db.rawQuery("SELECT id, dd, mm, yyyy, price, category_id, expense_type FROM IncomeExpenses WHERE mm = " + cursor.getInt(4) + " AND yyyy = " + cursor.getInt(5) + " AND " + CalenderUtil.getParticularMonthDays(cursor.getInt(4)) + order, null);
            incomeExpenses = new ArrayList<>();
            IncomeExpenses i;
            while (cursor1.moveToNext()) {
                i = new IncomeExpenses(cursor1.getInt(0),
                        cursor1.getString(1) + "-" + cursor1.getString(2) + "-" + cursor1.getString(3),
                        cursor1.getString(4),
                        getCategoryById(cursor1.getString(5)),
                        cursor1.getString(6));
                incomeExpenses.add(i);
            }
            cursor1.close();
            Collections.sort(incomeExpenses, new IncomeExpenses.CompDate(isOrder));
            transaction.setIncomeExpenses(incomeExpenses);
            transactions.add(transaction);
        }
        cursor.close();
        return transactions;
    }

    /**
     * Works in two steps: it collects the distinct category_id values of the rows that match
     * filter, then passes them as an IN list, together with the same filter, to getCategoriesList
     * for the per-category totals.
     */
    public ArrayList<Category> getLastSevenDaysCategoriesList(String filter) {
        // filter must be an SQL condition, such as CalenderUtil.getLastSevenDays(). It limits both
        // the categories and their totals.
        Cursor cursor = db.rawQuery("SELECT category_id FROM IncomeExpenses WHERE " + filter + " GROUP BY category_id", null);
        String ids = "";
        ArrayList<Integer> idList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // category_id is read as an int, so the ids are written into the IN list without
            // quotes.
            idList.add(cursor.getInt(0));
        }

        for(int i = 0; i < idList.size(); i++) {
            ids += idList.get(i) + ", ";
        }
        // With ids 2 and 5 the loop builds "2, 5, ", which is trimmed and wrapped to "( 2, 5 )"
        // for the IN clause. With no rows it is "(  )", which SQLite accepts and matches nothing.
        ids = "( "+ids.substring(0, Math.max(0, ids.length() - 2))+" )";

        ArrayList<Category> categories = getCategoriesList(ids + " AND " + filter);
        cursor.close();
        return categories;
    }
}
