package zalnolix.expensemanager.volley_support;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import zalnolix.expensemanager.util.Logs;

/**
 * The Application: holds the Volley request queue. trackEvent and trackException stand in for an
 * analytics service that cannot be had here: they only log.
 */
public class AppController extends Application {
    private static final String TAG = AppController.class.getSimpleName();
    private static AppController mInstance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    public void trackEvent(String category, String action, String label) {
        Logs.showLogI(TAG, "event " + category + " | " + action + " | " + label);
    }

    public void trackException(Exception e) {
        Logs.showLogE(TAG, "exception " + e);
    }
}
