/*
 * Robolectric tests of app start: the splash seeds the database and carries rows over from the old
 * one, the PIN lock, a notification shown on home, and the update sheet. Each test builds
 * activities with the inherited start helper and waits for background work before it checks the
 * stores.
 */
package zalnolix.expensemanager;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.DBUtilOld;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, PIN lock, update prompt, notification message.
 */
public class StartupTest extends AppTest {

    @Test
    public void firstStartSeedsCarriesOldRowsStoresSplashResponseAndOpensHome() throws Exception {
        // The row is written to the old database before the splash runs, with "1" as its category
        // and payment mode and a zero-padded day.
        final DBUtilOld old = DBUtilOld.getInstance(app);
        old.addIncomeExpenses(new IncomeExpenses(0, "50", "1", "05-12-2026", "10:00", "", "old", "1", "1"));
        final SharedUtil sharedUtil = new SharedUtil(app);

        SplashActivity splash = start(SplashActivity.class);
        // The old tables being empty and a stored splash response together show that the migration
        // and the splash request have both finished.
        waitFor(() -> old.getCategories().isEmpty() && old.getPaymentMode().isEmpty()
                && old.getIncomeExpenses().isEmpty() && sharedUtil.getSplashResponse() != null);
        DBUtil db = DBUtil.getInstance(app);
        // 3 income and 18 expense categories make the 21 that the second start checks again.
        assertEquals(3, db.getIncomeCategory().size());
        assertEquals(18, db.getExpenseCategory().size());
        assertEquals(4, db.getPaymentMode().size());
        IncomeExpenses carried = db.getIncomeExpenses().get(0);
        // The old ids "1" come back as Salary and Cash in the new database.
        assertEquals("Salary", carried.getCategory().getName());
        assertEquals("Cash", carried.getPaymentMode().getName());
        // The carried date loses its leading zero: "05-12-2026" is stored as "5-12-2026".
        assertEquals("5-12-2026", carried.getDate());
        assertTrue(sharedUtil.getSplashResponse().contains("\"app_version\""));

        passSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second start must not seed or migrate again: there are still 21 categories and the one
        // carried row.
        start(SplashActivity.class);
        finishBackgroundWork();
        assertEquals(21, db.getCategories().size());
        assertEquals(1, db.getIncomeExpenses().size());
    }

    @Test
    public void pinLockOpensHomeOnlyForTheRightPassword() {
        // With a stored password, the splash goes to PinLockActivity instead of MainActivity, and
        // the notification extra must travel through both screens.
        new SharedUtil(app).addPassword("1234");
        Notification notification = new Notification();
        notification.setTitle("Hello");
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("notification", notification));
        passSplash();
        Intent toLock = shadowOf(splash).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), toLock.getComponent().getClassName());

        PinLockActivity lock = start(PinLockActivity.class, toLock);
        EditText password = (EditText) lock.findViewById(R.id.edt_password);
        lock.findViewById(R.id.btn_unlock).performClick();
        // An empty entry and a wrong one each raise a toast and leave the lock open; only "1234"
        // finishes it.
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        password.setText("4321");
        lock.findViewById(R.id.btn_unlock).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        password.setText("1234");
        lock.findViewById(R.id.btn_unlock).performClick();
        assertTrue(lock.isFinishing());
        Intent toHome = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        assertEquals("Hello", ((Notification) toHome.getSerializableExtra("notification")).getTitle());
    }

    @Test
    public void notificationPassedToHomeIsShown() {
        Notification notification = new Notification();
        notification.setTitle("Budget");
        notification.setMessage("Month closed");
        start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("notification", notification));
        // The notification's title goes to txt_message and its message to txt_description of the
        // dialog.
        assertEquals("Budget", ((TextView) latestDialog().findViewById(R.id.txt_message)).getText().toString());
        assertEquals("Month closed", ((TextView) latestDialog().findViewById(R.id.txt_description)).getText().toString());
    }

    @Test
    public void higherPublishedVersionBringsUpdateSheetUntilCancelledToday() throws Exception {
        // The test needs the published version_code raised from "1" to "2"; if the file's spacing
        // differs, replace() changes nothing and no sheet appears.
        String published = new String(Files.readAllBytes(splashFile.toPath()), "UTF-8")
                .replace("\"version_code\": \"1\"", "\"version_code\": \"2\"");
        Files.write(splashFile.toPath(), published.getBytes("UTF-8"));
        final SharedUtil sharedUtil = new SharedUtil(app);
        start(SplashActivity.class);
        waitFor(() -> sharedUtil.getSplashResponse() != null);

        MainActivity main = start(MainActivity.class);
        android.app.Dialog sheet = latestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Bug fixes and improvements.", ((TextView) sheet.findViewById(R.id.txt_description)).getText().toString());
        sheet.findViewById(R.id.btn_update).performClick();
        // Update opens the store's market URI for this package.
        assertEquals("market://details?id=zalnolix.expensemanager", shadowOf(main).getNextStartedActivity().getDataString());

        start(MainActivity.class);
        // After cancel, the next start shows no new dialog, so latestDialog() is still the same
        // hidden object.
        latestDialog().findViewById(R.id.btn_cancle).performClick();
        android.app.Dialog cancelled = latestDialog();
        assertFalse(cancelled.isShowing());
        start(MainActivity.class);
        assertSame(cancelled, latestDialog());
    }
}
