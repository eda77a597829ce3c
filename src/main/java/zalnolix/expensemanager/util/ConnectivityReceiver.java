/*
 * Reports whether the application context sees an active, connected network, by delegating to
 * MyVolleyPostMethod.isNetworkAvailable.
 */
package zalnolix.expensemanager.util;

import zalnolix.expensemanager.volley_support.AppController;
import zalnolix.expensemanager.volley_support.MyVolleyPostMethod;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        return MyVolleyPostMethod.isNetworkAvailable(AppController.getInstance());
    }
}
