package zalnolix.expensemanager;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import webservice.StubServer;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.DBUtilOld;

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
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void stopServer() {
        server.stop();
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

    /** Taps the row at position as a finger would. */
    protected static void tapRow(RecyclerView recyclerView, int position) {
        idle();
        recyclerView.scrollToPosition(position);
        idle();
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Whether a shown TextView under view reads text. */
    protected static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
