/*
 * Thin static wrappers over android.util.Log, one per level, each logging the message with a
 * trailing space under the given tag; a null message logs as "null ".
 */
package zalnolix.expensemanager.util;

import android.util.Log;

public class Logs {
    public static void showLogD(String TAG, String MSG) {
        Log.d(TAG, MSG + " ");
    }
    public static void showLogI(String TAG, String MSG) {
        Log.i(TAG, MSG + " ");
    }
    public static void showLogE(String TAG, String MSG) {
        Log.e(TAG, MSG + " ");
    }
    public static void showLogV(String TAG, String MSG) {
        Log.v(TAG, MSG + " ");
    }
    public static void showLogW(String TAG, String MSG) {
        Log.w(TAG, MSG + " ");
    }
}
