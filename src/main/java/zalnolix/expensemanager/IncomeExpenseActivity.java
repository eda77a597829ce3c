/*
 * Shows one saved income or expense entry so it can be edited, updated or deleted. The entry
 * arrives as a serialized extra, is reloaded from the database by its id, and its values fill the
 * form, with the category and payment-mode spinners set by matching ids. Save checks the inputs,
 * rounds the price, writes the record through DBUtil, raises a shared CommonVars flag and closes
 * the screen; delete does the same after a confirmation. The bill file is picked through a
 * permission request on newer Android, and the picked path comes back in onActivityResult.
 * onResume rebuilds a spinner's list when its CommonVars flag has been set.
 */
package zalnolix.expensemanager;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import zalnolix.expensemanager.adapter.CategoryAdapter;
import zalnolix.expensemanager.adapter.PaymentModeAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.RuntimePermissionsActivity;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.CameraGalleryUtil;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.ShowToast;
import zalnolix.expensemanager.volley_support.AppController;

public class IncomeExpenseActivity extends RuntimePermissionsActivity {
    private static final String TAG = IncomeExpenseActivity.class.getSimpleName();
    /**
     * The record being shown; its id is the key for both update and delete.
     */
    IncomeExpenses incomeExpenses;
    EditText edt_price,edt_description;
    Spinner sp_category,sp_payment_mode;
    TextView txt_date,txt_time;
    Button btn_save, btn_delete;
    public TextView txt_bill_path;
    /**
     * Kind of entry, copied from the record: "1" is shown as income and "2" as expense, and it
     * chooses which category list is loaded.
     */
    String expense_type;
    ImageView img_select_bill_path;
    /**
     * Path stored on update; set from the record in initView and replaced when a file is picked.
     */
    String filePath="";
    DBUtil dbUtil;
    SharedUtil sharedUtil;
    /**
     * Request code for the runtime permission request made before opening the file picker;
     * onPermissionsGranted checks it.
     */
    private static final int FILE_PERMISSIONS = 30;
    /**
     * Compared with the request code of a returned result to accept a picked file.
     */
    private static int SELECT_FILES_DIALOG = 5;
    /**
     * Category list and spinner adapter are always replaced together, so a spinner position is
     * also a valid index into this list when saving.
     */
    ArrayList<Category> categories;

    ArrayList<PaymentMode> paymentModes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_income_expenses);
        // Slide-in animation for this screen, paired with the slide-out used when Up is pressed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        initView();
        events();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flag is cleared before the reload so each flag setting triggers only one reload.
        if (CommonVars.isCategoryAdd) {
            CommonVars.isCategoryAdd=false;
            if (expense_type!=null) {
                if (expense_type.equals("1")) {
                    categories = dbUtil.getIncomeCategory();
                }
                if (expense_type.equals("2")) {
                    categories = dbUtil.getExpenseCategory();
                }
            }
            // A new adapter is built over the new list so spinner positions keep matching list
            // indexes.
            CategoryAdapter categoryAdapter = new CategoryAdapter(IncomeExpenseActivity.this,categories);
            sp_category.setAdapter(categoryAdapter);
        }

        if (CommonVars.isPaymentModeAdd) {
            CommonVars.isPaymentModeAdd=false;
            // Payment modes do not depend on the entry type, so the full list is reloaded.
            paymentModes = dbUtil.getPaymentMode();

            PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(IncomeExpenseActivity.this,paymentModes);
            sp_payment_mode.setAdapter(paymentModeAdapter);
        }
    }

    private void initView() {
        // ADJUST_PAN moves the window so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        categories = new ArrayList<>();
        paymentModes = new ArrayList<>();

        sharedUtil = new SharedUtil(IncomeExpenseActivity.this);
        dbUtil = DBUtil.getInstance(IncomeExpenseActivity.this);

        edt_price = (EditText) findViewById(R.id.edt_price);
        sp_category = (Spinner) findViewById(R.id.sp_category);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_bill_path = (TextView) findViewById(R.id.txt_bill_path);
        txt_bill_path.setSelected(true);
        img_select_bill_path = (ImageView) findViewById(R.id.img_select_bill_path);
        edt_description = (EditText) findViewById(R.id.edt_description);
        sp_payment_mode = (Spinner) findViewById(R.id.sp_payment_mode);
        btn_save = (Button) findViewById(R.id.btn_save);
        // The form layout is reused in edit mode: the save button becomes Update and delete is
        // shown.
        btn_save.setText("Update");
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the id of the passed object is used; every displayed value comes from the
            // reloaded record on the next line.
            incomeExpenses = (IncomeExpenses) extras.getSerializable("income_expenses");
            incomeExpenses = dbUtil.getIncomeExpensesById(incomeExpenses.getId()); // Reload the latest saved record
            // The toolbar is shown, titled and used as the action bar only when the record has a
            // type, so the Up button exists only in that case.
            if (incomeExpenses.getExpense_type()!=null) {
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);
                if (incomeExpenses.getExpense_type().equals("1")) {
                    toolbar.setTitle("View Income");
                }
                if (incomeExpenses.getExpense_type().equals("2")) {
                    toolbar.setTitle("View Expense");
                }
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            expense_type=incomeExpenses.getExpense_type();
            edt_price.setText(incomeExpenses.getPrice());
            txt_bill_path.setText(incomeExpenses.getFile_path());
            filePath = incomeExpenses.getFile_path();
            // Stored date and time are converted to display text; save later converts this text
            // back with other CalenderUtil methods.
            txt_date.setText(CalenderUtil.convertDate2(this, incomeExpenses.getDate()));
            txt_time.setText(CalenderUtil.convertTimeFormat(IncomeExpenseActivity.this, incomeExpenses.getTime()));
            edt_description.setText(incomeExpenses.getDescription());
        }


        // Without a type the category list stays the empty list created above, and save then asks
        // the user to add a category.
        if (expense_type!=null) {
            if (expense_type.equals("1")) {
                categories = dbUtil.getIncomeCategory();
            }
            if (expense_type.equals("2")) {
                categories = dbUtil.getExpenseCategory();
            }
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(IncomeExpenseActivity.this,categories);
        sp_category.setAdapter(categoryAdapter);

        // Selects the position whose category id equals the record's; if none matches, the spinner
        // keeps its default position.
        for (int i = 0; i < categories.size(); i++) {
            if (incomeExpenses.getCategory()!=null) {
                if (categories.get(i).getId() == incomeExpenses.getCategory().getId()) {
                    sp_category.setSelection(i);
                }
            }
        }

        paymentModes = dbUtil.getPaymentMode();
        PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(IncomeExpenseActivity.this,paymentModes);
        sp_payment_mode.setAdapter(paymentModeAdapter);

        // Same id matching for the payment mode, so the spinner opens on the record's mode.
        for (int i = 0; i < paymentModes.size(); i++) {
            if (incomeExpenses.getPaymentMode()!=null) {
                if (paymentModes.get(i).getId() == incomeExpenses.getPaymentMode().getId())
                    sp_payment_mode.setSelection(i);
            }
        }

    }

    private void events() {
        // Each click handler delegates to one method, so the dialogs and the save flow can be
        // changed without touching the wiring.
        txt_date.setOnClickListener(new View.OnClickListener() { // Select date
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIncomeExpense();
            }
        });

        img_select_bill_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilePathClick();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String price = edt_price.getText().toString();
                // An empty category list means no spinner position can be read; the user is told
                // and, after 1500 ms, sent to the category screen.
                if (categories.size()==0) {
                    ShowToast.showToast("Please add category",IncomeExpenseActivity.this);
                    Handler   handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(IncomeExpenseActivity.this,CategoryActivity.class));
                        }
                    },1500);
                } else {
                    // Reads the id through the selected position, which relies on the adapter
                    // being built from this same list.
                    int category_id = categories.get(sp_category.getSelectedItemPosition()).getId();
                    String date = txt_date.getText().toString();
                    String time = txt_time.getText().toString();
                    String description = edt_description.getText().toString();

                    // Same guard for payment modes, opening the payment mode screen after the
                    // delay.
                    if (paymentModes.size()==0) {
                        ShowToast.showToast("Please add payment mode",IncomeExpenseActivity.this);
                        Handler   handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(IncomeExpenseActivity.this,PaymentModeActivity.class));
                            }
                        },1500);
                    } else {
                        int payment_mode_id = paymentModes.get(sp_payment_mode.getSelectedItemPosition()).getId();

                        // A price without a digit, such as a lone point, counts as no price.
                        if (!price.matches(".*[0-9].*")) {
                            Snackbar.make(v, "Please enter price", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        } else if (date.isEmpty()) {
                            Snackbar.make(v, "Please select date", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        } else if (time.isEmpty()) {
                            Snackbar.make(v, "Please select time", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        } else {
                            // Nothing is written when the entry has no type, since the record is
                            // saved with that type.
                            if (expense_type!=null) {
                                if (expense_type.equals("1")) {
                                    // Analytics event carries the category name and the price
                                    // prefixed with the currency symbol from shared settings.
                                    AppController.getInstance().trackEvent("Update Income", categories.get(sp_category.getSelectedItemPosition()).getName(), sharedUtil.getCountryCurrency().getCurrency_symbol() + " " + price);
                                }
                                if (expense_type.equals("2")) {
                                    AppController.getInstance().trackEvent("Update Expense", categories.get(sp_category.getSelectedItemPosition()).getName(), sharedUtil.getCountryCurrency().getCurrency_symbol() + " " + price);
                                }

                                // The price is divided by one to two decimals with HALF_UP, so
                                // "12.345" is stored as 12.35 and "7" as 7.00; id, file path and
                                // type come from this screen's state.
                                boolean isUpdated = dbUtil.updateIncomeExpenses(new IncomeExpenses(incomeExpenses.getId(), "" + new BigDecimal(price).divide(new BigDecimal(1), 2, RoundingMode.HALF_UP), "" + category_id, CalenderUtil.convertDate5(IncomeExpenseActivity.this, date), CalenderUtil.convertTimeFormat1(IncomeExpenseActivity.this, time), filePath, description, "" + payment_mode_id, expense_type));
                                // On failure the screen stays open and no flag is set.
                                if (isUpdated) {
                                    // Shared flag that the update changed data, set before the
                                    // screen closes.
                                    CommonVars.isIncomeExpenseUpdate = true;
                                    ShowToast.showToast("Update Successfully", IncomeExpenseActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void deleteIncomeExpense() {
        // Asks for confirmation before deleting; the dialog can also be dismissed with back.
        AlertDialog.Builder builder = new AlertDialog.Builder(IncomeExpenseActivity.this);
        builder.setMessage("Are you sure you want to delete ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by the record's id; on success the same shared flag as update is
                        // raised and the screen closes.
                        boolean isDeleted = dbUtil.deleteIncomeExpenses(incomeExpenses.getId());
                        if (isDeleted) {
                            CommonVars.isIncomeExpenseUpdate = true;
                            ShowToast.showToast("Delete Successfully",IncomeExpenseActivity.this);
                            finish();
                        }
                        // The dialog is cancelled in both outcomes, so a failed delete leaves the
                        // user on this screen.
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void getPermisson(int permission) {
        // All five permissions are requested together; the string resource is the explanation text
        // and the code lets onPermissionsGranted know which request finished.
        String[] permissionsRequired = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.GET_TASKS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        requestAppPermissions(permissionsRequired, R.string.runtime_permissions_txt, permission);
    }


    public void setFilePathClick() {
        // From Android M runtime permissions are needed, so the picker opens only after they are
        // granted; older versions open it at once.
        if (isDeviceBuildVersionMarshmallow()) {
            getPermisson(FILE_PERMISSIONS);
        } else {
            CameraGalleryUtil.selectFile(IncomeExpenseActivity.this);
        }
    }

    private boolean isDeviceBuildVersionMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void setClearText() {
        // Resets the form: empty price and description, first spinner items, and current date and
        // time.
        edt_price.setText(null);
        sp_category.setSelection(0);
        showDateTime();
        edt_description.setText(null);
        sp_payment_mode.setSelection(0);
    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        if (requestCode == FILE_PERMISSIONS) {
            CameraGalleryUtil.selectFile(IncomeExpenseActivity.this);
        }
    }

    /**
     * The picker opens on today's date, not on the record's date.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance(); // Calender
        int year = c.get(Calendar.YEAR); // Current Year
        int month = c.get(Calendar.MONTH); // Current Month
        int day = c.get(Calendar.DAY_OF_MONTH); // Current Day

        // The chosen date is handled by CalenderSelectDateListener, which writes it into the date
        // field.
        DatePickerDialog mDatePicker = new DatePickerDialog(IncomeExpenseActivity.this, new CalenderSelectDateListener(), year, month, day);
        mDatePicker.show();
    }

    private void showDateTime() {
        Calendar c = Calendar.getInstance(); // Calender
        int year = c.get(Calendar.YEAR); // Current Year
        int month = c.get(Calendar.MONTH); // Current Month
        int day = c.get(Calendar.DAY_OF_MONTH); // Current Day

        // Calendar months start at zero, so day 5 of month index 2 becomes "5-3-" plus the year
        // before CalenderUtil formats it.
        txt_date.setText(CalenderUtil.convertDate1(IncomeExpenseActivity.this, day + "-" + (month + 1) + "-" + year));

        SimpleDateFormat timeFormat;
        // The time pattern comes from the user's saved time format setting, so the text matches
        // what save expects to parse.
        timeFormat=new SimpleDateFormat(sharedUtil.getSelectTimeFormat());
        String currentTime = timeFormat.format(new Date());
        txt_time.setText(currentTime);
    }

    /**
     * Turns the picked day, month and year into display text in the date field.
     */
    class CalenderSelectDateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, hence the +1, as in showDateTime.
            txt_date.setText(CalenderUtil.convertDate1(IncomeExpenseActivity.this, dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
        }
    }

    private void showTimePicker() {
        Calendar c = Calendar.getInstance(); // Calender

        // Starts at the current hour and minute; false asks for the 12-hour picker style.
        TimePickerDialog timePickerDialog = new TimePickerDialog(IncomeExpenseActivity.this, new TimeListener(), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    class TimeListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // hourOfDay is 0 to 23 and neither part is zero-padded, so 9:05 arrives as "9:5"
            // before CalenderUtil formats it.
            txt_time.setText(CalenderUtil.convertTimeFormat(IncomeExpenseActivity.this, hourOfDay + ":" + minute));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the file request updates the path; any other result leaves
        // the current path unchanged and is only logged.
        if (resultCode == RESULT_OK && requestCode == SELECT_FILES_DIALOG) {
            if (data != null) {
                if (data.getData() != null) {
                    // The returned content URI is turned into a path by CameraGalleryUtil; this
                    // value is what the next save stores.
                    filePath = CameraGalleryUtil.getPath(IncomeExpenseActivity.this, data.getData());
                    Logs.showLogE(TAG, "File Path : " + filePath);
                    // Shows the new path so the user can see which file will be saved.
                    if (txt_bill_path != null) {
                        txt_bill_path.setText(filePath);
                    }
                }
            }
        } else {
            Logs.showLogE(TAG, "Hey pick your image first");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Reverse animation for leaving, the counterpart of the slide-in set in onCreate.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
                break;
        }
        // The superclass still receives the item after home has been handled.
        return super.onOptionsItemSelected(item);
    }
}
