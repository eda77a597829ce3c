/*
 * Copies SQLite database files to external storage. exportDb uses copyFile to copy a fixed file
 * under the data directory into the DEM folder as MyDb.db. The two instance methods copy the
 * db_dem database to database_copy.db under CommonVars.ExternalPath, one with FileChannel and one
 * with a byte loop. The File constants are built once, when the class loads.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import zalnolix.expensemanager.common.CommonVars;

public class DBImportExport {

    public static final String TAG = "zalnolix.expensemanager.database.DBImportExport";
    public static final String PACKAGE_NAME = "com.example.app";
    public static final String DATABASE_NAME = "example.db";
    public static final String DATABASE_TABLE = "entryTable";

    protected static final File DATABASE_DIRECTORY =
            new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DEM");
    protected static final File IMPORT_FILE =
            new File(DATABASE_DIRECTORY, "MyDb.db");
    private static final File DATA_DIRECTORY_DATABASE =
            new File(Environment.getDataDirectory() +
                    "/data/com.example.app/databases/example.db");

    /**
     * True only when external storage reports MEDIA_MOUNTED; exportDb checks this before touching
     * the DEM folder.
     */
    public static boolean SdIsPresent(){
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Copies the whole source, from offset 0 to its size, in one transferTo call. The finally
     * closes both channels, and it also closes the source when opening the destination fails.
     */
    private static void copyFile(File srcFile, File destFile)
            throws IOException {
        FileChannel source;
        FileChannel destination = null;
        source = new FileInputStream(srcFile).getChannel();
        try {
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    private void exportDB(Context context) {
        FileChannel source = null;
        FileChannel destination = null;
        String backupDBPath = "/database_copy.db";
        // db_dem is the file name that DatabaseHelper opens.
        File currentDB = context.getDatabasePath("db_dem");
        File backupDB = new File(CommonVars.ExternalPath, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected static boolean exportDb(){
        // Returns false without copying when storage is not mounted, and also on any IOException.
        if (!SdIsPresent()) {return false;}
        File dbFile = DATA_DIRECTORY_DATABASE;
        File exportDir = DATABASE_DIRECTORY;
        File file = new File(exportDir, "MyDb.db");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        try {
            // The result of createNewFile is not checked: an existing MyDb.db is overwritten by
            // the stream copy, which truncates it.
            file.createNewFile();
            copyFile(dbFile, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void export_database(Context context) throws IOException {
        try {
            File dbFile = context.getDatabasePath("db_dem");
            FileInputStream fis = new FileInputStream(dbFile);
            String outFileName = CommonVars.ExternalPath + "/database_copy.db";
            OutputStream output = new FileOutputStream(outFileName);
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            fis.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
