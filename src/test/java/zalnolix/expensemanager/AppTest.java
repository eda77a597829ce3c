package zalnolix.expensemanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import webservice.StubServer;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.DBUtilOld;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test as the app on a fresh device: no data, the permissions a device grants at
 * install, and the web service's replacement from stubs/ on 127.0.0.1 behind CommonVars.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected StubServer server;
    /** The replacement server's published-version file, which a test may rewrite. */
    protected File splashFile;
    protected File suggestionsFile;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> singleton : new Class<?>[]{DBUtil.class, DBUtilOld.class}) {
            Field field = singleton.getDeclaredField("dbUtil");
            field.setAccessible(true);
            field.set(null, null);
        }
        CommonVars.ExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DEM";
        CommonVars.query_type = 0;
        CommonVars.sort_query = null;
        CommonVars.isAppliedFilters = CommonVars.isCategoryAdd = CommonVars.isIncomeExpenseUpdate = CommonVars.isPaymentModeAdd = false;
        MainActivity.filePath = "";

        File dir = Files.createTempDirectory("webservice").toFile();
        splashFile = new File(dir, "splash-screen.json");
        suggestionsFile = new File(dir, "suggestions.txt");
        Files.copy(new File("stubs/webservice/splash-screen.json").toPath(), splashFile.toPath());
        server = new StubServer(0, splashFile, suggestionsFile);
        CommonVars.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/api/";
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_TASKS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Categories Salary (1, income) and Food (2, expense), payment modes Cash (1) and Card (2). */
    protected DBUtil seed() {
        DBUtil db = DBUtil.getInstance(app);
        db.addCategory(new Category(1, "1", "Salary"));
        db.addCategory(new Category(2, "2", "Food"));
        db.addPaymentMode(new PaymentMode(1, "Cash"));
        db.addPaymentMode(new PaymentMode(2, "Card"));
        return db;
    }

    /** Stores a row paid in cash at 10:30, type "1" income or "2" expense, dated daysAgo. */
    protected void addRow(String price, String type, int daysAgo) {
        DBUtil.getInstance(app).addIncomeExpenses(new IncomeExpenses(0, price, type, date(daysAgo), "10:30", "", "note", "1", type));
    }

    /** dd-MM-yyyy, as rows store their date, daysAgo days before today. */
    protected static String date(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Taps home tile position (1 Add Income ... 6 Share) and returns the screen it shows. */
    protected static Fragment openTile(MainActivity main, int position) {
        idle();
        tapRow((RecyclerView) main.findViewById(R.id.homeMenuRecyclerView), position);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The intent a chooser that activity started offers. */
    protected static Intent chosen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the splash's 3 s pass. */
    protected static void passSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Runs the main looper while background work (AsyncTask, Volley) finishes, until done is true. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Gives background work a second, for runs that wait on nothing in particular. */
    protected static void finishBackgroundWork() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens the screen's search from its toolbar and types text. */
    protected static void search(Activity screen, String text) {
        idle();
        ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        ((TextView) ((ViewGroup) screen.findViewById(R.id.search_view)).getChildAt(0)).setText(text);
        idle();
    }

    /** Taps the row at position as a finger would, a moment after any earlier tap. */
    protected static void tapRow(RecyclerView recyclerView, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = row(recyclerView, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of every row of the list, scrolling through it. */
    protected static List<String> listTexts(RecyclerView recyclerView) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            texts.addAll(texts(row(recyclerView, i)));
        }
        return texts;
    }

    /** Row position of the list, scrolled into view. */
    protected static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** The texts of the shown TextViews under view. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
