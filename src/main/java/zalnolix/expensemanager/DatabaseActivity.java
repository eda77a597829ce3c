/*
 * Presents four database actions, import, export, email and delete, as a list, and routes each tap
 * through displayActivity by the entry's name. On API 23 and later, import, export and email first
 * request storage permissions and then continue in onPermissionsGranted by request code; older
 * versions act at once. Export and email both run ExportDatabaseThread. It copies the database
 * file off the main thread with export_database and then shows a confirmation whose OK button
 * sends the file by email when asked. Delete opens a checklist dialog of three table groups, then
 * a second confirmation that clears the table of each selected entry through DBUtil.
 */
package zalnolix.expensemanager;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zalnolix.expensemanager.adapter.DatabaseDeleteRecyclerAdapter;
import zalnolix.expensemanager.adapter.SettingsRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.common.RecyclerItemClickListener;
import zalnolix.expensemanager.common.RuntimePermissionsActivity;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Database;
import zalnolix.expensemanager.model.Settings;
import zalnolix.expensemanager.util.CommonIntent;
import zalnolix.expensemanager.util.FileUtils;
import zalnolix.expensemanager.util.ShowToast;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.ShowLoader;

public class DatabaseActivity extends RuntimePermissionsActivity {
    FloatingActionButton fab;
    private static final String TAG = DatabaseActivity.class.getSimpleName();
    RecyclerView recyclerView;
    SettingsRecyclerAdapter settingsRecyclerAdapter;
    ArrayList<Settings> settingsMenus;
    SharedUtil sharedUtil;
    String root_path = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Request codes passed to getPermisson and matched in onPermissionsGranted to resume the
     * action that asked; they only need to differ from one another.
     */
    private static final int DATABASE_IMPORT = 10;
    private static final int DATABASE_EXPORT = 20;
    private static final int EMAIL_DATABASE = 30;

    /**
     * The case labels must match the names carried by the Settings entries built in initView; any
     * other name falls to default and does nothing.
     */
    private void displayActivity(String menu) {
        switch (menu) {
            case "Import":
                if (isDeviceBuildVersionMarshmallow()) {
                    getPermisson(DATABASE_IMPORT);
                } else {
                    startActivity(new Intent(DatabaseActivity.this, FileManagerActivity.class));
                }
                break;
            case "Export":
                if (isDeviceBuildVersionMarshmallow()) {
                    getPermisson(DATABASE_EXPORT);
                } else {
                    new ExportDatabaseThread(DatabaseActivity.this, false).execute();
                }
                break;

            case "Email Database":
                if (isDeviceBuildVersionMarshmallow()) {
                    getPermisson(EMAIL_DATABASE);
                } else {
                    new ExportDatabaseThread(DatabaseActivity.this, true).execute();
                }
                break;

            case "Delete":
                showDeleteDialog(DatabaseActivity.this, "Select Tables");
                break;

            default:
                break;
        }
    }

    /**
     * Copies the app's db_dem file into CommonVars.ExternalPath under the name
     * DEM_<yyyy-MM-dd-HH-mm-ss>.db. It returns the full destination path, or null if opening or
     * copying throws. IOExceptions from flush or close go to the caller.
     */
    private String export_database() throws IOException {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        String fileName;
        try {

            // The pattern has no explicit Locale, so the date uses the default locale. It has no
            // colons, which FAT storage refuses in file names.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date now = new Date();
            System.out.println(simpleDate.format(now));
            fileName = "DEM_" + simpleDate.format(now) + ".db";
            // The source is the app database named db_dem as resolved by getDatabasePath; if it
            // cannot be opened, the constructor throws and the method returns null.
            fileInputStream = new FileInputStream(getDatabasePath("db_dem"));
            FileUtils.isDirectoryCreated();
            // The assignment inside the call turns fileName into the full destination path, which
            // is what the method returns.
            fileOutputStream = new FileOutputStream(fileName = CommonVars.ExternalPath + File.separator + fileName);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read reports no more data; a 2500-byte file takes
            // reads of 1024, 1024 and 452 bytes.
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            return null;
        }
        // Errors while closing the streams are passed on to the caller
        fileOutputStream.flush();
        fileOutputStream.close();
        fileInputStream.close();
        return fileName;
    }

    /**
     * Read and write storage permissions are requested together; the same code is checked in
     * onPermissionsGranted to choose the action.
     */
    private void getPermisson(int permissionCode) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        requestAppPermissions(permissions, R.string.runtime_permissions_txt, permissionCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == DATABASE_IMPORT) {
            startActivity(new Intent(DatabaseActivity.this, FileManagerActivity.class));
        }
        if (requestCode == DATABASE_EXPORT) {
            new ExportDatabaseThread(DatabaseActivity.this, false).execute();
        }
        if (requestCode == EMAIL_DATABASE) {
            new ExportDatabaseThread(DatabaseActivity.this, true).execute();
        }
    }

    private void initView() {
        sharedUtil = new SharedUtil(this);
        settingsMenus = new ArrayList<>();
        // displayActivity switches on getName(), so these entries must carry the labels its cases
        // expect.
        settingsMenus.add(new Settings(R.menu.menu_filters, "Import", "Import Database"));
        settingsMenus.add(new Settings(R.menu.menu_filters, "Export", "Export Database"));
        settingsMenus.add(new Settings(R.menu.menu_filters, "Email Database", "Email Database"));
        settingsMenus.add(new Settings(R.menu.menu_filters, "Delete", "Delete Database"));

        fab = (FloatingActionButton) findViewById(R.id.fab);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(DatabaseActivity.this);
        recyclerView.addItemDecoration(new DividerItemDecoration(DatabaseActivity.this, LinearLayoutManager.VERTICAL));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        settingsRecyclerAdapter = new SettingsRecyclerAdapter(DatabaseActivity.this, settingsMenus);
        recyclerView.setAdapter(settingsRecyclerAdapter);
        settingsRecyclerAdapter.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DatabaseActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes settingsMenus directly, so the adapter must show the entries in
                // the same order as this list.
                Settings settings = settingsMenus.get(position);
                displayActivity(settings.getName());
                // Each tap is also reported to AppController as an event with the entry's name and
                // description.
                AppController.getInstance().trackEvent(
                        "Database Menu",
                        settings.getName(),
                        settings.getDescription()
                );
            }
        }));
    }

    private boolean isDeviceBuildVersionMarshmallow() {
        // Runtime permission requests apply from API 23, Marshmallow; on earlier versions
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Database");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    /**
     * Runs export_database on a background thread between showing and dismissing a ShowLoader
     * dialog; isEmail chooses the dialog wording and whether OK sends the file.
     */
    public class ExportDatabaseThread extends AsyncTask<Object, Object, String> {

        private Context context;
        private Boolean isEmail;
        private ShowLoader showLoader;

        public ExportDatabaseThread(Context context, Boolean isEmail) {
            this.context = context;
            this.isEmail = isEmail;
        }

        /**
         * IOExceptions from flushing or closing end here and become null, the same result as a
         * failed copy.
         */
        @Override
        protected String doInBackground(Object... voids) {
            try {
                return export_database();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String databasefile) {
            super.onPostExecute(databasefile);
            // showLoader is set in onPreExecute, which runs before this callback on the main
            // thread, so it is present here.
            showLoader.dismissDialog();
            // null means the copy failed, which a toast says instead of the dialog.
            if (databasefile == null) {
                ShowToast.showToast("Database could not be exported", context);
            } else {
                if (!isEmail) {
                    showConfirmation(context, isEmail, databasefile, "Database Stored Location -<br/> <font size='10' color='#337744'>" + databasefile + "</font>");
                } else {
                    showConfirmation(context, isEmail, databasefile, "Press ok to email this file <br/> <font size='10' color='#337744'>" + databasefile + "</font>");
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader = new ShowLoader(context);
            showLoader.showDialog();
        }
    }

    /**
     * description is HTML, and fromHtml renders its line break and coloured path. OK emails path
     * only when isEmail is true; otherwise both buttons just close the dialog.
     */
    private void showConfirmation(final Context context, final Boolean isEmail, final String path, String description) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Database Export Successfully")
                .setMessage(Html.fromHtml(description))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isEmail) {
                            CommonIntent.sendEmail(context, path);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }

    /**
     * Deletes all records from the table of each entry whose isSelected flag is set; list is the
     * same object handed to the checklist adapter in showDeleteDialog.
     */
    private void showConfirmation(Context context, final ArrayList<Database> list) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to delete all records?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // count tracks how many tables were cleared, so the success toast appears
                        // only when at least one entry was selected.
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                count++;
                                DBUtil.getInstance(DatabaseActivity.this).deleteAll(list.get(i).getTable_name());
                            }
                        }
                        if(count != 0)
                        ShowToast.showToast("All Records Deleted Successfully", DatabaseActivity.this);

                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }

    /**
     * Builds the three deletable table groups and shows them in a titleless dialog with a
     * checklist adapter. The same list object is passed on to the confirmation, so any selection
     * flags set on its entries carry over.
     */
    private void showDeleteDialog(Context context, final String name) {
        final ArrayList<Database> list = new ArrayList<>();
        list.add(new Database(R.menu.menu_filters, "All Transaction", "IncomeExpenses", "Delete all transaction"));
        list.add(new Database(R.menu.menu_filters, "Category", "Category", "Delete all categories"));
        list.add(new Database(R.menu.menu_filters, "Payment Mode", "PaymentMode", "Delete all payment modes"));

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);

        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        txt_name.setText(name);

        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DatabaseDeleteRecyclerAdapter customListRecyclerAdapter = new DatabaseDeleteRecyclerAdapter(this, list);
        recyclerView.setAdapter(customListRecyclerAdapter);
        customListRecyclerAdapter.notifyDataSetChanged();

        // Done hands the list to the confirmation dialog and closes this one; nothing is deleted
        // until the confirmation's Delete button is pressed.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmation(DatabaseActivity.this, list);
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the screen with its own pair of animations, different from the pair
        // onBackPressed uses.
        if (id == android.R.id.home) {
            overridePendingTransition(R.anim.fab_slide_out_to_left, R.anim.popup_hide);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
