/*
 * Exports the income and expense records from DBUtil to a timestamped .xls file under
 * CommonVars.ExternalPath as a background AsyncTask. onPreExecute shows a ShowLoader dialog on the
 * UI thread, and doInBackground calls the static createExcel off that thread. onPostExecute
 * dismisses the same dialog and shows a toast chosen by whether a file name came back. createExcel
 * lays out a merged title row, a merged subtitle row, a grey heading row and then one row per
 * record, and returns the file name or null on failure. openExcel is separate and hands a saved
 * file to another app to view.
 */
package zalnolix.expensemanager.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.ShowLoader;

public class Generate_Excel_Thread extends AsyncTask<Object, Object, String> {

    private Context mContext;
    SharedUtil sharedUtil;
    /**
     * Set only in onPreExecute and used in onPostExecute, so the task has to be started through
     * execute(), which runs onPreExecute first.
     */
    private ShowLoader showLoader;

    public Generate_Excel_Thread(Context context) {
        this.mContext = context;
        sharedUtil = new SharedUtil(mContext);
    }


    /**
     * Static, so it can be called without the task; it then reads the database and writes the file
     * on the calling thread.
     */
    public static String createExcel(Context context) {
        // The result is ignored; if the folder cannot be made, the FileOutputStream below throws
        // and the method returns null.
        FileUtils.isDirectoryCreated();
        DateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date d1 = new Date();
        System.out.println(dateformat.format(d1));
        // The name has one-second precision, so two exports in the same second get the same name
        // and the later one overwrites the earlier file.
        final String excelFileName = "DEM_" + dateformat.format(d1) + ".xls";

        // Any failure, including a write error, is tracked and printed, and null is returned in
        // place of the file name.
        try {
            DBUtil dbUtils = DBUtil.getInstance(context);
            // Rows follow the order in which the query chosen by CommonVars.query_type returns the
            // records.
            ArrayList<IncomeExpenses> incomeExpensesArrayList = dbUtils.getIncomeExpensesSortQuery(CommonVars.query_type);

            //Excel work book
            HSSFWorkbook workbook = new HSSFWorkbook();
            //Excel work sheet
            HSSFSheet sheet = workbook.createSheet("All Transaction");
            // The eight headings map to columns A to H, which is why the two title rows merge
            // A1:H1 and A2:H2; adding a column means widening those ranges too.
            ArrayList<String> heading = new ArrayList<>();
            heading.add("Sr No");
            heading.add("Date");
            heading.add("Time");
            heading.add("Category");
            heading.add("Payment Mode");
            heading.add("Description");
            heading.add("Income");
            heading.add("Expense");


            //create title row
            HSSFRow rowA = sheet.createRow(0);
            // Row heights are in twips, 1/20 of a point, so 700 is 35 points, room for the
            // 20-point title, and 400 is 20 points.
            rowA.setHeight((short) 700);

            HSSFCell cellA = rowA.createCell(0);
            cellA.setCellValue("Daily Expenses Manager");
            HSSFCellStyle styleA = workbook.createCellStyle();
            HSSFFont font = workbook.createFont();

            //title font size
            font.setFontHeightInPoints((short) 20);
            styleA.setFont(font);

            styleA.setAlignment(HorizontalAlignment.CENTER);
            styleA.setVerticalAlignment(VerticalAlignment.CENTER);

            cellA.setCellStyle(styleA);

            // A merged region shows only the value and style of its top-left cell, so the title is
            // placed in column 0.
            sheet.addMergedRegion(CellRangeAddress.valueOf("A1:H1"));

            HSSFRow rowA1 = sheet.createRow(1);
            rowA1.setHeight((short) 400);
            HSSFCell cellA1 = rowA1.createCell(0);
            cellA1.setCellValue("All Transaction");
            HSSFCellStyle styleA1 = workbook.createCellStyle();

            styleA1.setAlignment(HorizontalAlignment.CENTER);
            styleA1.setVerticalAlignment(VerticalAlignment.CENTER);

            cellA1.setCellStyle(styleA1);

            sheet.addMergedRegion(CellRangeAddress.valueOf("A2:H2"));


            HSSFRow row1 = sheet.createRow(2);
            row1.setHeight((short) 400);
            // Each heading cell gets its own new style and default font, so eight styles and eight
            // fonts are added to the workbook; every heading column starts 5000 units wide, about
            // 19.5 characters.
            for (int i = 0; i < heading.size(); i++) {
                HSSFCell cellB1 = row1.createCell(i);
                cellB1.setCellValue(new HSSFRichTextString(heading.get(i)));
                HSSFCellStyle styleB1 = workbook.createCellStyle();

                styleB1.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
                styleB1.setFillPattern(FillPatternType.SOLID_FOREGROUND);

                //set alignment of the cell
                styleB1.setAlignment(HorizontalAlignment.CENTER);
                styleB1.setVerticalAlignment(VerticalAlignment.CENTER);

                //set border
                styleB1.setBorderTop(BorderStyle.THIN);
                styleB1.setBorderBottom(BorderStyle.THIN);
                styleB1.setBorderLeft(BorderStyle.THIN);
                styleB1.setBorderRight(BorderStyle.THIN);

                HSSFFont font1 = workbook.createFont();


                //set font
                styleB1.setFont(font1);

                cellB1.setCellStyle(styleB1);
                sheet.setColumnWidth(i, 5000);
            }

            // One bordered, centered style is created once, outside the row loop, and shared by
            // every data cell.
            HSSFCellStyle style = workbook.createCellStyle();
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setVerticalAlignment(VerticalAlignment.CENTER);

            style.setBorderTop(BorderStyle.THIN);
            style.setBorderBottom(BorderStyle.THIN);
            style.setBorderLeft(BorderStyle.THIN);
            style.setBorderRight(BorderStyle.THIN);


            for (int i = 0; i < incomeExpensesArrayList.size(); i++) {
                // Rows 0 to 2 hold the titles and headings, so record i lands on row i + 3; the
                // cast applies to i alone and the sum stays an int.
                HSSFRow row = sheet.createRow((short) i + 3);
                row.setHeight((short) (400));

                HSSFCell cell = row.createCell(0);
                // The serial number is stored as a number, 1 for the first record, while the other
                // cells hold text.
                cell.setCellValue(i + 1);
                // These widths replace the 5000 set by the heading loop, but only when the list
                // has at least one record; an empty export keeps every column at 5000.
                sheet.setColumnWidth(0, 3000);
                cell.setCellStyle(style);

                HSSFCell cell1 = row.createCell(1);
                cell1.setCellValue(new HSSFRichTextString(CalenderUtil.convertDate2(context, incomeExpensesArrayList.get(i).getDate())));
                sheet.setColumnWidth(1, 5000);
                cell1.setCellStyle(style);

                HSSFCell cell2 = row.createCell(2);
                cell2.setCellValue(new HSSFRichTextString(CalenderUtil.convertTimeFormat(context, incomeExpensesArrayList.get(i).getTime())));
                sheet.setColumnWidth(2, 4000);
                cell2.setCellStyle(style);

                // A record without a category, or below without a payment mode, gets the text NA
                // instead of calling getName() on null.
                if (incomeExpensesArrayList.get(i).getCategory() != null) {
                    HSSFCell cell3 = row.createCell(3);
                    cell3.setCellValue(new HSSFRichTextString(incomeExpensesArrayList.get(i).getCategory().getName()));
                    sheet.setColumnWidth(3, 5000);
                    cell3.setCellStyle(style);
                } else {
                    HSSFCell cell3 = row.createCell(3);
                    cell3.setCellValue(new HSSFRichTextString("NA"));
                    sheet.setColumnWidth(3, 5000);
                    cell3.setCellStyle(style);
                }

                if (incomeExpensesArrayList.get(i).getPaymentMode() != null) {
                    HSSFCell cell4 = row.createCell(4);
                    cell4.setCellValue(new HSSFRichTextString(incomeExpensesArrayList.get(i).getPaymentMode().getName()));
                    sheet.setColumnWidth(4, 5000);
                    cell4.setCellStyle(style);
                } else {
                    HSSFCell cell4 = row.createCell(4);
                    cell4.setCellValue(new HSSFRichTextString("NA"));
                    sheet.setColumnWidth(4, 5000);
                    cell4.setCellStyle(style);
                }


                HSSFCell cell5 = row.createCell(5);
                cell5.setCellValue(new HSSFRichTextString(incomeExpensesArrayList.get(i).getDescription()));
                sheet.setColumnWidth(5, 8000);
                cell5.setCellStyle(style);


                HSSFCell cell6 = row.createCell(6);
                // expense_type "1" puts the price in the Income column and "2" puts it in the
                // Expense column. Any other value leaves both blank, and a null type throws, which
                // fails the whole export. Dividing by 1 at scale 2 with HALF_UP fixes two
                // decimals, so a price of 5 prints as "5.00" and 2.5 as "2.50".
                if (incomeExpensesArrayList.get(i).getExpense_type().equals("1")) {
                    cell6.setCellValue(new HSSFRichTextString(String.valueOf(new BigDecimal(incomeExpensesArrayList.get(i).getPrice()).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP))));
                } else {
                    cell6.setCellValue("");
                }
                sheet.setColumnWidth(6, 6000);
                cell6.setCellStyle(style);

                HSSFCell cell7 = row.createCell(7);
                if (incomeExpensesArrayList.get(i).getExpense_type().equals("2")) {
                    cell7.setCellValue(new HSSFRichTextString(String.valueOf(new BigDecimal(incomeExpensesArrayList.get(i).getPrice()).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP))));
                } else {
                    cell7.setCellValue("");
                }
                sheet.setColumnWidth(7, 6000);
                cell7.setCellStyle(style);
            }

            // Folder and name are joined with "/", and openExcel finds the file by the same name
            // under CommonVars.ExternalPath.
            OutputStream fileOut = new FileOutputStream(CommonVars.ExternalPath + "/" + excelFileName);
            try {
                workbook.write(fileOut);
            } finally {
                // Closing in finally releases the file even when write throws; that exception
                // still reaches the outer catch.
                fileOut.close();
            }

            System.out.println("Your excel file has been generated!");

        } catch (Exception ioe) {
            // The tracker report comes first; the null returned after it becomes the failure toast
            // in onPostExecute.
            AppController.getInstance().trackException(ioe);
            ioe.printStackTrace();
            return null;
        }

        return excelFileName;
    }


    @Override
    protected String doInBackground(Object... params) {

        // Runs on a worker thread, so createExcel's database read and file write stay off the UI
        // thread.
        return createExcel(mContext);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismissed before the toast, so the loader closes whether or not the export succeeded.
        showLoader.dismissDialog();
        // s is null when the write failed.
        ShowToast.showToast(s != null ? "Excel saved in DEM folder on your data storage" : "Excel could not be saved", mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here on the UI thread before the background work starts, so onPostExecute can
        // dismiss the same dialog.
        showLoader = new ShowLoader(mContext);
        showLoader.showDialog();
    }

    public void openExcel(String file_name) {
        Intent excelIntent = new Intent(Intent.ACTION_VIEW);
        File excel = new File(CommonVars.ExternalPath, file_name);
        excelIntent.setDataAndType(Uri.fromFile(excel), "application/vnd.ms-excel");
        excelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // When no installed app handles that type, ActivityNotFoundException is caught and
            // tracked, and nothing is shown to the user.
            mContext.startActivity(excelIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }
    }
}
