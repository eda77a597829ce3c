package zalnolix.expensemanager.util;

import android.content.Context;
import android.os.AsyncTask;

import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.DBUtilOld;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;

/**
 * Carries the old database's categories, payment modes and income/expense rows into db_dem, then
 * empties the old tables so a later start copies nothing twice. Ids are kept, so the rows'
 * category and payment mode ids stay valid; a name db_dem already has is not added again.
 */
public class Update_DataBase_With_Backup_Thread extends AsyncTask<Object, Object, Object> {
    private final Context context;

    public Update_DataBase_With_Backup_Thread(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Object... params) {
        DBUtilOld dbUtilOld = DBUtilOld.getInstance(context);
        DBUtil dbUtil = DBUtil.getInstance(context);
        for (Category category : dbUtilOld.getCategories()) {
            if (!dbUtil.isCategory(category.getName())) {
                dbUtil.addCategory(category);
            }
        }
        for (PaymentMode paymentMode : dbUtilOld.getPaymentMode()) {
            if (!dbUtil.isPaymentMode(paymentMode.getName())) {
                dbUtil.addPaymentMode(paymentMode);
            }
        }
        for (IncomeExpenses incomeExpenses : dbUtilOld.getIncomeExpenses()) {
            dbUtil.addIncomeExpenses(incomeExpenses);
        }
        dbUtilOld.deleteAllCategory();
        dbUtilOld.deleteAllPaymentMode();
        dbUtilOld.deleteAllIncomeExpenses();
        return null;
    }
}
