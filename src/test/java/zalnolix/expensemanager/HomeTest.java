/*
 * Checks the home screen: the header totals count only this month's rows, each menu tile opens its
 * fragment or the share chooser, and a negative balance is drawn as three pie slices. openTile()
 * positions 1 to 6 follow the tiles Add Income, Add Expenses, All Transaction, Reports, Settings
 * and Share. onBackPressed() returns to the home fragment between tiles.
 */
package zalnolix.expensemanager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import zalnolix.expensemanager.fragments.AllTransactionFragment;
import zalnolix.expensemanager.fragments.HomeScreenFragment;
import zalnolix.expensemanager.fragments.IncomeExpensesFragment;
import zalnolix.expensemanager.fragments.ReportsFragment;
import zalnolix.expensemanager.fragments.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home screen.
 */
public class HomeTest extends AppTest {

    @Test
    public void headerShowsThisMonthAndTilesOpenTheirScreens() {
        seed();
        addRow("100", "1", 0);
        addRow("40.5", "2", 0);
        // The 999 expense is added with offset 40 and is left out of the header, which shows
        // 100.00 income, 40.50 expenses and 100 - 40.50 = 59.50 balance.
        addRow("999", "2", 40);
        MainActivity main = start(MainActivity.class);
        List<String> home = listTexts((RecyclerView) main.findViewById(R.id.homeMenuRecyclerView));
        assertTrue(home.toString(), home.containsAll(Arrays.asList("◼ Income 100.00", "◼ Expenses 40.50", "◼ Balance 59.50",
                "Add Income", "Add Expenses", "All Transaction", "Reports", "Settings", "Share")));

        IncomeExpensesFragment add = (IncomeExpensesFragment) openTile(main, 2);
        // The add form learns its type from the expense_type argument, "2" for expenses, and
        // titles the toolbar to match.
        assertEquals("2", add.getArguments().getString("expense_type"));
        assertEquals("Add Expenses", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeScreenFragment);
        assertTrue(openTile(main, 3) instanceof AllTransactionFragment);
        main.onBackPressed();
        assertTrue(openTile(main, 4) instanceof ReportsFragment);
        main.onBackPressed();
        assertTrue(openTile(main, 5) instanceof SettingsFragment);
        main.onBackPressed();

        openTile(main, 6);
        Intent share = chosen(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=zalnolix.expensemanager"));

        addRow("100", "2", 0);
        // Starting again rebuilds the header after a further 100 expense: expenses become 140.50
        // and the balance 100 - 140.50 = -40.50.
        main = start(MainActivity.class);
        idle();
        assertTrue(listTexts((RecyclerView) main.findViewById(R.id.homeMenuRecyclerView)).contains("◼ Balance -40.50"));
        List<Entry> slices = ((PieChart) main.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries();
        // With a negative balance the slices read 0 for the balance, 140.5 for expenses and 40.5
        // for the shortfall.
        assertEquals(0f, slices.get(0).getVal(), 0.001);
        assertEquals(140.5f, slices.get(1).getVal(), 0.001);
        assertEquals(40.5f, slices.get(2).getVal(), 0.001);
    }
}
