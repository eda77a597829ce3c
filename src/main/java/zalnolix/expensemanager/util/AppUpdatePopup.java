/*
 * Shows a bottom-anchored dialog asking the user to update when the version code from
 * ResponseUtil.getAppVersion is higher than the installed versionCode. It stays quiet if the user
 * already pressed Cancel today. show() runs the checks and hands off to showDialog(), which builds
 * the dialog. The Cancel button stores today's date through SharedUtil, and show() reads that date
 * back on its next call. The current dialog is kept in a field, so a second showDialog() or a
 * dismissDialog() call can close it.
 */
package zalnolix.expensemanager.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.AppVersion;

public class AppUpdatePopup {
    private Context context;
    /**
     * The one dialog this instance owns. showDialog() replaces it, so at most one prompt per
     * instance is on screen at a time.
     */
    private Dialog dialog;

    public AppUpdatePopup(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public AppUpdatePopup show() {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);
            AppVersion appVersion = ResponseUtil.getAppVersion(context);
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int version = pInfo.versionCode;

            // The remote version code arrives as text. A null AppVersion or a non-numeric code
            // throws into the catch below, so no dialog is shown.
            if (appVersion.getVersion_code() != null && Integer.parseInt(appVersion.getVersion_code()) > version) {
                // Skip the prompt if the user already dismissed it today
                if (!CalenderUtil.getCurrentDate().equals(sharedUtil.getAppUpdateCancleDate())) {
                    showDialog(appVersion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null rather than this, so calls on the result can't be chained.
        return null;
    }

    public AppUpdatePopup showDialog(final AppVersion appVersion) {
        // Closes any earlier dialog before the field is overwritten; otherwise the old one would
        // stay on screen with nothing left to dismiss it.
        dismissDialog();
        dialog = new Dialog(context, R.style.MaterialDialogSheet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_app_update);
        // Back and outside touches don't close it, so only the two buttons end the prompt, and
        // only Cancel records a date.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView txtDescription = (TextView) dialog.findViewById(R.id.txt_description);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btn_update);

        if(appVersion.getApp_description() != null) {
            txtDescription.setText(appVersion.getApp_description());
        }

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedUtil sharedUtil = new SharedUtil(context);
                // show() compares this stored date with CalenderUtil.getCurrentDate(), so the
                // prompt stays hidden until the calendar day changes.
                sharedUtil.addAppUpdateCancleDate();
                dismissDialog();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonIntent.playStoreIntent(context);
                dismissDialog();
            }
        });

        dialog.show();
        return null;
    }
}
