/*
 * Checks the settings list and the screens it leads to. Each row starts its activity, and the
 * currency picker stores the chosen country and marks it when reopened. A password is validated,
 * stored and removed. Picked date and time formats are saved and used by the add form.
 * openSettings() reaches the list through tile 5 of MainActivity, and choose() drives the format
 * dialogs.
 */
package zalnolix.expensemanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.util.ResponseUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings list, currency, password, date and time formats, contact us.
 */
public class SettingsTest extends AppTest {

    /**
     * Settings list inside the fragment that tile 5 opens.
     */
    private RecyclerView openSettings(MainActivity main) {
        return (RecyclerView) openTile(main, 5).getView().findViewById(R.id.settingsRecyclerView);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndContactUsWritesAnEmail() {
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = openSettings(main);
        assertTrue(listTexts(rows).containsAll(Arrays.asList("Currency", "Password", "Add Password", "Date Format", "dd-MM-yyyy",
                "Time Format", "hh:mm a", "Category", "Payment Mode", "Database", "Suggestion", "Contact Us")));
        // Each index matches a settings row; the null entries are the date and time format rows,
        // which open dialogs rather than activities.
        Class<?>[] screens = {CountryActivity.class, SetPasswordActivity.class, null, null, CategoryActivity.class,
                PaymentModeActivity.class, DatabaseActivity.class, SuggestionActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                tapRow(rows, i);
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Row 8, Contact Us, sends an ACTION_SENDTO mail intent through the chooser.
        tapRow(rows, 8);
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@expensetracker.example", mail.getDataString());
    }

    @Test
    public void pickedCurrencyIsStoredShownInListsAndMarkedInItsOwnRow() {
        seed();
        addRow("10", "1", 0);
        CountryActivity countries = start(CountryActivity.class);
        // Searching "usa" leaves exactly one row, USA, which is picked before the fab saves it.
        search(countries, "usa");
        RecyclerView list = (RecyclerView) countries.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(listTexts(list).contains("USA"));
        row(list, 0).performClick();
        countries.findViewById(R.id.fab).performClick();
        assertEquals("Country save successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(countries.isFinishing());
        // The saved symbol US$ then prefixes amounts in the transaction list, shown for the 10 row
        // as "US$ 10".
        assertEquals("US$", new SharedUtil(app).getCountryCurrency().getCurrency_symbol());
        assertTrue(listTexts((RecyclerView) openTile(start(MainActivity.class), 3).getView()
                .findViewById(R.id.allTransactionRecyclerView)).contains("US$ 10"));

        countries = start(CountryActivity.class);
        // A fresh list is unfiltered and starts with Afghanistan. The USA position is found in
        // ResponseUtil.getCountryList(), which relies on the adapter keeping that order.
        list = (RecyclerView) countries.findViewById(R.id.recyclerView);
        assertEquals("Afghanistan AFN", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        int usa = 0;
        while (!ResponseUtil.getCountryList().get(usa).getCountry_name().equals("USA")) {
            usa++;
        }
        assertTrue(((RadioButton) row(list, usa).findViewById(R.id.radio)).isChecked());
        // The toolbar home item closes the screen.
        shadowOf(countries).clickMenuItem(android.R.id.home);
        assertTrue(countries.isFinishing());
    }

    @Test
    public void passwordIsSetAfterValidationAndRemovedFromSettings() {
        SetPasswordActivity setPassword = start(SetPasswordActivity.class);
        EditText password = (EditText) setPassword.findViewById(R.id.edt_password);
        EditText confirm = (EditText) setPassword.findViewById(R.id.edt_confirm_password);
        // An empty password, then a mismatch, each give a toast and store nothing; only matching
        // entries are saved and close the screen.
        setPassword.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        password.setText("2468");
        confirm.setText("2469");
        setPassword.findViewById(R.id.btn_save).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        SharedUtil sharedUtil = new SharedUtil(app);
        assertNull(sharedUtil.getPassword());
        confirm.setText("2468");
        setPassword.findViewById(R.id.btn_save).performClick();
        assertEquals("2468", sharedUtil.getPassword());
        assertTrue(setPassword.isFinishing());

        RecyclerView rows = openSettings(start(MainActivity.class));
        assertTrue(listTexts(rows).contains("Remove Password"));
        // Once a password exists, row 1 reads Remove Password. Confirming its dialog clears the
        // password, and the row label returns to Add Password.
        tapRow(rows, 1);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(sharedUtil.getPassword());
        assertTrue(listTexts(rows).contains("Add Password"));
    }

    @Test
    public void chosenDateAndTimeFormatsAreStoredAndUsedByTheAddForm() {
        seed();
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = openSettings(main);
        // Option 6 of the date dialog is yyyy-MM-dd and option 1 of the time dialog is HH:mm.
        choose(rows, 2, 6);
        choose(rows, 3, 1);
        SharedUtil sharedUtil = new SharedUtil(app);
        assertEquals("yyyy-MM-dd", sharedUtil.getSelectDateType());
        assertEquals("HH:mm", sharedUtil.getSelectTimeFormat());
        List<String> texts = listTexts(rows);
        assertTrue(texts.contains("yyyy-MM-dd"));
        assertTrue(texts.contains("HH:mm"));

        main.onBackPressed();
        View form = openTile(main, 1).getView();
        // The form shows today's date in the chosen format, but the saved row still holds
        // d-M-yyyy.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) form.findViewById(R.id.txt_date)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.txt_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        ((EditText) form.findViewById(R.id.edt_price)).setText("5");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date()), DBUtil.getInstance(app).getIncomeExpensesById(1).getDate());
    }

    /** Opens the format dialog of settings row, picks option position and taps Done. */
    private static void choose(RecyclerView rows, int row, int option) {
        tapRow(rows, row);
        Dialog dialog = latestDialog();
        row((RecyclerView) dialog.findViewById(R.id.recyclerView), option).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        // Idles so work posted by Done finishes before the caller reads the stored format.
        idle();
    }
}
