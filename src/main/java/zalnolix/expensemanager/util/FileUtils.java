/*
 * Walks folder trees collecting files by extension, formats a file's byte size as text, and takes
 * the last path segment of a URL. getDatabaseList turns every .db file into a MyFile record. Its
 * size text comes from getFileSize and its date is the file's last-modified time, and the list is
 * then sorted with MyFile.CompDate. Both walkers return null when anything at their level throws,
 * and a parent skips a child folder that returned null. isDirectoryCreated makes
 * CommonVars.ExternalPath and reports whether this call created it.
 */
package zalnolix.expensemanager.util;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.model.MyFile;

public class FileUtils {


    /**
     * Recursively collects .mp3 files as maps with "file_path" and "file_name" keys. A subfolder
     * that yields null is skipped. Each subfolder is listed twice, once to test and once to add.
     */
    ArrayList<HashMap<String, String>> getPlayList(String rootPath) {
        ArrayList<HashMap<String, String>> fileList = new ArrayList<>();

        try {
            File rootFolder = new File(rootPath);
            File[] files = rootFolder.listFiles(); //null for a non-directory; the catch below then returns null
            for (File file : files) {
                if (file.isDirectory()) {
                    if (getPlayList(file.getAbsolutePath()) != null) {
                        fileList.addAll(getPlayList(file.getAbsolutePath()));
                    }
                } else if (file.getName().endsWith(".mp3")) {
                    HashMap<String, String> song = new HashMap<>();
                    song.put("file_path", file.getAbsolutePath());
                    song.put("file_name", file.getName());
                    fileList.add(song);
                }
            }
            return fileList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Recursion descends into each subfolder; a child that returns null is dropped while the
     * parent's own files are kept. The sort runs at every level, so a child's sorted list is
     * merged into the parent and sorted again.
     */
    public static ArrayList<MyFile> getDatabaseList(String rootPath) {
        ArrayList<MyFile> fileList = new ArrayList<>();

        try {
            File rootFolder = new File(rootPath);
            File[] files = rootFolder.listFiles(); //null for a non-directory; the catch below then returns null
            for (File file : files) {
                if (file.isDirectory()) {
                    if (FileUtils.getDatabaseList(file.getAbsolutePath()) != null) {
                        fileList.addAll(FileUtils.getDatabaseList(file.getAbsolutePath()));
                    }
                } else if (file.getName().endsWith(".db")) {
                    MyFile db = new MyFile();
                    db.setFile_name(file.getName());
                    db.setFile_path(file.getAbsolutePath());
                    db.setFile_size(FileUtils.getFileSize(file));

                    Date lastModDate = new Date(file.lastModified());
                    db.setLast_modified_date(lastModDate);


                    fileList.add(db);
                }
            }

            // now sort file by date...
            Collections.sort(fileList, new MyFile.CompDate(true));

            return fileList;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isDirectoryCreated()
    {
        // mkdirs returns false when the folder already exists, so false does not mean the folder
        // is missing.
        File f = new File(CommonVars.ExternalPath + File.separator);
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

    /**
     * file.length() is held as a double, so the byte branch prints a decimal: 500 bytes gives
     * "500.0 B". Larger sizes round to two decimals: 1536000 bytes is 1500 KB, past the 1024
     * limit, so it becomes 1536000 / 1048576 = 1.4648…, times 100 rounds to 146, giving "1.46 MB".
     * Directories and missing paths give "Unknown".
     */
    public static String getFileSize(File file) {
        if (!file.isFile()) {
            return "Unknown";
        } else {
            double filesize = file.length();

            if( filesize < 1024) {
                return String.valueOf(filesize).concat(" B");
            } else {
                double checkKB = filesize / 1024;
                if (checkKB < 1024) {
                    return String.valueOf(Math.round(filesize / 1024.0D * 100.0D) / 100.0D).concat(" KB");
                } else {
                    return String.valueOf(Math.round(filesize / (1024.0D * 1024.0D) * 100.0D) / 100.0D).concat(" MB");
                }
            }
        }
    }

    /**
     * Returns the text after the last "/", so "a/b/c.db" gives "c.db"; String.split drops trailing
     * empty pieces, so "a/b/" gives "b", and with no slash the whole string comes back. A null url
     * throws NullPointerException from the return line after the stack trace is printed.
     */
    public static String getFileNameFromURL(String url){

        String SEPARATOR = "/";
        String file_name_array[] = null;
        try {
            file_name_array = url.split(SEPARATOR);
            for(int a = 0; a<file_name_array.length-1; a++){}
        }catch (Exception ex){ex.printStackTrace();}
        return file_name_array[file_name_array.length - 1];
    }
}
