/*
 * Tests the All Transactions list that opens from home tile 3. It covers month groups with a
 * balance row, month order, the sort dialog, an edit made under a sort, and filters.
 * FiltersActivity builds two SQL fragments, stores them in SharedUtil, and the list applies them
 * when MainActivity resumes. Rows use type "1" for income and "2" for expense, as the filter
 * queries show.
 */
package zalnolix.expensemanager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.IncomeExpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All transactions, sort, filters.
 */
public class TransactionsTest extends AppTest {
    /**
     * A row's amount shows as entered ("50.5"), while the totals show two decimals ("150.50").
     */
    private static final String RS = "PKRs ";

    /**
     * Gives the month heading in the default locale; for example, 40 days ago usually falls in an
     * earlier month, so the list gets a second group.
     */
    private static String monthOf(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("MMMM yyyy").format(calendar.getTime());
    }

    private RecyclerView openList(MainActivity main) {
        // The list lives in the view of the fragment that tile 3 opens.
        return (RecyclerView) openTile(main, 3).getView().findViewById(R.id.allTransactionRecyclerView);
    }

    @Test
    public void listGroupsRowsByMonthWithBalanceRowAndViewOpensTheRow() {
        // Income is 100 + 50.5 = 150.50 and expense is 30.00, so the balance is 150.50 - 30.00 =
        // 120.50, which are the three totals asserted below.
        seed();
        addRow("100", "1", 0);
        addRow("30", "2", 0);
        addRow("50.5", "1", 40);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = openList(main);
        List<String> texts = listTexts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(monthOf(0), monthOf(40), RS + "100", RS + "30", RS + "50.5",
                "Salary", "Food", "Total Balance", RS + "150.50", RS + "30.00", RS + "120.50")));

        // Row 1 is the first row under the heading; both of today's rows share a date, so either
        // id may come first.
        row(list, 1).findViewById(R.id.btn_view).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeExpenseActivity.class.getName(), view.getComponent().getClassName());
        int id = ((IncomeExpenses) view.getSerializableExtra("income_expenses")).getId();
        assertTrue(id == 1 || id == 2);
    }

    @Test
    public void monthsListNewestFirstAcrossYearsAndFilteredRowsNewestDayFirst() {
        seed();
        // Each amount is the day of the month ("15", "05", "20"), so an amount's text shows which
        // date it came from.
        for (String date : new String[]{"15-12-2025", "15-01-2026", "15-09-2026", "05-10-2026", "20-10-2026"}) {
            DBUtil.getInstance(app).addIncomeExpenses(new IncomeExpenses(0, date.substring(0, 2), "1", date, "10:30", "", "note", "1", "1"));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openList(controller.get());
        List<String> texts = listTexts(list);
        // Months run newest first across the year boundary, from October 2026 back to December
        // 2025.
        List<String> months = Arrays.asList("October 2026", "September 2026", "January 2026", "December 2025");
        for (int i = 1; i < months.size(); i++) {
            assertTrue(texts.toString(), texts.indexOf(months.get(i - 1)) < texts.indexOf(months.get(i)));
        }

        // The filter is set straight in SharedUtil with the flag raised; only resume makes the
        // list reload with it.
        new SharedUtil(app).addFilterQuery1(" WHERE expense_type = 1");
        new SharedUtil(app).addFilterQuery2(" AND expense_type = 1");
        CommonVars.isAppliedFilters = true;
        controller.pause().resume();
        texts = listTexts(list);
        // Both are October income rows, and the 20th must come before the 5th: newest day first.
        assertTrue(texts.toString(), texts.indexOf(RS + "20") < texts.indexOf(RS + "05"));
    }

    @Test
    public void sortByTodayLastSevenDaysAndAllReloadsTheList() {
        seed();
        addRow("11", "1", 0);
        addRow("22", "2", 3);
        addRow("33", "2", 40);
        // This expense within the last 7 days has an empty amount, and the 7-day expense total
        // below must still be 22.00.
        addRow("", "2", 2);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = openList(main);
        View screen = main.findViewById(R.id.frame_container);

        sortBy(screen, 1);
        // Option position 1 (Today) is stored as query_type 3.
        assertEquals(3, CommonVars.query_type);
        List<String> texts = listTexts(list);
        assertTrue(texts.contains(RS + "11"));
        assertFalse(texts.contains(RS + "22"));

        // Last 7 days keeps the row from 3 days ago and drops the one from 40 days ago.
        sortBy(screen, 3);
        texts = listTexts(list);
        assertTrue(texts.containsAll(Arrays.asList(RS + "11", RS + "22", RS + "11.00", RS + "22.00")));
        assertFalse(texts.contains(RS + "33"));

        sortBy(screen, 0);
        assertTrue(listTexts(list).containsAll(Arrays.asList(RS + "11", RS + "22", RS + "33")));
    }

    @Test
    public void rowEditedUnderASortReturnsToTheSameSort() {
        seed();
        addRow("11", "1", 0);
        addRow("22", "2", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openList(controller.get());
        // Under the Today sort, row 1 is the "11" row, which the form changes to 12.
        sortBy(controller.get().findViewById(R.id.frame_container), 1);
        row(list, 1).findViewById(R.id.btn_view).performClick();
        IncomeExpenseActivity form = start(IncomeExpenseActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.edt_price)).setText("12");
        form.findViewById(R.id.btn_save).performClick();

        // After resume the list is still sorted by Today: 12.00 is shown, 22 stays out and
        // sort_query is kept.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> texts = listTexts(list);
        assertTrue(texts.contains(RS + "12.00"));
        assertFalse(texts.contains(RS + "22"));
        assertNotNull(CommonVars.sort_query);
    }

    /** Ticks sort option position (0 All, 1 Today, 2 Yesterday, 3 Last 7 days, ...) and taps Done. */
    private static void sortBy(View screen, int position) {
        screen.findViewById(R.id.layout_sort_by).performClick();
        RecyclerView options = (RecyclerView) latestDialog().findViewById(R.id.recyclerView);
        CheckBox option = (CheckBox) row(options, position);
        // Clicking a box that is already ticked would untick it, so the click happens only when
        // needed.
        if (!option.isChecked()) {
            option.performClick();
        }
        latestDialog().findViewById(R.id.btn_done).performClick();
        // Lets the reload started by Done run before the caller reads the list.
        idle();
    }

    @Test
    public void appliedFiltersBuildBothQueriesAndTheListReloadsFiltered() {
        seed();
        addRow("11", "1", 0);
        addRow("22", "2", 0);
        // This expense differs from the addRow rows in its last two arguments; its payment mode is
        // not the one ticked below, so the filter drops it.
        DBUtil.getInstance(app).addIncomeExpenses(new IncomeExpenses(0, "44", "2", date(0), "10:30", "", "card", "2", "2"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openList(controller.get());
        controller.get().findViewById(R.id.layout_filter).performClick();
        FiltersActivity filters = start(FiltersActivity.class, shadowOf(controller.get()).getNextStartedActivity());

        // Expense Type: Expenses, then row 1 of the fifth group, which the queries below show as
        // payment_mode_id 1.
        option(filters, 2).performClick();
        RecyclerView groups = (RecyclerView) filters.findViewById(R.id.recyclerView);
        row((RecyclerView) row(groups, 4).findViewById(R.id.recyclerView), 1).performClick();
        filters.findViewById(R.id.btn_apply).performClick();
        assertTrue(filters.isFinishing());
        SharedUtil sharedUtil = new SharedUtil(app);
        // The first fragment opens with WHERE and the second with AND, so one fits a query without
        // conditions and the other extends one that has them.
        assertEquals(" WHERE expense_type = 2 AND payment_mode_id IN ( 1 )", sharedUtil.getFilterQuery1());
        assertEquals(" AND expense_type = 2 AND payment_mode_id IN ( 1 )", sharedUtil.getFilterQuery2());

        controller.pause().resume();
        List<String> texts = listTexts(list);
        // Only the expense of 22 is left, so income totals 0.00 and expense 22.00.
        assertTrue(texts.containsAll(Arrays.asList(RS + "22", RS + "0.00", RS + "22.00")));
        assertFalse(texts.contains(RS + "11"));
        assertFalse(texts.contains(RS + "44"));
    }

    @Test
    public void savedFilterTicksStayUntilClearedOrHomeOpens() {
        seed();
        addRow("11", "1", 0);
        FiltersActivity filters = start(FiltersActivity.class);
        assertNotNull(((Toolbar) filters.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save));
        option(filters, 1).performClick();
        shadowOf(filters).clickMenuItem(R.id.save);
        // A saved tick survives into a new FiltersActivity, and opening MainActivity clears it.
        assertTrue(option(start(FiltersActivity.class), 1).isChecked());
        start(MainActivity.class);
        assertFalse(option(start(FiltersActivity.class), 1).isChecked());

        filters = start(FiltersActivity.class);
        option(filters, 1).performClick();
        shadowOf(filters).clickMenuItem(R.id.save);
        new SharedUtil(app).addFilterQuery1(" WHERE expense_type = 1");
        // Clear empties filter query 1, even though it was set after the save, and unticks the
        // option.
        shadowOf(filters).clickMenuItem(R.id.clear);
        assertEquals("Clear Filters", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SharedUtil(app).getFilterQuery1());
        assertFalse(option(start(FiltersActivity.class), 1).isChecked());
    }

    /** Option position of the Expense Type filter: 0 All, 1 Income, 2 Expenses. */
    private static CheckBox option(FiltersActivity filters, int position) {
        RecyclerView groups = (RecyclerView) filters.findViewById(R.id.recyclerView);
        // Group 0 is the Expense Type filter, and each row of its inner list is a CheckBox.
        return (CheckBox) row((RecyclerView) row(groups, 0).findViewById(R.id.recyclerView), position);
    }
}
