/*
 * Sends one POST through the app's shared Volley queue and reports back to the screen that started
 * it. The constructor does all the work: it picks the listener out of the context, splits the
 * address off a copy of the params, then queues the request. Both the success and the error path
 * close the optional loader before calling the listener.
 */
package zalnolix.expensemanager.volley_support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * POSTs params (all but "url") as a form to params.get("url") and hands the response body to the
 * context's VolleyCompleteListener with requestCode, or the error to onTaskFailed. A loader is
 * shown meanwhile when showLoader is true.
 */
public class MyVolleyPostMethod {

    public MyVolleyPostMethod(Context context, HashMap<String, String> params, final int requestCode, boolean showLoader) {
        // A context that does not implement VolleyCompleteListener fails here with
        // ClassCastException, before any loader or request is created.
        final VolleyCompleteListener listener = (VolleyCompleteListener) context;
        // Removing "url" from a copy leaves the caller's map as it was and keeps the address out
        // of the form fields.
        final HashMap<String, String> form = new HashMap<>(params);
        String url = form.remove("url");
        final ShowLoader loader = showLoader ? new ShowLoader(context) : null;
        if (loader != null) {
            loader.showDialog();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loader != null) {
                    loader.dismissDialog();
                }
                try {
                    // A JSONException thrown while the screen parses the response is passed to
                    // onTaskFailed with its message, under the same requestCode.
                    listener.onTaskCompleted(response, requestCode);
                } catch (JSONException e) {
                    listener.onTaskFailed(e.getMessage(), requestCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loader != null) {
                    loader.dismissDialog();
                }
                listener.onTaskFailed(String.valueOf(error), requestCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley asks for this map when it builds the body and sends it form-encoded.
                return form;
            }
        };
        // Volley delivers both callbacks on the main thread, so the dialog and the listener are
        // touched there.
        AppController.getInstance().addToRequestQueue(request);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and counts as offline, and so does a network that is still
        // connecting.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
