/*
 * Calls the helpers that the screens rely on directly, without opening any activity. The checks
 * cover rounding in getTotalBalance, the query fragment for the previous month, conversion between
 * 12- and 24-hour times, file size strings, and parsing the stored splash JSON.
 */
package zalnolix.expensemanager;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;

import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.FileUtils;
import zalnolix.expensemanager.util.ResponseUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules the jobs rest on: balance rounding, the last-month sort, stored time format, file sizes in
 * the import list and reading the stored splash response.
 */
public class RulesTest extends AppTest {

    @Test
    public void balanceRoundsHalfUpAfterSubtractingAndTakesNoTotalAsZero() {
        // A null expense counts as 0.00, and 10.005 rounds half up to 10.01.
        IncomeExpenses total = DBUtil.getInstance(app).getTotalBalance("10.005", null).getIncomeExpenses().get(0);
        assertEquals("10.01", total.getIncome());
        assertEquals("0.00", total.getExpense());
        // The balance comes from the unrounded values: 1.005 - 0.004 = 1.001 gives 1.00, not 1.01
        // - 0.00 = 1.01.
        total = DBUtil.getInstance(app).getTotalBalance("1.005", "0.004").getIncomeExpenses().get(0);
        assertEquals("1.01", total.getIncome());
        assertEquals("0.00", total.getExpense());
        assertEquals("1.00", total.getBalance());
    }

    @Test
    public void lastMonthSortSelectsThePreviousCalendarMonth() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The fragment uses 1-based months, so Calendar's 0-based month is raised by one; run in
        // January it expects 12 and the previous year.
        assertEquals(" mm = " + (lastMonth.get(Calendar.MONTH) + 1) + " AND yyyy = " + lastMonth.get(Calendar.YEAR), CalenderUtil.getLastMonth());
    }

    @Test
    public void twelveHourTimeIsStoredAsTwentyFourHourAndShownBack() {
        // convertTimeFormat1 turns a 12-hour entry into the 24-hour form that is stored.
        // convertTimeFormat shows it back in 12-hour form by default, and unchanged once HH:mm is
        // stored.
        assertEquals("21:05", CalenderUtil.convertTimeFormat1(app, "09:05 PM"));
        assertEquals("09:05 PM", CalenderUtil.convertTimeFormat(app, "21:05"));
        new SharedUtil(app).addSelectTimeFormat("HH:mm");
        assertEquals("21:05", CalenderUtil.convertTimeFormat(app, "21:05"));
    }

    @Test
    public void fileSizesReadInBytesKilobytesOrMegabytes() throws Exception {
        File file = new File(app.getFilesDir(), "size.db");
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // Sizes step by 1024 with one decimal: 1536 / 1024 = 1.5 KB, and 5 * 1024 * 1024 bytes
            // give 5.0 MB.
            data.setLength(512);
            assertEquals("512.0 B", FileUtils.getFileSize(file));
            data.setLength(1536);
            assertEquals("1.5 KB", FileUtils.getFileSize(file));
            data.setLength(5 * 1024 * 1024);
            assertEquals("5.0 MB", FileUtils.getFileSize(file));
        }
        // A directory gives Unknown instead of a size.
        assertEquals("Unknown", FileUtils.getFileSize(app.getFilesDir()));
    }

    @Test
    public void storedSplashResponseGivesTheVersionUnlessItIsMalformed() {
        SharedUtil sharedUtil = new SharedUtil(app);
        sharedUtil.addSplashResponse("{\"error_code\":1,\"app_version\":[{\"version_code\":\"3\",\"app_description\":\"New\"}]}");
        assertEquals("3", ResponseUtil.getAppVersion(app).getVersion_code());
        assertEquals("New", ResponseUtil.getAppVersion(app).getApp_description());
        // Truncated JSON still yields an object, but its version code is null.
        sharedUtil.addSplashResponse("{\"error_code\":1,\"app_version\":[{\"version_code\":");
        assertNull(ResponseUtil.getAppVersion(app).getVersion_code());
    }
}
