/*
 * Shows the splash layout, seeds default categories and payment modes when the stored flag says
 * they are missing, starts a database task, and, when a network is present, posts the app version
 * and device serial to the splash web service. Navigation waits on a three-second delayed
 * runnable. That runnable opens the PIN lock screen when a password is stored and the main screen
 * otherwise, passing on any incoming notification. On Android M and later the delay starts only
 * when onPermissionsGranted fires after the permission request; on older versions onCreate starts
 * it directly. The web service reply is stored raw in SharedUtil with a date, and failures are
 * only logged.
 */
package zalnolix.expensemanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.RuntimePermissionsActivity;
import zalnolix.expensemanager.database.DBUtilOld;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.Notification;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.Update_DataBase_With_Backup_Thread;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.MyVolleyPostMethod;
import zalnolix.expensemanager.volley_support.VolleyCompleteListener;

public class SplashActivity extends RuntimePermissionsActivity implements VolleyCompleteListener {

    private static final String TAG = SplashActivity.class.getSimpleName();

    SharedUtil sharedUtil;
    DBUtilOld dbUtil;
    ArrayList<Category> categories;
    ArrayList<PaymentMode> paymentModes;
    /**
     * Read from the launching intent's extras in onCreate; it stays null when the activity was
     * started without one, and then neither forwarded intent gets the extra.
     */
    Notification notification;

    private void getPermisson() {
        requestAppPermissions(new String[]{
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
    }

    private static final int REQUEST_PERMISSIONS = 20;

    /**
     * Schedules the hand-off 3000 ms later on the looper of the calling thread, which is the main
     * thread from both onCreate and onPermissionsGranted. Each branch calls finish() so the splash
     * screen does not stay on the back stack.
     */
    private void handler() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any non-null stored password routes through PinLockActivity; null goes straight
                // to MainActivity.
                if (sharedUtil.getPassword() != null) {
                    Intent intentPinLockActivity = new Intent(SplashActivity.this, PinLockActivity.class);
                    if (notification != null) {
                        intentPinLockActivity.putExtra("notification", notification);
                    }
                    startActivity(intentPinLockActivity);
                    overridePendingTransition(R.anim.right_to_left, R.anim.slide_in_left);
                    finish();
                } else {
                    Intent intentMainActivity = new Intent(SplashActivity.this, MainActivity.class);
                    if (notification != null) {
                        intentMainActivity.putExtra("notification", notification);
                    }
                    startActivity(intentMainActivity);
                    overridePendingTransition(R.anim.right_to_left, R.anim.slide_in_left);
                    finish();
                }

            }
        }, 3000);
    }

    /**
     * True for API 23 (M) and above, where the permission request path is used.
     */
    private boolean isDeviceBuildVersionMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Sends the installed version name and code, with the code turned to text (12 becomes "12"),
     * plus Build.SERIAL to the splash endpoint as request 102. The reply comes back through
     * onTaskCompleted or onTaskFailed. Any exception, such as getPackageInfo failing, is reported
     * to AppController and swallowed, so onCreate carries on.
     */
    public void callWebServices() {
        try {

            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pinfo.versionCode;
            String versionName = pinfo.versionName;

            HashMap<String, String> hashMapParam = new HashMap<>();
            hashMapParam.put("url", CommonVars.BASE_URL + "ws-get-splash-screen");
            hashMapParam.put("device_serial_no", Build.SERIAL);
            hashMapParam.put("version_name", versionName);
            hashMapParam.put("version_code", versionCode + "");
            new MyVolleyPostMethod(SplashActivity.this, hashMapParam, 102, false);
        } catch (Exception e) {
            AppController.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedUtil = new SharedUtil(this);
        dbUtil = DBUtilOld.getInstance(this);
        categories = new ArrayList<>();
        paymentModes = new ArrayList<>();

        // Installs a VM policy built with no detections enabled, so no VM-level StrictMode checks
        // are active in this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notification = (Notification) extras.getSerializable("notification");
        }

        // seed default categories and payment modes on first launch
        if (sharedUtil.getDefaultCategory() == false) {
            dbUtil.addCategory(new Category(1, "1", "Salary"));
            dbUtil.addCategory(new Category(1, "1", "Business"));
            dbUtil.addCategory(new Category(1, "1", "Loan"));
            dbUtil.addCategory(new Category(1, "2", "Clothing"));
            dbUtil.addCategory(new Category(1, "2", "Drinks"));
            dbUtil.addCategory(new Category(1, "2", "Education"));
            dbUtil.addCategory(new Category(1, "2", "Food"));
            dbUtil.addCategory(new Category(1, "2", "Fuel"));
            dbUtil.addCategory(new Category(1, "2", "Fun"));
            dbUtil.addCategory(new Category(1, "2", "Movie"));
            dbUtil.addCategory(new Category(1, "2", "Shopping"));
            dbUtil.addCategory(new Category(1, "2", "Hospital"));
            dbUtil.addCategory(new Category(1, "2", "Medical"));
            dbUtil.addCategory(new Category(1, "2", "Hotel"));
            dbUtil.addCategory(new Category(1, "2", "Merchandise"));
            dbUtil.addCategory(new Category(1, "2", "Other"));
            dbUtil.addCategory(new Category(1, "2", "Personal"));
            dbUtil.addCategory(new Category(1, "2", "Pets"));
            dbUtil.addCategory(new Category(1, "2", "Restaurant"));
            dbUtil.addCategory(new Category(1, "2", "Tips"));
            dbUtil.addCategory(new Category(1, "2", "Transport"));

            dbUtil.addPaymentMode(new PaymentMode(1, "Cash"));
            dbUtil.addPaymentMode(new PaymentMode(1, "Debit Card"));
            dbUtil.addPaymentMode(new PaymentMode(1, "Credit Card"));
            dbUtil.addPaymentMode(new PaymentMode(1, "Net Banking"));

            // Set only after every insert, so any launch that reads the flag as false runs the
            // whole block: 21 categories, three marked "1" and eighteen marked "2", plus four
            // payment modes.
            sharedUtil.addDefaultCategory(true);
        }

        // On M and later navigation waits for the grant callback; below M the delayed hand-off
        // starts at once.
        if (isDeviceBuildVersionMarshmallow()) {
            getPermisson();
        } else {
            handler();
        }

        // The (Object[]) cast passes null as the whole varargs array rather than as a single null
        // element.
        new Update_DataBase_With_Backup_Thread(SplashActivity.this).execute((Object[]) null);

        // Skipped when offline, so the response stored from an earlier launch stays as it was.
        if (MyVolleyPostMethod.isNetworkAvailable(this)) {
            callWebServices();
        }
    }

    @Override
    public void onTaskCompleted(String response, int request) {
        // ResponseUtil reads the app version from this stored response
        sharedUtil.addSplashResponse(response);
        // Records a date next to the stored response each time a reply arrives.
        sharedUtil.addSplashScreenDate();
    }

    @Override
    public void onTaskFailed(String errorMessage, int request) {
        // Only logged; navigation does not depend on this call, so the splash still moves on.
        Logs.showLogE(TAG, errorMessage);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Starting the hand-off here keeps the splash on screen until the permission result is
        // known on M and later.
        handler();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks again each time the activity returns from being stopped on M and later; a grant
        // then leads through onPermissionsGranted to another handler() call.
        if (isDeviceBuildVersionMarshmallow()) {
            getPermisson();
        }
    }

}
