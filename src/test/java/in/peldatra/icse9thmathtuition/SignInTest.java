/*
 * Tests NewSignInActivity on fresh services. A registered account signs in and opens the
 * subscription check, and a wrong or blank password fails with a toast. An existing account skips
 * the form, while an anonymous user is kept on it. register signs out after creating the account,
 * so each sign-in starts with no user.
 */
package in.peldatra.icse9thmathtuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Screens {

    /**
     * The expected class is ActivityCheckSubscriptionStatus itself, not the subclass that the
     * splash screen starts.
     */
    private static final String SUBSCRIPTION = ActivityCheckSubscriptionStatus.class.getName();

    /**
     * Fills both fields and clicks the button without advancing the looper, so callers can see the
     * progress dialog before the result arrives.
     */
    private static NewSignInActivity signIn(String email, String password) {
        NewSignInActivity screen = open(NewSignInActivity.class, null);
        ((EditText) screen.findViewById(R.id.editSignInEmailAddress)).setText(email);
        ((EditText) screen.findViewById(R.id.editSignInPassword)).setText(password);
        screen.findViewById(R.id.btnSignIn).performClick();
        return screen;
    }

    private static void register(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void accountSignsInAndOpensSubscriptionCheck() {
        register("asha@example.com", "secret");
        // The trailing space in the email checks that the address is trimmed before sign-in.
        NewSignInActivity screen = signIn("asha@example.com ", "secret");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // wait(0) delivers the sign-in result, which toasts, starts the check, and dismisses the
        // progress dialog.
        wait(0);
        assertEquals("Task is successful", ShadowToast.getTextOfLatestToast());
        assertEquals(SUBSCRIPTION, next(screen).getComponent().getClassName());
        assertFalse(progress.isShowing());
    }

    @Test
    public void wrongPasswordAndBlankFieldsFail() {
        register("asha@example.com", "secret");
        NewSignInActivity screen = signIn("asha@example.com", "wrong");
        wait(0);
        assertEquals("Not successful", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());

        // A password of only spaces is rejected before any service call. No new dialog appears, so
        // the latest dialog is still the earlier one.
        signIn("asha@example.com", "   ");
        assertEquals("Unable to Signin! Invalid Values", ShadowToast.getTextOfLatestToast());
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyARealAccountSkipsAheadAndBackOpensSubscriptionCheck() {
        // An anonymous user does not skip the form. Back then starts the check and finishes the
        // screen.
        FirebaseAuth.getInstance().signInAnonymously();
        NewSignInActivity screen = open(NewSignInActivity.class, null);
        assertNull(next(screen));
        screen.onBackPressed();
        assertEquals(SUBSCRIPTION, next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Creating an email account leaves that user signed in, so a new sign-in screen starts the
        // check straight away.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("asha@example.com", "secret");
        assertEquals(SUBSCRIPTION, next(open(NewSignInActivity.class, null)).getComponent().getClassName());
    }
}
