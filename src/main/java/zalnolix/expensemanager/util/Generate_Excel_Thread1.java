/*
 * Exports the app's transactions to an .xls spreadsheet in the background, then offers to email
 * the saved file. As an AsyncTask, onPreExecute shows a loader on the UI thread, doInBackground
 * runs createExcel on a worker thread, and onPostExecute dismisses the loader and either shows a
 * failure toast or opens a confirmation dialog whose OK button passes the file path to
 * CommonIntent.sendEmail. createExcel picks its rows through getTransactions, which switches on
 * the shared static CommonVars.query_type and sort_query, so those must be set before execute. The
 * output folder is CommonVars.ExternalPath, read both when writing and when building the path
 * shown to the user.
 */
package zalnolix.expensemanager.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFRegionUtil;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.Transaction;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.ShowLoader;

/**
 * The result type is the saved file name, or null when creation failed; doInBackground ignores its
 * params and no progress is published.
 */
public class Generate_Excel_Thread1 extends AsyncTask<Object, Object, String> {

    private Context mContext;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task must be started through
     * execute for this to be non-null when the result arrives.
     */
    private ShowLoader showLoader;
    SharedUtil sharedUtil;

    /**
     * The context is used for the database, toasts and an AlertDialog, so it must be one that can
     * host a window, such as an Activity.
     */
    public Generate_Excel_Thread1(Context mContext) {
        this.mContext = mContext;
        sharedUtil = new SharedUtil(mContext);
    }

    /**
     * The message is parsed as HTML, so the caller may embed tags such as line breaks and font
     * colours. OK hands filePath and the same context to CommonIntent.sendEmail and closes the
     * dialog; the negative button only closes it.
     */
    private void showConfirmation(final Context context, final String filePath, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Excel Saved Successfully");
        builder.setMessage(Html.fromHtml(msg));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CommonIntent.sendEmail(context, filePath);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The transactions the list shows for CommonVars.query_type, which the Excel and PDF exports
     * write.
     */
    public static ArrayList<Transaction> getTransactions(Context context) {
        // Each query_type branch replaces the empty list: 0 and 1 read all transactions, 3, 4 and
        // 6 call getSortTransactions with sort_query, 7 does the same only when sort_query is set,
        // 5 calls getLastSevenDays and 8 calls getFilterTransactions. Any other value, or 7 with a
        // null sort_query, returns an empty list.
        DBUtil dBase = DBUtil.getInstance(context);
        ArrayList<Transaction> transactions = new ArrayList<>();
        if (CommonVars.query_type == 0 || CommonVars.query_type == 1) {
            transactions = dBase.getTransactions(false);
        }

        // The checks are separate ifs, but the type values they test never overlap, so at most one
        // branch assigns.
        if (CommonVars.query_type == 3 || CommonVars.query_type == 4 || CommonVars.query_type == 6) {
            transactions = dBase.getSortTransactions(true, CommonVars.sort_query);
        } else if (CommonVars.query_type == 7 && CommonVars.sort_query != null) {
            transactions = dBase.getSortTransactions(true, CommonVars.sort_query);
        }

        if (CommonVars.query_type == 5) {
            transactions = dBase.getLastSevenDays(true);
        }

        if (CommonVars.query_type == 8) {
            transactions = dBase.getFilterTransactions(context, false);
        }
        return transactions;
    }

    //method to create workbook and add content to the excel file.
    public static String createExcel(Context context) {

        // Builds one sheet with up to three stacked sections: transaction detail grouped per
        // month, category totals, and month totals. The .xls name is returned once the file is
        // written, and null when that failed.
        FileUtils.isDirectoryCreated();

        //first gets all transactions, category details and payment mode details.
        //then add it into excel.
        DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        // Prints the timestamp to standard output, which on Android goes to logcat.
        System.out.println(format.format(date));
        // Names follow DEM_yyyy_MM_dd_HH_mm_ss.xls and are unique only to the second; two exports
        // within the same second open the same path, and FileOutputStream replaces the earlier
        // file.
        String excelFileName = "DEM_" + format.format(date) + ".xls";
        try {
            // database call for transactions.
            DBUtil dBase = DBUtil.getInstance(context);
            // Each Transaction carries a month_year label and a list of IncomeExpenses entries;
            // the detail loop writes one header row per Transaction and one row per entry.
            ArrayList<Transaction> transactions = getTransactions(context);

            // ******************************* excel creation from here ******************************* //
            HSSFWorkbook workbook = new HSSFWorkbook();

            //create a worksheet with a name
            HSSFSheet sheet = workbook.createSheet("All Transaction");

            // Eight headings, so mColumn.size()-1 = 7 is the last column index used by the title
            // merges; the group header merge hard-codes the same 7.
            ArrayList<String> mColumn = new ArrayList<>();
            mColumn.add("Sr No");
            mColumn.add("Date");
            mColumn.add("Time");
            mColumn.add("Category");
            mColumn.add("Payment Mode");
            mColumn.add("Description");
            mColumn.add("Income");
            mColumn.add("Expense");

            // rowNum is the next free row index and advances after each row is written; later
            // sections insert blank rows by bumping it without creating a row.
            int rowNum = 0;
            //Create a new row in current sheet
            HSSFRow roww = sheet.createRow(rowNum);
            // POI row heights are in twentieths of a point, so 700 is 35 pt for the 20 pt title,
            // and the 400 used elsewhere is 20 pt.
            roww.setHeight((short) 700);
            HSSFCell cellTitle = roww.createCell(0);
            cellTitle.setCellValue("Daily Expenses Manager");

            HSSFCellStyle CTS = workbook.createCellStyle();
            HSSFFont TF =  workbook.createFont();
            TF.setFontHeightInPoints((short)20);
            CTS.setFont(TF);
            CTS.setAlignment(HorizontalAlignment.CENTER);
            CTS.setVerticalAlignment(VerticalAlignment.CENTER);
            cellTitle.setCellStyle(CTS);
            // Merges row 0 across columns 0 to 7 so the centred title spans the whole table.
            sheet.addMergedRegion(new CellRangeAddress(rowNum,rowNum,0, mColumn.size()-1));
            rowNum++;

            HSSFRow row1 = sheet.createRow(rowNum);
            row1.setHeight((short) 400);
            HSSFCell cellTitle1 = row1.createCell(0);
            cellTitle1.setCellValue("All Transaction");
            HSSFCellStyle cellStyle1 = workbook.createCellStyle();
            cellStyle1.setAlignment(HorizontalAlignment.CENTER);
            cellStyle1.setVerticalAlignment(VerticalAlignment.CENTER);
            HSSFFont font = workbook.createFont();
            cellStyle1.setFont(font);
            cellTitle1.setCellStyle(cellStyle1);
            sheet.addMergedRegion(new CellRangeAddress(rowNum,rowNum,0, mColumn.size()-1));
            rowNum++;

            // This single header style is reused by the headings of all three sections: detail,
            // category and month.
            HSSFCellStyle cellStyleHead = workbook.createCellStyle();
            cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            cellStyleHead.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            cellStyleHead.setAlignment(HorizontalAlignment.CENTER);
            cellStyleHead.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyleHead.setBorderTop(BorderStyle.THIN);
            cellStyleHead.setBorderBottom(BorderStyle.THIN);
            cellStyleHead.setBorderLeft(BorderStyle.THIN);
            cellStyleHead.setBorderRight(BorderStyle.THIN);

            HSSFRow rowhead = sheet.createRow(rowNum++);
            rowhead.setHeight((short) 400);
            // p and q both advance with i, giving the cell to fill and the column whose width is
            // set.
            int p = 0, q = 0;
            for (int i = 0; i < mColumn.size(); i++) {
                HSSFCell cell1 = rowhead.createCell(p++);
                String cellVal1 = mColumn.get(i);
                cell1.setCellValue(new HSSFRichTextString(cellVal1));
                // A bold font is created for each heading, but because cellStyleHead is one shared
                // style each call replaces its font, and every header cell ends with the last bold
                // font set.
                HSSFFont fontHead = workbook.createFont();
                fontHead.setBold(true);
                cellStyleHead.setFont(fontHead);
                cell1.setCellStyle(cellStyleHead);
                // Widths are in 1/256 of a character, so 5000 is about 19.5 characters; the detail
                // loop later resets several of these columns to other widths.
                sheet.setColumnWidth(q++, 5000);
            }

            // Centred, thin-bordered style shared by every data cell in all three sections.
            HSSFCellStyle cellStyle = workbook.createCellStyle();
            cellStyle.setAlignment(HorizontalAlignment.CENTER);
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            cellStyle.setBorderTop(BorderStyle.THIN);
            cellStyle.setBorderBottom(BorderStyle.THIN);
            cellStyle.setBorderLeft(BorderStyle.THIN);
            cellStyle.setBorderRight(BorderStyle.THIN);

            HSSFRow row;
            HSSFCell cell;
            ArrayList<Integer> category_ids = new ArrayList<>();
            // Grand totals over every entry of every group, summed as doubles and converted and
            // rounded once after the loop.
            double total_month_expense = 0.0;
            double total_month_income = 0.0;
            for (int k = 0; k < transactions.size(); k++) {

                Transaction transaction = transactions.get(k);
                // Group header row: the month_year text goes in column 0 and the row is then
                // merged across columns 0 to 7.
                HSSFRow rowxx = sheet.createRow((short) rowNum++);
                rowxx.setHeight((short) 400);
                HSSFCell cell1 = rowxx.createCell(0);
                String cellVal1 = transaction.getMonth_year();
                cell1.setCellValue(new HSSFRichTextString(cellVal1));

                HSSFCellStyle cellStyleXX = workbook.createCellStyle();
                cellStyleXX.setAlignment(HorizontalAlignment.CENTER);
                cellStyleXX.setVerticalAlignment(VerticalAlignment.CENTER);
                HSSFFont AllFont =  workbook.createFont();
                AllFont.setBold(true);
                cellStyleXX.setFont(AllFont);
                cell1.setCellStyle(cellStyleXX);
                // rowNum was already advanced when this row was created, so rowNum - 1 is the
                // header row itself.
                CellRangeAddress cellRangeAddress = new CellRangeAddress(rowNum - 1, rowNum - 1, 0, 7);
                // Borders are set on the range through HSSFRegionUtil before merging, so the
                // merged block gets an outline on all four sides.
                HSSFRegionUtil.setBorderTop(BorderStyle.THIN.getCode(), cellRangeAddress, sheet, workbook);
                HSSFRegionUtil.setBorderLeft(BorderStyle.THIN.getCode(), cellRangeAddress, sheet, workbook);
                HSSFRegionUtil.setBorderRight(BorderStyle.THIN.getCode(), cellRangeAddress, sheet, workbook);
                HSSFRegionUtil.setBorderBottom(BorderStyle.THIN.getCode(), cellRangeAddress, sheet, workbook);

                sheet.addMergedRegion(cellRangeAddress);

                // Per-group sums, reset for each group and written back onto that group's
                // Transaction after its entries are done.
                double tmpTotalIncome = 0;
                double tmpTotalExpense = 0;

                for (int i = 0; i < transactions.get(k).getIncomeExpenses().size(); i++) {
                    // The full stored record for each entry is read by id, and every column of the
                    // row is filled from it.
                    IncomeExpenses mDatabase = dBase.getIncomeExpensesById(transactions.get(k).getIncomeExpenses().get(i).getId());
                    row = sheet.createRow((short) rowNum++);
                    row.setHeight((short) 400);
                    int r = 0;

                    cell = row.createCell(r++);
                    // ++i writes a 1-based serial number and the --i below restores the loop
                    // counter; for example the third entry (i = 2) shows 3. Numbering restarts at
                    // 1 in each group.
                    cell.setCellValue(++i);
                    sheet.setColumnWidth(0, 3000);
                    cell.setCellStyle(cellStyle);
                    --i;

                    //now add date here
                    cell = row.createCell(r++);
                    String date_val = CalenderUtil.convertDate2(context, mDatabase.getDate());
                    cell.setCellValue(new HSSFRichTextString(date_val));
                    sheet.setColumnWidth(1, 5000);
                    cell.setCellStyle(cellStyle);

                    //time.
                    cell = row.createCell(r++);
                    String time_val = CalenderUtil.convertTimeFormat(context, mDatabase.getTime());
                    cell.setCellValue(new HSSFRichTextString(time_val));
                    sheet.setColumnWidth(2, 4000);
                    cell.setCellStyle(cellStyle);

                    // An entry without a category or without a payment mode shows NA in that
                    // column; only entries with a category add its id to category_ids.
                    if (mDatabase.getCategory() != null) {
                        category_ids.add(mDatabase.getCategory().getId());
                        cell = row.createCell(r++);
                        String val = mDatabase.getCategory().getName();
                        cell.setCellValue(new HSSFRichTextString(val));
                        sheet.setColumnWidth(3, 5000);
                        cell.setCellStyle(cellStyle);
                    } else {
                        cell = row.createCell(r++);
                        cell.setCellValue(new HSSFRichTextString("NA"));
                        sheet.setColumnWidth(3, 5000);
                        cell.setCellStyle(cellStyle);
                    }

                    //payment mode.
                    if (mDatabase.getPaymentMode() != null) {
                        cell = row.createCell(r++);
                        String mpayemtmode = mDatabase.getPaymentMode().getName();
                        cell.setCellValue(new HSSFRichTextString(mpayemtmode));
                        sheet.setColumnWidth(4, 5000);
                        cell.setCellStyle(cellStyle);
                    } else {
                        cell = row.createCell(r++);
                        cell.setCellValue(new HSSFRichTextString("NA"));
                        sheet.setColumnWidth(4, 5000);
                        cell.setCellStyle(cellStyle);
                    }

                    //description.
                    cell = row.createCell(r++);
                    String mdescription = mDatabase.getDescription();
                    cell.setCellValue(new HSSFRichTextString(mdescription));
                    sheet.setColumnWidth(5, 8000);
                    cell.setCellStyle(cellStyle);

                    //income.
                    cell = row.createCell(r++);
                    // Expense_type "1" fills Income and "2" fills Expense, leaving the other cell
                    // blank; any other value leaves both blank and adds to no total. Price is
                    // parsed with Double.parseDouble, so a non-numeric price throws, ends the
                    // whole export in the catch below and makes the method return null.
                    if (mDatabase.getExpense_type().equals("1")) {
                        total_month_income += Double.parseDouble(mDatabase.getPrice());
                        tmpTotalIncome += Double.parseDouble(mDatabase.getPrice());
                        String myStringVal = mDatabase.getPrice();
                        // Dividing by 1 at scale 2 with HALF_UP only rounds to two decimals: price
                        // "12.345" becomes 12.35 and "40" becomes 40.00. The cell stores this as
                        // text, not as a number.
                        BigDecimal incomePriceVal = ((new BigDecimal(myStringVal)).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                        String IncomeStrVal = String.valueOf(incomePriceVal);
                        cell.setCellValue(new HSSFRichTextString(IncomeStrVal));
                    } else {
                        cell.setCellValue("");
                    }
                    sheet.setColumnWidth(6, 6000);
                    cell.setCellStyle(cellStyle);

                    //expense.
                    cell = row.createCell(r++);
                    if (mDatabase.getExpense_type().equals("2")) {
                        total_month_expense += Double.parseDouble(mDatabase.getPrice());
                        tmpTotalExpense += Double.parseDouble(mDatabase.getPrice());
                        String myStringVal = mDatabase.getPrice();
                        BigDecimal incomePriceVal = ((new BigDecimal(myStringVal)).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                        String IncomeStrVal = String.valueOf(incomePriceVal);
                        cell.setCellValue(new HSSFRichTextString(IncomeStrVal));
                    } else {
                        cell.setCellValue("");
                    }
                    sheet.setColumnWidth(7, 6000);
                    cell.setCellStyle(cellStyle);
                }

                //Calculate balance

                BigDecimal bigincome = new BigDecimal(tmpTotalIncome);
                BigDecimal bigexpense = new BigDecimal(tmpTotalExpense);
                // The double sums are turned into BigDecimal before rounding. For example, income
                // 150.5 and expense 40.25 give a balance of 110.25, and a group with only a 40.25
                // expense shows -40.25.
                BigDecimal bigbalance = bigincome.subtract(bigexpense);

                BigDecimal incomePrice = (bigincome.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                BigDecimal expensePrice = (bigexpense.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                BigDecimal balancePrice = (bigbalance.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
                // These rounded strings overwrite the group's income, expense and balance fields,
                // which the month table reads later.
                transaction.setIncome(String.valueOf(incomePrice));
                transaction.setExpense(String.valueOf(expensePrice));
                transaction.setAvailable_balance(String.valueOf(balancePrice));

            }

            //Calculate total balance

            BigDecimal bigtotalincome = new BigDecimal(total_month_income);
            BigDecimal bigtotalexpense = new BigDecimal(total_month_expense);
            BigDecimal bigtotalbalance = bigtotalincome.subtract(bigtotalexpense);

            // The same two-decimal rounding is applied to the grand totals.
            BigDecimal total_incomePrice = (bigtotalincome.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
            BigDecimal total_expensePrice = (bigtotalexpense.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));
            BigDecimal total_balancePrice = (bigtotalbalance.divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));

            // A synthetic Total Balance entry is appended to the list, so the month table gets it
            // as its last row; the detail loop has already finished and never writes it.
            Transaction transaction = new Transaction();
            transaction.setMonth_year("Total Balance");
            transaction.setIncome(String.valueOf(total_incomePrice));
            transaction.setExpense(String.valueOf(total_expensePrice));
            transaction.setAvailable_balance(String.valueOf(total_balancePrice));
            transactions.add(transaction);

            //---------------- Exporting Category Wise Transactions ----------------//

            ArrayList<Category> category = new ArrayList<>();

            // Category totals are exported only for query types 0 and 1; for any other type the
            // list stays empty and the whole category section is skipped.
            if (CommonVars.query_type == 0 || CommonVars.query_type == 1) {
                category.addAll(dBase.getCategoriesWisePrice());
            }

            // Leaves one empty row after the detail table; the category section adds two more
            // before its title.
            rowNum++;

            if (category.size() != 0) {
                rowNum += 2;
                HSSFRow row1x = sheet.createRow(rowNum++);
                row1x.setHeight((short) 400);
                HSSFCell cellTitlex = row1x.createCell(0);
                cellTitlex.setCellValue("Category Wise Transaction");
                HSSFCellStyle cellStylex = workbook.createCellStyle();
                cellStylex.setAlignment(HorizontalAlignment.CENTER);
                cellStylex.setVerticalAlignment(VerticalAlignment.CENTER);
                HSSFFont fontx =  workbook.createFont();
                fontx.setBold(true);
                cellStylex.setFont(fontx);
                cellTitlex.setCellStyle(cellStylex);
                // rowNum was already advanced past the title row, so rowNum - 1 targets it, and
                // the title spans the three category columns.
                sheet.addMergedRegion(new CellRangeAddress(rowNum-1,rowNum-1,0,2));

                ArrayList<String> mColumnx = new ArrayList<>();
                mColumnx.add("Sr No");
                mColumnx.add("Category");
                mColumnx.add("Amount");
                // The heading row takes rowNum without advancing it, and data rows then use
                // rowNum++ + 1, so the first sits directly under the heading. After the loop,
                // rowNum equals the index of the last data row.
                rowhead = sheet.createRow((short) rowNum);
                rowhead.setHeight((short) 400);
                for (int i = 0; i < mColumnx.size(); i++) {
                    HSSFCell cellx = rowhead.createCell(i);
                    String cellValx = mColumnx.get(i);
                    cellx.setCellValue(new HSSFRichTextString(cellValx));
                    cellx.setCellStyle(cellStyleHead);
                    sheet.setColumnWidth(i, 5000);
                }

                for (int i = 0; i < category.size(); i++) {
                    row = sheet.createRow((short) rowNum++ + 1);
                    row.setHeight((short) 400);
                    int f = 0;

                    cell = row.createCell(f++);
                    // Serial numbers come from the list index plus one, so the first category
                    // shows 1.
                    String category_sr_val = String.valueOf(i + 1);
                    cell.setCellValue(new HSSFRichTextString(category_sr_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    cell = row.createCell(f++);
                    String category_val = category.get(i).getName();
                    cell.setCellValue(new HSSFRichTextString(category_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    // The category price string is rounded the same way; a non-numeric value
                    // throws and aborts the export.
                    String myStringVal = category.get(i).getPrice();
                    BigDecimal incomePriceVal = ((new BigDecimal(myStringVal)).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP));

                    cell = row.createCell(f++);
                    String category_price_val = String.valueOf(incomePriceVal);
                    cell.setCellValue(new HSSFRichTextString(category_price_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);
                }
            }

            //-------------------- Month wise data -------------------------//

            if (transactions.size() != 0) {
                // Adds spacing before the month title; after a category table this leaves exactly
                // one blank row.
                rowNum++;
                rowNum++;
                HSSFRow row1xx = sheet.createRow(rowNum++);
                row1xx.setHeight((short) 400);
                HSSFCell cellTitlexx = row1xx.createCell(0);
                cellTitlexx.setCellValue("Month Wise Transaction");

                HSSFCellStyle cellStylexx = workbook.createCellStyle();
                cellStylexx.setAlignment(HorizontalAlignment.CENTER);
                cellStylexx.setVerticalAlignment(VerticalAlignment.CENTER);
                HSSFFont fontxx =  workbook.createFont();
                fontxx.setBold(true);
                cellStylexx.setFont(fontxx);
                cellTitlexx.setCellStyle(cellStylexx);

                // The title is merged over the five month-table columns.
                sheet.addMergedRegion(new CellRangeAddress(rowNum-1,rowNum-1,0,4));

                ArrayList<String> mColumnxx = new ArrayList<>();
                mColumnxx.add("Sr No");
                mColumnxx.add("Month List");
                mColumnxx.add("Income");
                mColumnxx.add("Expenses");
                mColumnxx.add("Available Balance");
                rowhead = sheet.createRow((short) rowNum);
                rowhead.setHeight((short) 400);
                for (int i = 0; i < mColumnxx.size(); i++) {
                    HSSFCell cellxx = rowhead.createCell(i);
                    String cellValxx = mColumnxx.get(i);
                    cellxx.setCellValue(new HSSFRichTextString(cellValxx));
                    cellxx.setCellStyle(cellStyleHead);
                    sheet.setColumnWidth(i, 5000);
                }

                // Iterates every group plus the appended Total Balance entry. With two month
                // groups the table has rows 1, 2 and 3, and the last one, labelled Total Balance,
                // holds the grand totals.
                for (int i = 0; i < transactions.size(); i++) {
                    row = sheet.createRow((short) rowNum++ + 1);
                    row.setHeight((short) 400);
                    int f = 0;

                    cell = row.createCell(f++);
                    String category_sr_val = String.valueOf(i + 1);
                    cell.setCellValue(new HSSFRichTextString(category_sr_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    cell = row.createCell(f++);
                    String category_val = transactions.get(i).getMonth_year();
                    cell.setCellValue(new HSSFRichTextString(category_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    cell = row.createCell(f++);
                    String income_val = transactions.get(i).getIncome();
                    cell.setCellValue(new HSSFRichTextString(income_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    cell = row.createCell(f++);
                    String expense_val = transactions.get(i).getExpense();
                    cell.setCellValue(new HSSFRichTextString(expense_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);

                    cell = row.createCell(f++);
                    String avail_val = transactions.get(i).getAvailable_balance();
                    cell.setCellValue(new HSSFRichTextString(avail_val));
                    cell.setCellStyle(cellStyle);
                    sheet.setColumnWidth(i, 5000);
                }
            }

            //Now write the workbook to a file.
            String fullPath = CommonVars.ExternalPath + "/" + excelFileName;
            // The stream is closed whether or not the write succeeds.
            OutputStream fileOut = new FileOutputStream(fullPath);
            try {
                workbook.write(fileOut);
            } finally {
                fileOut.close();
            }
            System.out.println("Your excel file has been generated!");
            return excelFileName;
        } catch (Exception ex) {
            // Any failure is reported and logged, not rethrown. The caller receives null.
            AppController.getInstance().trackException(ex);
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Runs on the worker thread and passes createExcel's file name, or null, on to
        // onPostExecute.
        String excelFileName = createExcel(mContext);
        return excelFileName;
    }

    @Override
    protected void onPostExecute(String excelFileName) {
        super.onPostExecute(excelFileName);
        // Dismissed before branching, so the loader closes on both success and failure.
        showLoader.dismissDialog();
        if (excelFileName == null) {
            ShowToast.showToast("Excel could not be saved", mContext);
            return;
        }
        // Rebuilds the full path from the same folder and file name used when writing.
        String filePath = CommonVars.ExternalPath + File.separator + excelFileName;
        // The message embeds HTML tags, which showConfirmation renders through Html.fromHtml.
        showConfirmation(mContext, filePath, "Press ok to email this file <br/> <font size='10' color='#337744'>" + filePath + "</font>");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the loader is visible for the
        // whole export.
        showLoader = new ShowLoader(mContext);
        showLoader.showDialog();
    }


    /**
     * Asks the system to open a saved .xls from CommonVars.ExternalPath with an app that handles
     * the Excel MIME type; if none exists, the ActivityNotFoundException is printed and tracked
     * and nothing else happens.
     */
    public void openExcel(String filename) {
        //creating an intent for file to open
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(new File(CommonVars.ExternalPath, filename)), "application/vnd.ms-excel");
        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            mContext.startActivity(target);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }
    }

}
