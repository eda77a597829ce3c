/*
 * Checks the reports fragment's all-time totals and pie chart, plus the Excel and PDF exports
 * started from the transaction list and from the reports screen. Each export test grants storage,
 * adds two rows and waits for the result dialog. It then opens the single DEM_ file written under
 * CommonVars.ExternalPath with POI or PDFBox to check the contents. Finally it confirms and checks
 * that the emailed attachment is that same file.
 */
package zalnolix.expensemanager;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalnolix.expensemanager.common.CommonVars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reports, Excel export, PDF export.
 */
public class ReportsExportTest extends AppTest {

    /**
     * Text of the TextView with the given id inside screen.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsShowAllTimeTotalsAndChart() {
        seed();
        // The 150 income has offset 40 yet still counts, since reports cover all time: 150 - 20.25
        // = 129.75.
        addRow("150", "1", 40);
        addRow("20.25", "2", 0);
        MainActivity main = start(MainActivity.class);
        View reports = openTile(main, 4).getView();
        assertEquals("◼ Income 150.00", text(reports, R.id.txt_income));
        assertEquals("◼ Expenses 20.25", text(reports, R.id.txt_expenses));
        assertEquals("◼ Balance 129.75", text(reports, R.id.txt_balance));
        List<Entry> slices = ((PieChart) reports.findViewById(R.id.chart)).getData().getDataSet().getEntries();
        // With a positive balance there are two slices, balance first and then expenses.
        assertEquals(129.75f, slices.get(0).getVal(), 0.001);
        assertEquals(20.25f, slices.get(1).getVal(), 0.001);

        addRow("200", "2", 0);
        // Going back and reopening makes the fragment show the 200 expense. Expenses become 220.25
        // and the balance -70.25, drawn as 0, 220.25 and the 70.25 shortfall.
        main.onBackPressed();
        reports = openTile(main, 4).getView();
        assertEquals("◼ Balance -70.25", text(reports, R.id.txt_balance));
        slices = ((PieChart) reports.findViewById(R.id.chart)).getData().getDataSet().getEntries();
        assertEquals(0f, slices.get(0).getVal(), 0.001);
        assertEquals(220.25f, slices.get(1).getVal(), 0.001);
        assertEquals(70.25f, slices.get(2).getVal(), 0.001);
    }

    /** The file export wrote under CommonVars.ExternalPath, ending in suffix. */
    private static File exported(String suffix) {
        // Fails unless exactly one matching file exists; if the folder is missing, listFiles gives
        // null and the length read throws.
        File[] files = new File(CommonVars.ExternalPath).listFiles((dir, name) -> name.startsWith("DEM_") && name.endsWith(suffix));
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Path source: the stream extra of the intent handed to the chooser.
     */
    private static Uri attachment(MainActivity main) {
        return chosen(main).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void excelFromTheListHoldsTheRowsAndIsOfferedByEmail() throws Exception {
        grantStorage();
        seed();
        addRow("100", "1", 0);
        addRow("30.5", "2", 0);
        MainActivity main = start(MainActivity.class);
        openTile(main, 3).getView().findViewById(R.id.layout_save_excel).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog);

        File excel = exported(".xls");
        List<String> cells = new ArrayList<>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(excel))) {
            // Every cell of the All Transaction sheet is flattened to text so their order does not
            // matter; amounts carry two decimals and 69.50 = 100 - 30.5.
            for (Row row : workbook.getSheet("All Transaction")) {
                for (Cell cell : row) {
                    cells.add(cell.toString());
                }
            }
        }
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("Salary", "Food", "Cash", "100.00", "30.50", "69.50")));

        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(excel.getAbsolutePath(), attachment(main).getPath());
    }

    @Test
    public void excelThatCannotBeWrittenIsNotOfferedAsSaved() throws Exception {
        grantStorage();
        seed();
        addRow("100", "1", 0);
        File folder = new File(CommonVars.ExternalPath);
        // A plain file takes the folder's name so the export cannot write there; only a toast
        // should follow, with no AlertDialog.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        MainActivity main = start(MainActivity.class);
        openTile(main, 3).getView().findViewById(R.id.layout_save_excel).performClick();
        waitFor(() -> "Excel could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(latestDialog() instanceof AlertDialog);
    }

    @Test
    public void pdfFromReportsHoldsTheRowsAndIsOfferedByEmail() throws Exception {
        grantStorage();
        seed();
        addRow("100", "1", 0);
        addRow("30.5", "2", 0);
        MainActivity main = start(MainActivity.class);
        openTile(main, 4).getView().findViewById(R.id.fab_pdf).performClick();
        // The PDF dialog is recognised by having a btn_ok view rather than by its class.
        waitFor(() -> latestDialog().findViewById(R.id.btn_ok) != null);

        File pdf = exported(".pdf");
        String text;
        try (PDDocument document = Loader.loadPDF(pdf)) {
            text = new PDFTextStripper().getText(document);
        }
        // Each row line reads category, payment mode, note, type and amount, separated by double
        // spaces; the totals line ends with the 69.50 balance.
        assertTrue(text, text.contains("Salary  Cash  note  Income 100.00"));
        assertTrue(text, text.contains("Food  Cash  note  Expense 30.50"));
        assertTrue(text, text.contains("Total Income 100.00   Total Expenses 30.50   Balance 69.50"));

        latestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(pdf.getAbsolutePath(), attachment(main).getPath());
    }
}
