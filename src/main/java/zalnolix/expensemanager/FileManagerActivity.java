/*
 * Lists database files found under the external storage root and lets the user import one into the
 * app's database. initView starts FileThread, which scans on a background thread and fills the
 * shared myFiles list that backs both the adapter and the apply button. Pressing the button opens
 * showConfirmation, whose Import choice runs ImportDatabaseThread. That task checks the file's
 * table count, may clear the app's three tables, reads the file's records and reports the outcome
 * in a toast. The which code passed into showConfirmation decides whether existing records are
 * cleared first (1) or kept (0).
 */
package zalnolix.expensemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.adapter.FileManagerRecyclerAdapter;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.common.RecyclerItemClickListener;
import zalnolix.expensemanager.database.DBImport;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.DBValidate;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.MyFile;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.FileUtils;
import zalnolix.expensemanager.util.ShowToast;
import zalnolix.expensemanager.volley_support.ShowLoader;

public class FileManagerActivity extends AppCompatActivity {

    private static final String TAG = FileManagerActivity.class.getSimpleName();
    FloatingActionButton fab;
    LinearLayout layout_apply;
    Button btn_apply;
    TextView txt_no_data_found;
    RecyclerView recyclerView;
    FileManagerRecyclerAdapter fileManagerRecyclerAdapter;
    ArrayList<MyFile> myFiles;
    SharedUtil sharedUtil;
    /**
     * Choice index from the showDatabase dialog. It is -1 until an option is picked, then 0 to
     * keep existing records or 1 to replace them. It is a field, so it outlives the click and
     * stays set if the dialog is opened again.
     */
    int database_position = -1;
    /**
     * Root of external storage, read once when the activity is created; FileThread scans from
     * here.
     */
    String root_path = Environment.getExternalStorageDirectory().getAbsolutePath();

    private void initView() {
        sharedUtil = new SharedUtil(this);
        myFiles = new ArrayList<>();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button starts disabled and dimmed to 30% opacity, and initView is the only
        // place in this class that touches it.
        fab.setEnabled(false);
        fab.setClickable(false);
        fab.setAlpha(0.3f);
        layout_apply = (LinearLayout) findViewById(R.id.layout_apply);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setText("Import Database");
        txt_no_data_found = (TextView) findViewById(R.id.txt_no_data_found);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Loading starts before the listeners are attached. myFiles stays empty until FileThread's
        // onPostExecute fills it, so a button press before then finds nothing selected.
        new FileThread().execute();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Import the first selected database file, if any
                for (int i = 0; i < myFiles.size(); i++) {
                    if (myFiles.get(i).isSelected()) {
                        // Passes 1, so the dialog warns that existing records will be deleted and
                        // the import task clears the app tables first.
                        showConfirmation(FileManagerActivity.this, 1, myFiles.get(i).getFile_path());
                        break;
                    }

                }

            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FileManagerActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
    }

    /**
     * Maps which to a warning text: 1 for replace and 0 for keep; any other value leaves the
     * message empty. The chosen which and path go unchanged to ImportDatabaseThread when Import is
     * pressed.
     */
    private void showConfirmation(final Context context, final int which, final String path) {
        String msg = "";
        if (which == 1) {
            msg = "This action will delete all previous records from the database. Are you sure to continue?";
        } else if (which == 0) {
            msg = "This action will import all records in existing database. Are you sure to continue?";
        }
        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage(msg)
                .setPositiveButton("Import", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A new task is created for each confirmation because an AsyncTask
                        // instance can run only once.
                        new ImportDatabaseThread(context, path, which).execute();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                })
                // Create the AlertDialog
                .create()
                .show();
    }

    /**
     * Runs the import off the UI thread and shows a loader from onPreExecute until onPostExecute.
     * The position field carries the which code from showConfirmation.
     */
    public class ImportDatabaseThread extends AsyncTask<Object, Object, String> {
        private ShowLoader showLoader;
        private Context context;
        private String file_path;
        private int position;

        public ImportDatabaseThread(Context context, String file_path, int position) {
            this.context = context;
            this.file_path = file_path;
            this.position = position;
        }

        @Override
        protected String doInBackground(Object... params) {
            // The validator opens the chosen file and counts its tables before anything in the
            // app's own database is touched.
            DBValidate dbUtil = new DBValidate(FileManagerActivity.this, file_path);
            int count = dbUtil.getTableList();
            // Only a table count of exactly 3 goes on to the import. Any other count returns
            // "Database Error" and leaves the app's tables as they are.
            if (count == 3) {
                // The three tables are cleared only once the source file has passed the check.
                if (position == 1) {
                    // Only mode 1 clears these tables; mode 0 keeps the existing rows.
                    DBUtil dbUtilApp = DBUtil.getInstance(FileManagerActivity.this);
                    dbUtilApp.deleteAll("IncomeExpenses");
                    dbUtilApp.deleteAll("Category");
                    dbUtilApp.deleteAll("PaymentMode");
                }
                // Reads the three record lists from the source file. The result text depends only
                // on whether all three lists are non-empty; for example, 5 categories, 2 payment
                // modes and 0 entries gives "No data found in database".
                DBImport dbq_queryImport = DBImport.getInstance(FileManagerActivity.this, file_path);
                ArrayList<Category> categories = dbq_queryImport.getCategories();
                ArrayList<PaymentMode> payment = dbq_queryImport.getPaymentMode();
                ArrayList<IncomeExpenses> incomeExpenses = dbq_queryImport.getIncomeExpenses();
                if (categories.size() != 0 && payment.size() != 0 && incomeExpenses.size() != 0) {
                    return "Database imported successfully";
                } else {
                    return "No data found in database";
                }
            } else {
                return "Database Error";
            }
        }

        @Override
        protected void onPostExecute(String count) {
            super.onPostExecute(count);
            // showLoader was created in onPreExecute, which AsyncTask runs on the UI thread before
            // the background work and therefore before this method.
            showLoader.dismissDialog();
            ShowToast.showToast(count, FileManagerActivity.this);
            // The activity closes on success and also on the "No data found" result. Only a failed
            // table check keeps it open so that another file can be chosen.
            if (!count.equals("Database Error")) {
                finish();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader = new ShowLoader(FileManagerActivity.this);
            showLoader.showDialog();
        }
    }

    /**
     * Offers the two import modes as a single-choice list. The picked index becomes
     * database_position and is later passed to showConfirmation as which, so index 0 keeps
     * existing records and index 1 deletes them.
     */
    private void showDatabase(final Context context, final String path) {

        new AlertDialog.Builder(context)
                .setTitle("Import Database")
                .setSingleChoiceItems(new CharSequence[]{"Import in old Database", "Import new Database"}, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        database_position = which;
                    }
                })
                .setPositiveButton("Import", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        // If no option has been picked, database_position is still -1, and the
                        // dialog closes with a toast instead of going on to confirmation.
                        if (database_position >= 0) {
                            dialog.dismiss();
                            Handler handler = new Handler();
                            // The 200 ms delay gives this dialog time to close before the
                            // confirmation dialog is shown.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showConfirmation(FileManagerActivity.this, database_position, path);
                                }
                            }, 200);
                        } else {
                            ShowToast.showToast("Please select option", context);
                            dialog.dismiss();
                        }

                    }
                })
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                })
                // Create the AlertDialog
                .create()
                .show();
    }

    /**
     * Scans for database files in the background, and FileUtils.getDatabaseList does the search
     * starting from root_path.
     */
    public class FileThread extends AsyncTask<Object, Object, ArrayList<MyFile>> {
        private ShowLoader showLoader;

        @Override
        protected ArrayList<MyFile> doInBackground(Object... params) {
            return FileUtils.getDatabaseList(root_path);
        }

        @Override
        protected void onPostExecute(ArrayList<MyFile> myFile) {
            super.onPostExecute(myFiles);
            showLoader.dismissDialog();
            // Results are appended to the activity's myFiles rather than replacing it, so the
            // adapter and the apply button work on the same list instance.
            myFiles.addAll(myFile);
            if (myFiles.size() != 0) {
                txt_no_data_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fileManagerRecyclerAdapter = new FileManagerRecyclerAdapter(FileManagerActivity.this, myFiles);
                recyclerView.setAdapter(fileManagerRecyclerAdapter);
                fileManagerRecyclerAdapter.notifyDataSetChanged();

            } else {
                // With no files there is nothing to import, so the apply bar is hidden together
                // with the list.
                layout_apply.setVisibility(View.GONE);
                txt_no_data_found.setVisibility(View.VISIBLE);
                txt_no_data_found.setText("No Database List Found");
                recyclerView.setVisibility(View.GONE);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader = new ShowLoader(FileManagerActivity.this);
            showLoader.showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit animation pair after the default back handling finishes the activity.
        overridePendingTransition(R.anim.fab_slide_out_to_left, R.anim.popup_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_filter layout, which supplies the toolbar, list, apply bar and
        // empty-state text looked up in initView.
        setContentView(R.layout.activity_filter);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Database List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // Uses the same exit animation pair as onBackPressed, so leaving by the toolbar
            // matches leaving by the back key.
            overridePendingTransition(R.anim.fab_slide_out_to_left, R.anim.popup_hide);
        }
        return super.onOptionsItemSelected(item);
    }

}
