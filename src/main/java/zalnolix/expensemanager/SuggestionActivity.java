/*
 * Collects a name, email, mobile number and description, checks them in order when Save is tapped,
 * and posts them with the device serial and app version name to the suggestion endpoint. Save is
 * disabled when a request starts. It is enabled again after an error reply, a parse exception or
 * onTaskFailed. A reply whose error_code is 1 shows its message as a toast and closes the screen
 * one second later; any other reply shows its message in the inline error text.
 */
package zalnolix.expensemanager;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.util.Logs;
import zalnolix.expensemanager.util.ShowToast;
import zalnolix.expensemanager.util.ValidationUtil;
import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.MyVolleyPostMethod;
import zalnolix.expensemanager.volley_support.VolleyCompleteListener;

public class SuggestionActivity extends AppCompatActivity implements VolleyCompleteListener {

    private static final String TAG = SuggestionActivity.class.getSimpleName();
    EditText edt_name, edt_email_id, edt_mobile_no, edt_description;
    Button btn_save;
    TextView txt_error_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Suggestion");
        // Must come before getSupportActionBar below, which would otherwise return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);//*enable button home
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
        events();

    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, with no
     * network and an empty name the user sees only "No Internet Connection". The email must be
     * non-empty and then pass ValidationUtil.emailCheck; the mobile number and description are
     * only checked for being non-empty.
     */
    private void events() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt_name.getText().toString();
                String email_id = edt_email_id.getText().toString();
                String strMobileNo = edt_mobile_no.getText().toString();
                String strDescription = edt_description.getText().toString();


                if (!MyVolleyPostMethod.isNetworkAvailable(SuggestionActivity.this)) {
                    txt_error_message.setText("No Internet Connection");
                } else if (name.isEmpty()) {
                    txt_error_message.setText("Please enter name");
                } else if (email_id.isEmpty()) {
                    txt_error_message.setText("Please enter email id");
                } else if (!ValidationUtil.emailCheck(email_id)) {
                    txt_error_message.setText("Please enter a valid email address");
                } else if (strMobileNo.isEmpty()) {
                    txt_error_message.setText("Please enter mobile no");
                } else if (strDescription.isEmpty()) {
                    txt_error_message.setText("Please enter description");
                } else {
                    callWebServices(name, email_id, strMobileNo, strDescription);
                }

            }
        });
    }

    private void initView() {
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        edt_name = findViewById(R.id.edt_name);
        edt_email_id = findViewById(R.id.edt_email_id);
        edt_mobile_no = findViewById(R.id.edt_mobile_no);
        edt_description = findViewById(R.id.edt_description);
        txt_error_message = findViewById(R.id.txt_error_message);
        btn_save = findViewById(R.id.btn_save);
    }

    /**
     * Clears any earlier error, then disables Save so repeated taps cannot send the same
     * suggestion again while request 105 is pending. The texts are sent as typed, without
     * trimming.
     */
    public void callWebServices(String name, String email_id, String mobileNo, String description) {
        try {
            txt_error_message.setText("");
            btn_save.setEnabled(false);

            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;

            HashMap<String, String> hashMapParam = new HashMap<>();
            hashMapParam.put("url", CommonVars.BASE_URL + "ws-add-suggestion");
            hashMapParam.put("name", name);
            hashMapParam.put("email_id", email_id);
            hashMapParam.put("mobile_no", mobileNo);
            hashMapParam.put("description", description);
            hashMapParam.put("device_serial_no", Build.SERIAL);
            hashMapParam.put("version_name", versionName);
            new MyVolleyPostMethod(SuggestionActivity.this, hashMapParam, 105, true);
        } catch (Exception e) {
            AppController.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleted(String response, int request) throws JSONException {
        Logs.showLogE(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // error_code defaults to 0, so a reply where it is missing or null counts as a
            // failure; message stays null when "msg" is absent.
            int errorCode = 0;
            String message = null;
            if (!jsonObject.isNull("error_code")) {
                errorCode = jsonObject.getInt("error_code");
            }
            if (!jsonObject.isNull("msg")) {
                message = jsonObject.getString("msg");
            }
            // Only code 1 counts as success. Example: {"error_code":1,"msg":"Saved"} toasts
            // "Saved" and finishes after 1000 ms, while {"error_code":0,"msg":"Invalid"} puts
            // "Invalid" under the form and enables Save again.
            if (errorCode == 1) {
                ShowToast.showToast(message, SuggestionActivity.this);

                // close the screen shortly after a successful submit
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Save stays disabled through the one-second delay, so it cannot be tapped
                        // again before the screen closes.
                        btn_save.setEnabled(true);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        finish();
                    }
                }, 1000);

            } else {
                txt_error_message.setText(message);
                btn_save.setEnabled(true);
            }


        } catch (Exception e) {
            // A reply that is not JSON, or whose error_code is not an integer, lands here, and
            // Save is enabled so the user can retry.
            e.printStackTrace();
            btn_save.setEnabled(true);
        }
    }

    @Override
    public void onTaskFailed(String errorMessage, int request) {
        Logs.showLogE(TAG, errorMessage);
        // Network or server failures only log and enable Save again; the form keeps its text and
        // shows no message.
        btn_save.setEnabled(true);
    }
}
