package zalnolix.expensemanager.volley_support;

import org.json.JSONException;

/**
 * Implemented by the screens that call the web service through MyVolleyPostMethod.
 */
public interface VolleyCompleteListener {
    void onTaskCompleted(String response, int request) throws JSONException;

    void onTaskFailed(String errorMessage, int request);
}
