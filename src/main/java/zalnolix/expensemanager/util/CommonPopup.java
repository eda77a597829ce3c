/*
 * Builds two small dialogs from layout resources. One asks before emailing a file found under
 * CommonVars.ExternalPath. The other shows a message with an HTML description and a single OK
 * button. Both can be dismissed with back or an outside touch. Each call creates a fresh Dialog
 * and keeps nothing after it closes.
 */
package zalnolix.expensemanager.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.common.CommonVars;

public class CommonPopup {
    public static void showConfirmationDialog(final Context context, String message, final String fileName) {
        // Declared final so the click listeners can dismiss it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_confirmation);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);

        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_message);
        mMessage.setText(message);

        TextView mDescription = (TextView) dialog.findViewById(R.id.txt_description);
        mDescription.setText("Press ok to email this file " + fileName + " ?");

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the export folder and the bare file name with the platform separator, e.g.
                // "report.xls" becomes ExternalPath + "/report.xls". The dialog closes after the
                // email intent is started.
                CommonIntent.sendEmail(context, CommonVars.ExternalPath + File.separator + fileName);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void showMessaageDialog(final Context context, String message, String description) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_confirmation1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);

        TextView mMessage = (TextView) dialog.findViewById(R.id.txt_message);
        mMessage.setText(message);

        TextView mDescription = (TextView) dialog.findViewById(R.id.txt_description);
        // The description is read as HTML, so tags such as <b> render styled, and literal < or &
        // characters may be taken as markup.
        mDescription.setText(Html.fromHtml(description));

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
