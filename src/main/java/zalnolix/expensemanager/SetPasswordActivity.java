package zalnolix.expensemanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.util.ShowToast;

/**
 * Stores the password that PinLockActivity then asks for at start.
 */
public class SetPasswordActivity extends AppCompatActivity {
    EditText edt_password, edt_confirm_password;
    Button btn_save;
    SharedUtil sharedUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Set Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedUtil = new SharedUtil(this);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edt_password.getText().toString();
                if (password.isEmpty()) {
                    ShowToast.showToast("Please enter password", SetPasswordActivity.this);
                } else if (!password.equals(edt_confirm_password.getText().toString())) {
                    ShowToast.showToast("Passwords do not match", SetPasswordActivity.this);
                } else if (sharedUtil.addPassword(password)) {
                    ShowToast.showToast("Password saved successfully", SetPasswordActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
