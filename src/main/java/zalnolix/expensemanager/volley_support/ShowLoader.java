/*
 * Wraps one ProgressDialog per instance; showDialog and dismissDialog check isShowing first, so
 * repeated calls in either direction do nothing.
 */
package zalnolix.expensemanager.volley_support;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog shown while work runs.
 */
public class ShowLoader {
    private final ProgressDialog progressDialog;

    public ShowLoader(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the back key cannot hide it while work is running.
        progressDialog.setCancelable(false);
    }

    public void showDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
