/*
 * Tests NewSplashScreen. launch writes appdetails/appver, opens the splash screen and advances
 * three seconds. A matching version signs in anonymously and starts
 * ActivityCheckSubscriptionStatus1, which goes on to the dashboard. A different server version
 * shows the update dialog and keeps the current user. No network shows a toast and opens the
 * downloads list, and a missing appver starts nothing.
 */
package in.peldatra.icse9thmathtuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Screens {

    private static NewSplashScreen launch(String appver) {
        node(R.string.database_root).child("appdetails").updateChildren(Collections.singletonMap("appver", appver));
        NewSplashScreen splash = open(NewSplashScreen.class, null);
        wait(3);
        return splash;
    }

    @Test
    public void launchSignsInAnonymouslyAndOpensDashboard() {
        NewSplashScreen splash = launch(RuntimeEnvironment.getApplication().getString(R.string.versonNumber));
        Intent next = next(splash);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals(ActivityCheckSubscriptionStatus1.class.getName(), next.getComponent().getClassName());
        // A later change to appver starts no second screen and shows no dialog.
        node(R.string.database_root).child("appdetails").updateChildren(Collections.singletonMap("appver", "2"));
        wait(0);
        assertNull(next(splash));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The intent the splash screen started is reused to open the subscription check, whose
        // next screen is the dashboard.
        assertEquals(NewDashBoardActivity.class.getName(),
                next(open(ActivityCheckSubscriptionStatus1.class, next)).getComponent().getClassName());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogForCurrentUser() {
        FirebaseAuth.getInstance().signInAnonymously();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Version "2" differs from versonNumber, so the dialog appears, and the user signed in
        // above stays current with no new sign-in.
        NewSplashScreen splash = launch("2");
        assertEquals(user, FirebaseAuth.getInstance().getCurrentUser());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("newer version"));
        // Clicking Update starts the store intent from the splash activity, which is the Context
        // the dialog was built on. Nothing else is started afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(0);
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.peldatra.icse9thmathtuition", store.getDataString());
        assertNull(next(splash));
    }

    @Test
    public void offlineOpensDownloadsAndEmptyAppdetailsLeadsNowhere() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With the active network cleared, isNetworkAvailable returns false. The saved NetworkInfo
        // is put back for the second launch.
        shadowOf(manager).setActiveNetworkInfo(null);
        NewSplashScreen offline = launch("1");
        assertEquals("Network Connection Required!", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewDownloadedFilesActivity.class.getName(), next(offline).getComponent().getClassName());
        // Offline, the splash screen skips sign-in entirely.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        shadowOf(manager).setActiveNetworkInfo(network);
        // A null value in updateChildren deletes appver, so the screen finds no version and starts
        // nothing.
        NewSplashScreen online = launch(null);
        assertNull(next(online));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
