/*
 * Drives the database screen and the import file list through Robolectric. The tests check four
 * things: an export copies the app database byte for byte, email offers a .db copy, an import
 * replaces the stored rows from a chosen file, and a delete clears only the ticked tables. A
 * broken import file must leave the data as it was. Each test builds data with seed() and
 * addRow(), opens a screen with start(), then moves through dialogs with tapRow(), waitFor() and
 * confirm(). Any step that opens a dialog has to be waited for before the next dialog is read.
 */
package zalnolix.expensemanager;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Database export, email, import and delete.
 */
public class DatabaseTest extends AppTest {

    /**
     * Presses the positive button of the newest dialog, which must be a support AlertDialog or the
     * cast fails. It then idles so work posted by the click runs before the test reads results.
     */
    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void exportCopiesTheDatabaseAndEmailOffersTheCopy() throws Exception {
        grantStorage();
        seed();
        addRow("77", "2", 0);
        DatabaseActivity screen = start(DatabaseActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Row 1 is export; the copy is only read once the resulting AlertDialog has appeared, so
        // it has to exist by then and match the live db_dem file exactly.
        tapRow(rows, 1);
        waitFor(() -> latestDialog() instanceof AlertDialog);
        File[] copies = new File(CommonVars.ExternalPath).listFiles();
        assertEquals(1, copies.length);
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("db_dem").toPath()), Files.readAllBytes(copies[0].toPath()));
        // Kept so the next wait can tell the email dialog apart from this one; waiting for any
        // AlertDialog would pass at once on the export dialog.
        final Dialog exported = latestDialog();
        confirm();

        tapRow(rows, 2);
        waitFor(() -> latestDialog() != exported);
        confirm();
        // chosen() yields the intent handed to the chooser; its stream extra must point at an
        // existing file whose path ends in .db.
        Uri emailed = chosen(screen).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(emailed.getPath().endsWith(".db"));
        assertTrue(new File(emailed.getPath()).isFile());
    }

    @Test
    public void importListsDatabaseFilesAndReplacesTheData() throws Exception {
        DBUtil db = seed();
        addRow("77", "2", 0);
        // The backup holds the seeded data plus the 77 row. The live table is then emptied and
        // given a different 5 row, so after import only the 77 row with its Food category can be
        // present.
        Files.copy(app.getDatabasePath("db_dem").toPath(), new File(Environment.getExternalStorageDirectory(), "backup.db").toPath());
        db.deleteAll("IncomeExpenses");
        addRow("5", "1", 0);

        FileManagerActivity screen = start(FileManagerActivity.class);
        RecyclerView files = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitFor(() -> files.getAdapter() != null);
        assertTrue(listTexts(files).contains("backup.db"));
        ((CheckBox) row(files, 0).findViewById(R.id.checkBox)).performClick();
        screen.findViewById(R.id.btn_apply).performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertEquals("Database imported successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getIncomeExpenses().size());
        assertEquals("77", db.getIncomeExpenses().get(0).getPrice());
        assertEquals("Food", db.getIncomeExpenses().get(0).getCategory().getName());
    }

    @Test
    public void importOfABrokenFileSaysSoAndStaysOpenKeepingTheData() throws Exception {
        DBUtil db = seed();
        addRow("77", "2", 0);
        // Plain text under a .db name, so it shows in the import list but cannot be opened as a
        // database.
        Files.write(new File(Environment.getExternalStorageDirectory(), "broken.db").toPath(), "not a database".getBytes("UTF-8"));
        FileManagerActivity screen = start(FileManagerActivity.class);
        RecyclerView files = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitFor(() -> files.getAdapter() != null);
        ((CheckBox) row(files, 0).findViewById(R.id.checkBox)).performClick();
        screen.findViewById(R.id.btn_apply).performClick();
        confirm();
        waitFor(() -> "Database Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed import keeps the screen open and leaves the one row and both seeded categories
        // in place.
        assertFalse(screen.isFinishing());
        assertEquals(1, db.getIncomeExpensesCount());
        assertEquals(2, db.getCategories().size());
    }

    @Test
    public void deleteClearsOnlyTheChosenTables() {
        DBUtil db = seed();
        addRow("77", "2", 0);
        DatabaseActivity screen = start(DatabaseActivity.class);
        // Row 3 opens a table chooser. Ticking its first entry, pressing done and confirming
        // empties the transactions, while the two seeded categories and two payment modes stay.
        tapRow((RecyclerView) screen.findViewById(R.id.recyclerView), 3);
        ((CheckBox) row((RecyclerView) latestDialog().findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox)).performClick();
        latestDialog().findViewById(R.id.btn_done).performClick();
        confirm();
        assertEquals("All Records Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getIncomeExpensesCount());
        assertEquals(2, db.getCategories().size());
        assertEquals(2, db.getPaymentMode().size());
    }
}
