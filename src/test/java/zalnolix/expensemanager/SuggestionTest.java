/*
 * Drives SuggestionActivity's form against the inherited server, whose accepted entries end up in
 * suggestionsFile. The first test fills the fields one at a time, so each submit reaches the next
 * check, and then sends a valid form. The others cover no network, a stopped server and a refusal
 * from the server.
 */
package zalnolix.expensemanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suggestion, posted to the web service's replacement.
 */
public class SuggestionTest extends AppTest {

    /** Types into field and submits; returns the error line. */
    private static String submit(SuggestionActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        // Fields filled by earlier calls keep their text, so a chain of submit calls completes the
        // form one field per call.
        screen.findViewById(R.id.btn_save).performClick();
        return ((TextView) screen.findViewById(R.id.txt_error_message)).getText().toString();
    }

    @Test
    public void eachInvalidEntryGetsItsMessageAndAValidOneIsStoredByTheServer() throws Exception {
        SuggestionActivity screen = start(SuggestionActivity.class);
        // The order of the messages is the order of the checks: name, email present, email format,
        // mobile, description.
        assertEquals("Please enter name", submit(screen, R.id.edt_name, ""));
        assertEquals("Please enter email id", submit(screen, R.id.edt_name, "Ann"));
        assertEquals("Please enter a valid email address", submit(screen, R.id.edt_email_id, "ann@"));
        assertEquals("Please enter mobile no", submit(screen, R.id.edt_email_id, "ann@example.com"));
        assertEquals("Please enter description", submit(screen, R.id.edt_mobile_no, "5550100"));
        // An empty error line means every check passed; the send is asynchronous, so the success
        // toast is awaited.
        assertEquals("", submit(screen, R.id.edt_description, "More charts"));

        waitFor(() -> "Thank you for your suggestion".equals(ShadowToast.getTextOfLatestToast()));
        // The stored line is tab-separated and ends in a newline; only the fields after the first
        // tab are checked.
        assertTrue(new String(Files.readAllBytes(suggestionsFile.toPath()), "UTF-8").endsWith("\tAnn\tann@example.com\t5550100\tMore charts\n"));
        // The screen finishes only once passSplash has run, not when the toast appears.
        passSplash();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNetworkOrServerTheFormStaysOpen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the form report no connection; the saved NetworkInfo is put
        // back at 227.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SuggestionActivity screen = start(SuggestionActivity.class);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.edt_email_id)).setText("ann@example.com");
        ((EditText) screen.findViewById(R.id.edt_mobile_no)).setText("5550100");
        assertEquals("No Internet Connection", submit(screen, R.id.edt_description, "More charts"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back but the server stopped, save is disabled while the request runs
        // and enabled again when it fails, and the form stays open.
        server.stop();
        submit(screen, R.id.edt_description, "More charts");
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        waitFor(() -> screen.findViewById(R.id.btn_save).isEnabled());
        passSplash();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusalFromTheServerIsShownAndTheFormCanBeSentAgain() throws Exception {
        SuggestionActivity screen = start(SuggestionActivity.class);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.edt_email_id)).setText("ann@example.com");
        ((EditText) screen.findViewById(R.id.edt_mobile_no)).setText("5550100");
        submit(screen, R.id.edt_description, "More charts");
        // The refusal is handed straight to onTaskCompleted: error_code 0 puts its msg on the
        // error line and enables save again.
        screen.onTaskCompleted("{\"error_code\":0,\"msg\":\"Please enter description\"}", 105);
        assertEquals("Please enter description", ((TextView) screen.findViewById(R.id.txt_error_message)).getText().toString());
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
    }
}
