/*
 * Drives the category and payment-mode screens end to end on seeded data, checking the list, the
 * toasts and the database after each step. Each test adds an entry through the add button's
 * dialog, finds it by search, renames it through its edit button and deletes it through its delete
 * button and a confirmation. save and confirm act on whichever dialog was shown last, so each
 * depends on the click before it having opened one.
 */
package zalnolix.expensemanager;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Categories, payment modes.
 */
public class CategoryPaymentModeTest extends AppTest {

    /** Fills the open add / update dialog and taps its button. */
    private static void save(String name) {
        // After a rejected name the same add dialog stays open, so the next save fills it again.
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        dialog.findViewById(R.id.btn_done).performClick();
    }

    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void categoryIsAddedFoundUpdatedAndDeleted() {
        DBUtil db = seed();
        CategoryActivity screen = start(CategoryActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The list is sorted by name: Food comes first although seed adds Salary first.
        assertEquals(Arrays.asList("Food", "Salary"), listTexts(list));

        screen.findViewById(R.id.fab).performClick();
        save("");
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());
        save("Salary");
        assertEquals("Category already exists", ShadowToast.getTextOfLatestToast());
        save("Gifts");
        // Only the third, valid name closes the dialog; the two rejected ones left it open.
        assertFalse(latestDialog().isShowing());
        assertTrue(CommonVars.isCategoryAdd);
        // With the type spinner left alone the new category gets type "1", and its id follows the
        // two seeded ones, so 3.
        assertEquals("1", db.getCategoryByName("Gifts").getCategory_type());
        assertEquals(3, db.getCategoryByName("Gifts").getId());

        // The search ignores case, and the span marks the matched three characters, positions 0 to
        // 3 of the shown name.
        search(screen, "gIF");
        assertEquals(Arrays.asList("Gifts"), listTexts(list));
        Spanned shown = (Spanned) ((TextView) row(list, 0).findViewById(R.id.textView)).getText();
        TextAppearanceSpan bold = shown.getSpans(0, shown.length(), TextAppearanceSpan.class)[0];
        assertEquals(0, shown.getSpanStart(bold));
        assertEquals(3, shown.getSpanEnd(bold));

        row(list, 0).findViewById(R.id.img_edit).performClick();
        assertEquals("Gifts", ((EditText) latestDialog().findViewById(R.id.edt_name)).getText().toString());
        ((Spinner) latestDialog().findViewById(R.id.sp_category_type)).setSelection(1);
        save("Presents");
        Category updated = db.getCategoryById("3");
        assertEquals("Presents", updated.getName());
        assertEquals("2", updated.getCategory_type());

        // An empty query restores the full list, where Presents sorts between Food and Salary at
        // position 1, the row deleted next.
        search(screen, "");
        row(list, 1).findViewById(R.id.img_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("Food", "Salary"), listTexts(list));
        assertEquals(2, db.getCategories().size());
    }

    @Test
    public void paymentModeIsAddedFoundUpdatedAndDeleted() {
        DBUtil db = seed();
        PaymentModeActivity screen = start(PaymentModeActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        screen.findViewById(R.id.fab).performClick();
        save("Cash");
        assertEquals("Payment Mode already exists", ShadowToast.getTextOfLatestToast());
        save("UPI");
        assertTrue(CommonVars.isPaymentModeAdd);
        // UPI takes id 3, after the two seeded payment modes.
        assertEquals(3, db.getPaymentModeByName("UPI").getId());

        // "up" matches UPI regardless of case.
        search(screen, "up");
        assertEquals(Arrays.asList("UPI"), listTexts(list));
        row(list, 0).findViewById(R.id.img_edit).performClick();
        save("Wallet");
        assertEquals("Wallet", db.getPaymentModeById("3").getName());

        search(screen, "");
        // After the rename the sorted list puts Wallet last, at position 2, which is the row
        // deleted next.
        assertEquals(Arrays.asList("Card", "Cash", "Wallet"), listTexts(list));
        row(list, 2).findViewById(R.id.img_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("Card", "Cash"), listTexts(list));
    }
}
