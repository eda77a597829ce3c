/*
 * Exercises the add form and the single-row screen against the database. The tests cover price
 * validation, two-decimal rounding on save, and redirects to the category and payment mode screens
 * while none exist. They also cover the storage permission gate before a bill is picked, and
 * updating or deleting a stored row. Forms are reached through openTile() on MainActivity, or by
 * starting IncomeExpenseActivity with a row in the income_expenses extra. Results are read back
 * through DBUtil, toasts and Robolectric shadows.
 */
package zalnolix.expensemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add income / expense, attach bill, view, update and delete a row.
 */
public class IncomeExpenseTest extends AppTest {

    @Test
    public void addIncomeSavesRoundedPriceWithDateTimeCategoryAndPaymentMode() {
        DBUtil db = seed();
        MainActivity main = start(MainActivity.class);
        View form = openTile(main, 1).getView();
        form.findViewById(R.id.btn_save).performClick();
        idle();
        // An empty price gives an inline message, found by scanning the window's view texts rather
        // than as a toast.
        assertTrue(texts(main.getWindow().getDecorView()).contains("Please enter price"));
        ((EditText) form.findViewById(R.id.edt_price)).setText(".");
        // A lone dot is not a number, so nothing is saved.
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(db.getIncomeExpenses().isEmpty());

        ((EditText) form.findViewById(R.id.edt_price)).setText("12.345");
        ((Spinner) form.findViewById(R.id.sp_payment_mode)).setSelection(1);
        // Payment mode position 1 is Cash in the seeded data. The value 12.345 is stored rounded
        // half up as 12.35, with today's date as d-M-yyyy and a HH:mm time, and the price field is
        // then cleared.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        IncomeExpenses row = db.getIncomeExpensesById(1);
        assertEquals("12.35", row.getPrice());
        assertEquals("1", row.getExpense_type());
        assertEquals("Salary", row.getCategory().getName());
        assertEquals("Cash", row.getPaymentMode().getName());
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date()), row.getDate());
        assertTrue(row.getTime(), row.getTime().matches("\\d\\d:\\d\\d"));
        assertEquals("", ((EditText) form.findViewById(R.id.edt_price)).getText().toString());
    }

    @Test
    public void addFormSendsToCategoryThenPaymentModeScreenWhileNoneExists() {
        // No seed here, so no categories or payment modes exist; the controller is kept so the
        // activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View form = openTile(main, 1).getView();
        ((EditText) form.findViewById(R.id.edt_price)).setText("5");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please add category", ShadowToast.getTextOfLatestToast());
        // The redirect is checked only after the main looper is advanced by 1.5 s, which covers a
        // delayed start of the category screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DBUtil.getInstance(app).addCategory(new Category(1, "1", "Salary"));
        // Adding a category and setting the flag before the pause and resume cycle lets the next
        // save pass the category check and stop at the payment mode check instead.
        CommonVars.isCategoryAdd = true;
        controller.pause().resume();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please add payment mode", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(PaymentModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DBUtil.getInstance(app).getIncomeExpenses().isEmpty());
    }

    @Test
    public void billPickedAfterStoragePermissionIsShownAndSavedWithTheRow() {
        DBUtil db = seed();
        MainActivity main = start(MainActivity.class);
        View form = openTile(main, 2).getView();
        form.findViewById(R.id.img_select_bill_path).performClick();
        // Tapping the bill image asks for storage permission; Robolectric records that request as
        // an activity started for result with the permissions action.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // With both permissions denied, no picker is started.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        grantStorage();
        // grantStorage() runs first; reporting success under the same request code then opens a
        // chooser that wraps an ACTION_GET_CONTENT intent.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        String bill = new File(app.getFilesDir(), "bill.jpg").getAbsolutePath();
        // A file URI result fills the bill path text with that file's absolute path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(bill))));
        assertEquals(bill, ((TextView) form.findViewById(R.id.txt_bill_path)).getText().toString());

        ((EditText) form.findViewById(R.id.edt_price)).setText("7");
        form.findViewById(R.id.btn_save).performClick();
        // The path is saved with the row and the field is cleared, so the next row, price 8, is
        // saved with an empty path.
        assertEquals(bill, db.getIncomeExpensesById(1).getFile_path());
        assertEquals("", ((TextView) form.findViewById(R.id.txt_bill_path)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_price)).setText("8");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("", db.getIncomeExpensesById(2).getFile_path());

        // On the view screen, picking another bill and saving replaces the stored path of row 1.
        IncomeExpenseActivity screen = start(IncomeExpenseActivity.class,
                new Intent(app, IncomeExpenseActivity.class).putExtra("income_expenses", db.getIncomeExpensesById(1)));
        screen.findViewById(R.id.img_select_bill_path).performClick();
        String newBill = new File(app.getFilesDir(), "bill2.jpg").getAbsolutePath();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(newBill))));
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(newBill, db.getIncomeExpensesById(1).getFile_path());
    }

    @Test
    public void viewedRowIsUpdatedKeepingItsBillOrDeleted() {
        DBUtil db = seed();
        // Stored with price 100, type "2", a bill path and the description lunch; as the first row
        // it gets id 1.
        db.addIncomeExpenses(new IncomeExpenses(0, "100", "2", date(0), "10:30", "/bills/1.png", "lunch", "1", "2"));
        Intent view = new Intent(app, IncomeExpenseActivity.class).putExtra("income_expenses", db.getIncomeExpensesById(1));
        IncomeExpenseActivity screen = start(IncomeExpenseActivity.class, view);
        assertEquals("View Expense", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        assertEquals("/bills/1.png", ((TextView) screen.findViewById(R.id.txt_bill_path)).getText().toString());
        EditText price = (EditText) screen.findViewById(R.id.edt_price);
        assertEquals("100", price.getText().toString());
        // A bad price keeps the screen open. A valid one, 80.455, is rounded half up to 80.46; the
        // screen then finishes, sets the update flag and keeps the bill and description.
        price.setText(".");
        screen.findViewById(R.id.btn_save).performClick();
        assertFalse(screen.isFinishing());
        price.setText("80.455");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(CommonVars.isIncomeExpenseUpdate);
        IncomeExpenses updated = db.getIncomeExpensesById(1);
        assertEquals("80.46", updated.getPrice());
        assertEquals("/bills/1.png", updated.getFile_path());
        assertEquals("lunch", updated.getDescription());

        // Reopens with the same intent. Delete shows a framework AlertDialog, so it is reached
        // through ShadowAlertDialog rather than latestDialog().
        screen = start(IncomeExpenseActivity.class, view);
        screen.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(db.getIncomeExpensesById(1));
        assertTrue(screen.isFinishing());
    }
}
