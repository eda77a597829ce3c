package zalnolix.expensemanager.common;

import android.os.Environment;

import java.io.File;

/**
 * State shared between screens.
 */
public class CommonVars {

    /**
     * Folder on external storage where exports are written.
     */
    public static String ExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DEM";

    /**
     * Base of the web service's URLs; runs and tests point it at the replacement server.
     */
    public static String BASE_URL = "https://expensetracker.example/api/";

    /**
     * Which list AllTransactionFragment shows: 0 or 1 all, 3 to 7 a sort (the sort option's id),
     * 8 the applied filters.
     */
    public static int query_type = 0;

    /**
     * The SQL condition of the sort shown last, which the exports follow.
     */
    public static String sort_query;

    /**
     * Set when a screen changed what another screen shows, which reloads it on resume.
     */
    public static boolean isAppliedFilters = false;
    public static boolean isCategoryAdd = false;
    public static boolean isIncomeExpenseUpdate = false;
    public static boolean isPaymentModeAdd = false;
}
