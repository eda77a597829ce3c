/*
 * Builds a header-only spreadsheet of twelve titled, bordered columns and writes it as an .xls
 * file under CommonVars.ExternalPath. saveDynamicExcelFile first checks the external storage state
 * through the two storage predicates. It then builds the workbook in memory and calls
 * isDirectoryCreated to make the target folder, and only after that opens the output stream. It
 * returns true once the workbook is written, and false when storage is not writable or a write
 * step throws; no data rows are ever added.
 */
package zalnolix.expensemanager.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import zalnolix.expensemanager.common.CommonVars;

public class ExcelUtil {


    /**
     * mkdirs creates the directory with any missing parents. It returns true only if it made the
     * directory, and false when it already exists or cannot be made. The caller here only logs
     * the result, so a false return does not stop a later write.
     */
    public static boolean isDirectoryCreated()
    {
        File f = new File(CommonVars.ExternalPath);
        boolean isCreated = f.mkdirs();
        Log.e("file path","" + f);
        try {
            if (isCreated) {
                Log.e("Excel","Directory created");
                return true;
            }else {
                Log.e("Excel","Directory allready exists");
                return false;
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }


    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageAvailable() {
        // MEDIA_MOUNTED is the state in which external storage can be both read and written; every
        // other state, read-only included, yields false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted read only */
    public static boolean isExternalStorageReadOnly() {
        // True only for MEDIA_MOUNTED_READ_ONLY; that state already fails
        // isExternalStorageAvailable, so the caller's combined test rejects it either way.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }


    /**
     * filename is joined to CommonVars.ExternalPath as given, so it must be a bare name with its
     * extension; an existing file of that name is overwritten because FileOutputStream truncates
     * it.
     */
    public static boolean saveDynamicExcelFile(final String filename) {
        /* Check that storage is mounted and writable */
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.w("FileUtils", "Storage not available or read only");
            return false;
        }
        FileOutputStream os = null;


        // One multiplier per column, indexed 0 to 11 to match the twelve header cells; columns 1
        // to 3 get twice the base width.
        int[] colWidth = {1, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1};
        // POI widths are in 1/256 of a character, so 7500 is about 29 characters and the doubled
        // columns, at 15000, about 58; each product must stay within POI's 255-character limit of
        // 65280.
        int baseColWidth = 5 * 1500;


        Workbook wb = new HSSFWorkbook();
        // One style object is shared by all twelve header cells, so a change here restyles the
        // whole row; it fills white, draws thin borders on all four sides and centers text across
        // a selection.
        CellStyle mystyle = wb.createCellStyle();
        mystyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        mystyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        mystyle.setAlignment(HorizontalAlignment.CENTER_SELECTION);
        mystyle.setBorderLeft(BorderStyle.THIN);
        mystyle.setBorderRight(BorderStyle.THIN);
        mystyle.setBorderTop(BorderStyle.THIN);
        mystyle.setBorderBottom(BorderStyle.THIN);
        // The font comes from the same workbook as the style, and the 14-point black Arial is
        // attached to the shared style before any cell uses it.
        Font headerfont = wb.createFont();
        headerfont.setFontName("Arial");
        headerfont.setFontHeightInPoints((short) 14);
        headerfont.setColor(IndexedColors.BLACK.getIndex());
        mystyle.setFont(headerfont);

        Sheet sheet = wb.createSheet("Tweets");

        // create a row and put some cells in it. Rows are 0 based.

        Row title = sheet.createRow(0);
        // Row 0 holds the only cells in the sheet; each header sits at the column index whose
        // width is set below.
        Cell titleCell = title.createCell(0);
        titleCell.setCellValue("Id");
        titleCell.setCellStyle(mystyle);


        Cell strCell = title.createCell(1);

        strCell.setCellValue("Str");
        strCell.setCellStyle(mystyle);

        Cell createdCell = title.createCell(2);
        createdCell.setCellValue("Create at");
        createdCell.setCellStyle(mystyle);

        Cell textCell = title.createCell(3);
        textCell.setCellValue("Text");
        textCell.setCellStyle(mystyle);

        Cell urlCell = title.createCell(4);
        urlCell.setCellValue("Media Url");
        urlCell.setCellStyle(mystyle);

        Cell coordinatesCell = title.createCell(5);
        coordinatesCell.setCellValue("Coordinates");
        coordinatesCell.setCellStyle(mystyle);

        Cell userIdCell = title.createCell(6);
        userIdCell.setCellValue("User Id");
        userIdCell.setCellStyle(mystyle);

        Cell userNameCell = title.createCell(7);
        userNameCell.setCellValue("User Name");
        userNameCell.setCellStyle(mystyle);

        Cell UserScreenNameCell = title.createCell(8);
        UserScreenNameCell.setCellValue("Screen Name");
        UserScreenNameCell.setCellStyle(mystyle);

        Cell userLocationCell = title.createCell(9);
        userLocationCell.setCellValue("User Location");
        userLocationCell.setCellStyle(mystyle);

        Cell userUrlCell = title.createCell(10);
        userUrlCell.setCellValue("User Description");
        userUrlCell.setCellStyle(mystyle);

        Cell userImageUrl = title.createCell(11);
        userImageUrl.setCellValue("User Profile Image Url");
        userImageUrl.setCellStyle(mystyle);
        // Setting width preferences.

        sheet.setColumnWidth(0, baseColWidth * colWidth[0]);
        // Column i gets baseColWidth times colWidth[i], so column 0 is 7500 × 1 = 7500 and column
        // 1 is 7500 × 2 = 15000.
        sheet.setColumnWidth(1, baseColWidth * colWidth[1]);
        sheet.setColumnWidth(2, baseColWidth * colWidth[2]);
        sheet.setColumnWidth(3, baseColWidth * colWidth[3]);
        sheet.setColumnWidth(4, baseColWidth * colWidth[4]);
        sheet.setColumnWidth(5, baseColWidth * colWidth[5]);
        sheet.setColumnWidth(6, baseColWidth * colWidth[6]);
        sheet.setColumnWidth(7, baseColWidth * colWidth[7]);
        sheet.setColumnWidth(8, baseColWidth * colWidth[8]);
        sheet.setColumnWidth(9, baseColWidth * colWidth[9]);
        sheet.setColumnWidth(10, baseColWidth * colWidth[10]);
        sheet.setColumnWidth(11, baseColWidth * colWidth[11]);


        // The folder has to exist before the FileOutputStream below opens, or opening fails with
        // an IOException; a false result also means the folder already existed, so it is only
        // logged.
        boolean folderCreated = isDirectoryCreated();
        Log.e("Excel", "Directory created " + folderCreated);

        String filePath = CommonVars.ExternalPath;
        File file = new File(filePath, filename);

        try {
            // Opening truncates any existing file; a missing folder or denied access throws here
            // and lands in the IOException branch.
            os = new FileOutputStream(file);
            wb.write(os);
            Log.w("FileUtils", "Writing file" + file);

            // The finally block still runs and closes the stream before this true is returned.
            return true;
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // Close failures are swallowed, so a true result already decided stands even if
            // closing throws.
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }


        // Reached only after one of the catch blocks has logged a failure.
        return false;
    }


}
