/*
 * Builds the all-transactions report as text lines and hands them to PdfWriter, either directly
 * through createPdf or as an AsyncTask. onPreExecute shows the loader on the UI thread,
 * doInBackground calls createPdf, and onPostExecute dismisses the loader and shows either the file
 * name or a failure toast. The showLoader field is set only in onPreExecute, so onPostExecute
 * depends on that order. createPdf takes the month groups from
 * Generate_Excel_Thread1.getTransactions and fetches each row again by id before formatting it.
 */
package zalnolix.expensemanager.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.Transaction;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.ShowLoader;

/**
 * Writes the transactions the Excel export writes as DEM_<time>.pdf under CommonVars.ExternalPath,
 * off the UI thread, then offers the file by email.
 */
public class Generate_PDF_Thread extends AsyncTask<Object, Object, String> {

    private Context mContext;
    private ShowLoader showLoader;

    public Generate_PDF_Thread(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the file's name, or null when it could not be written.
     */
    public static String createPdf(Context context) {
        FileUtils.isDirectoryCreated();
        // The name is precise to the second, so two exports within the same second get the same
        // name and the second overwrites the first.
        String pdfFileName = "DEM_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".pdf";
        try {
            DBUtil dBase = DBUtil.getInstance(context);
            ArrayList<String> lines = new ArrayList<>();
            lines.add("Daily Expenses Manager - All Transaction");
            // BigDecimal keeps the sums exact; a price string that is not a number makes new
            // BigDecimal throw, and the catch below returns null.
            BigDecimal totalIncome = new BigDecimal(0);
            BigDecimal totalExpense = new BigDecimal(0);
            for (Transaction transaction : Generate_Excel_Thread1.getTransactions(context)) {
                lines.add("");
                lines.add(transaction.getMonth_year());
                // Numbering starts again at 1 in each month group.
                int srNo = 0;
                for (IncomeExpenses item : transaction.getIncomeExpenses()) {
                    IncomeExpenses row = dBase.getIncomeExpensesById(item.getId());
                    BigDecimal amount = new BigDecimal(row.getPrice());
                    String type = "";
                    // Type "1" counts as income and "2" as expense; any other value prints an
                    // empty type and is added to neither total.
                    if (row.getExpense_type().equals("1")) {
                        type = "Income";
                        totalIncome = totalIncome.add(amount);
                    }
                    if (row.getExpense_type().equals("2")) {
                        type = "Expense";
                        totalExpense = totalExpense.add(amount);
                    }
                    // Dividing by one at scale 2 with HALF_UP only rounds for display, e.g. 12.345
                    // prints as 12.35 and 7 as 7.00; the totals keep the unrounded amounts.
                    lines.add(++srNo + ".  " + CalenderUtil.convertDate2(context, row.getDate())
                            + "  " + CalenderUtil.convertTimeFormat(context, row.getTime())
                            + "  " + (row.getCategory() != null ? row.getCategory().getName() : "NA")
                            + "  " + (row.getPaymentMode() != null ? row.getPaymentMode().getName() : "NA")
                            + "  " + row.getDescription() + "  " + type + " " + amount.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                }
            }
            // getTotalBalance receives the two sums as strings, and its first result supplies the
            // income, expense and balance printed in the footer.
            IncomeExpenses total = dBase.getTotalBalance(totalIncome.toString(), totalExpense.toString()).getIncomeExpenses().get(0);
            lines.add("");
            lines.add("Total Income " + total.getIncome() + "   Total Expenses " + total.getExpense() + "   Balance " + total.getBalance());
            PdfWriter.write(new File(CommonVars.ExternalPath, pdfFileName), lines);
            return pdfFileName;
        } catch (Exception ex) {
            // Any failure, whether from the database, a bad amount or writing the file, is logged
            // and becomes null, which onPostExecute reports as a toast.
            AppController.getInstance().trackException(ex);
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return createPdf(mContext);
    }

    @Override
    protected void onPostExecute(String pdfFileName) {
        super.onPostExecute(pdfFileName);
        // The loader is closed first so it does not stay over the confirmation dialog or the
        // toast.
        showLoader.dismissDialog();
        if (pdfFileName != null) {
            CommonPopup.showConfirmationDialog(mContext, "PDF Saved Successfully", pdfFileName);
        } else {
            ShowToast.showToast("PDF could not be saved", mContext);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoader = new ShowLoader(mContext);
        showLoader.showDialog();
    }
}
