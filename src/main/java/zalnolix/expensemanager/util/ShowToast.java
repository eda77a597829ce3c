/*
 * Shows short Android toasts. Both methods behave identically: each builds a LENGTH_SHORT toast
 * for the message and silently discards any exception raised while making or showing it.
 */
package zalnolix.expensemanager.util;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {
    public static void showToast(String message, Context context) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void testingToast(String message, Context context) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }
    }
}
