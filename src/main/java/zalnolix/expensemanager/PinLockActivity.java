package zalnolix.expensemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.util.ShowToast;

/**
 * Shown at start while a password is stored: the right one opens MainActivity.
 */
public class PinLockActivity extends AppCompatActivity {
    EditText edt_password;
    Button btn_unlock;
    SharedUtil sharedUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);
        sharedUtil = new SharedUtil(this);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_unlock = (Button) findViewById(R.id.btn_unlock);

        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edt_password.getText().toString();
                if (password.isEmpty()) {
                    ShowToast.showToast("Please enter password", PinLockActivity.this);
                } else if (!password.equals(sharedUtil.getPassword())) {
                    ShowToast.showToast("Wrong password", PinLockActivity.this);
                } else {
                    Intent intentMainActivity = new Intent(PinLockActivity.this, MainActivity.class);
                    if (getIntent().getExtras() != null) {
                        // hands on the "notification" extra SplashActivity passed
                        intentMainActivity.putExtras(getIntent().getExtras());
                    }
                    startActivity(intentMainActivity);
                    overridePendingTransition(R.anim.right_to_left, R.anim.slide_in_left);
                    finish();
                }
            }
        });
    }
}
