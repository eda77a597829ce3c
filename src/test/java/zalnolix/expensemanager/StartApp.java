/*
 * Launches the app under Robolectric the way a device would and prints the screen that follows the
 * splash. It resolves the package's launcher intent, builds that activity and lets its background
 * work and splash delay finish. It then builds whichever activity the splash started and prints
 * that activity's class name and every visible, non-empty text in its view tree. It asserts
 * nothing.
 */
package zalnolix.expensemanager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a device would (README: mvn -q test -Dtest=StartApp) and prints
 * the screen that shows after the splash. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent, so this follows the manifest rather than
        // naming SplashActivity; setup() takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        finishBackgroundWork();
        passSplash();
        // This gives null if the splash started nothing, and next.getComponent() below would then
        // throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        finishBackgroundWork();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown() is false when the view or any ancestor is hidden, so text on hidden panels is
        // skipped; newlines become spaces so each text prints on one line.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
