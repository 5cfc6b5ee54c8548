/*
 * Walks the app screen by screen. It first writes the current versonNumber as appdetails/appver so
 * the splash screen finds a matching version. Then it builds the launcher intent and, in a loop,
 * opens that intent's activity, advances three seconds, prints new toasts and any new dialog, and
 * follows the next activity that screen started. The walk stops when a screen starts nothing.
 */
package in.peldatra.icse9thmathtuition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Starts the app as its launcher does, on Robolectric, and prints each screen it reaches with its
 * toasts and dialogs. It checks nothing. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends Screens {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        node(R.string.database_root).child("appdetails")
                .updateChildren(Map.of("appver", app.getString(R.string.versonNumber)));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int toasts = 0;
        AlertDialog dialog = null;
        // An implicit intent, such as a store link, has no component, so it also ends the walk.
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = open(screen, next);
            wait(3);
            System.out.println("Screen: " + screen.getSimpleName());
            // toasts holds how many toasts were already printed. Only the latest toast's text is
            // readable, so two toasts on one screen print the same text twice.
            for (; toasts < ShadowToast.shownToastCount(); toasts++)
                System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
            // A dialog is printed only when the latest one differs from the one printed before.
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("  Dialog: " + shadowOf(dialog).getMessage());
            }
            next = next(activity);
        }
    }
}
