package zalnolix.expensemanager;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import zalnolix.expensemanager.common.RuntimePermissionsActivity;
import zalnolix.expensemanager.fragments.AllTransactionFragment;
import zalnolix.expensemanager.fragments.HomeScreenFragment;
import zalnolix.expensemanager.fragments.IncomeExpensesFragment;
import zalnolix.expensemanager.fragments.ReportsFragment;
import zalnolix.expensemanager.fragments.SettingsFragment;
import zalnolix.expensemanager.model.Notification;
import zalnolix.expensemanager.util.AppUpdatePopup;
import zalnolix.expensemanager.util.CameraGalleryUtil;
import zalnolix.expensemanager.util.CommonPopup;
import zalnolix.expensemanager.util.Generate_Excel_Thread1;
import zalnolix.expensemanager.util.Generate_PDF_Thread;
import zalnolix.expensemanager.util.Logs;

/**
 * Hosts the home screen and the screens its tiles open; Back returns home. It attaches bills and
 * runs the Excel and PDF exports once storage permission is granted.
 */
public class MainActivity extends RuntimePermissionsActivity implements HomeScreenFragment.iHomeScreenFragmentClick,
        IncomeExpensesFragment.iIncomeExpensesFragmentClick, AllTransactionFragment.iAllTransactionFragmentClick,
        ReportsFragment.iReportsFragmentClick {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int FILE_PERMISSIONS = 30;
    private static final int EXCEL_PERMISSIONS = 31;
    private static final int PDF_PERMISSIONS = 32;

    /**
     * The bill picked for the entry being added; IncomeExpensesFragment saves it with the row.
     */
    public static String filePath = "";

    Toolbar toolbar;
    boolean isHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadHomeScreenFragment();

        new AppUpdatePopup(this).show();

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("notification") != null) {
            Notification notification = (Notification) extras.getSerializable("notification");
            CommonPopup.showMessaageDialog(this, notification.getTitle(), notification.getMessage());
        }
    }

    private void loadFragment(Fragment fragment, String title, boolean home) {
        isHome = home;
        toolbar.setTitle(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void loadHomeScreenFragment() {
        loadFragment(new HomeScreenFragment(), getString(R.string.app_name), true);
    }

    @Override
    public void loadIncomeExpensesFragment(String expense_type) {
        filePath = "";
        Bundle bundle = new Bundle();
        bundle.putString("expense_type", expense_type);
        IncomeExpensesFragment fragment = new IncomeExpensesFragment();
        fragment.setArguments(bundle);
        loadFragment(fragment, expense_type.equals("1") ? "Add Income" : "Add Expenses", false);
    }

    @Override
    public void loadAllTransactionFragment() {
        loadFragment(new AllTransactionFragment(), "All Transaction", false);
    }

    @Override
    public void loadReportsFragment() {
        loadFragment(new ReportsFragment(), "Reports", false);
    }

    @Override
    public void loadSettingsFragment() {
        loadFragment(new SettingsFragment(), "Settings", false);
    }

    @Override
    public void onBackPressed() {
        if (isHome) {
            super.onBackPressed();
        } else {
            loadHomeScreenFragment();
        }
    }

    private void getPermisson(int requestCode) {
        requestAppPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.runtime_permissions_txt, requestCode);
    }

    @Override
    public void setFilePathClick() {
        getPermisson(FILE_PERMISSIONS);
    }

    @Override
    public void setExcelButtonClick() {
        getPermisson(EXCEL_PERMISSIONS);
    }

    @Override
    public void setPDFButtonClick() {
        getPermisson(PDF_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == FILE_PERMISSIONS) {
            CameraGalleryUtil.selectFile(this);
        }
        if (requestCode == EXCEL_PERMISSIONS) {
            new Generate_Excel_Thread1(this).execute();
        }
        if (requestCode == PDF_PERMISSIONS) {
            new Generate_PDF_Thread(this).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CameraGalleryUtil.SELECT_FILES_DIALOG && data != null && data.getData() != null) {
            filePath = CameraGalleryUtil.getPath(this, data.getData());
            Logs.showLogE(TAG, "File Path : " + filePath);
            if (IncomeExpensesFragment.txt_bill_path != null) {
                IncomeExpensesFragment.txt_bill_path.setText(filePath);
            }
        }
    }
}
