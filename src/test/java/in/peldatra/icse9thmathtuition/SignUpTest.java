/*
 * Tests NewSignUpActivity. Padded input is registered as a trimmed profile under myusers/<uid>,
 * and the dashboard opens. A taken email or invalid fields write nothing. A member sees a greeting
 * by name with the form hidden, and a guest sees the form. Profiles are read back through a
 * listener on the dbMainScreen root after the looper runs.
 */
package in.peldatra.icse9thmathtuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends Screens {

    private static final String DASHBOARD = NewDashBoardActivity.class.getName();

    /** The profile node as the sign-up screen writes it. */
    static class Profile {
        /**
         * The field names match the node's keys for getValue. The expected join shows that
         * flowers, totalflowers and writer each come back as "0".
         */
        String fullname, email, phone, flowers, totalflowers, writer;
    }

    /**
     * Fills all four fields, clicks, and runs the looper once, so the toast, the next activity and
     * any database write are ready when it returns.
     */
    private static NewSignUpActivity signUp(String name, String email, String phone, String password) {
        NewSignUpActivity screen = open(NewSignUpActivity.class, null);
        ((EditText) screen.findViewById(R.id.editTextSignUpName)).setText(name);
        ((EditText) screen.findViewById(R.id.editTextSignUpEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.editTextSignUpPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.editTextSignUpPassword)).setText(password);
        screen.findViewById(R.id.btnSignUp).performClick();
        wait(0);
        return screen;
    }

    /**
     * The one-element array lets the anonymous listener hand out its snapshot. After wait(0) the
     * array holds the first snapshot delivered, or null if none arrived.
     */
    private static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        node(R.string.dbMainScreen).child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        wait(0);
        return value[0];
    }

    @Test
    public void registerWritesTrimmedProfileAndOpensDashboard() {
        // Every field has spaces on both sides, and the expected string shows each one trimmed.
        NewSignUpActivity screen = signUp(" Asha Rao ", " asha@example.com ", " 98300 ", " secret ");
        assertEquals("Successfully Registered!", ShadowToast.getTextOfLatestToast());
        assertEquals(DASHBOARD, next(screen).getComponent().getClassName());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Profile profile = read("myusers/" + user.getUid()).getValue(Profile.class);
        assertEquals("Asha Rao|asha@example.com|98300|0|0|0", String.join("|", profile.fullname,
                profile.email, profile.phone, profile.flowers, profile.totalflowers, profile.writer));
    }

    @Test
    public void takenEmailAndInvalidFieldsRegisterNothing() {
        // This account already exists, so the sign-up with the same email fails and shows the
        // service-error toast.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("asha@example.com", "secret");
        signUp("Asha", "asha@example.com", "98300", "other");
        assertEquals("Unable to Create User! Please try again Later.", ShadowToast.getTextOfLatestToast());
        // hasChildren is false for a missing node too, so this shows that nothing at all was
        // written under myusers.
        assertFalse(read("myusers").hasChildren());

        FirebaseAuth.getInstance().signInAnonymously();
        FirebaseUser guest = FirebaseAuth.getInstance().getCurrentUser();
        // A one-letter password and then a blank phone are each rejected before any service call.
        // The anonymous guest stays the current user.
        signUp("Ravi", "ravi@example.com", "98301", "x");
        assertEquals("Unable to Register! Invalid Values.", ShadowToast.getTextOfLatestToast());
        signUp("Ravi", "ravi@example.com", " ", "secret");
        assertEquals("Unable to Register! Invalid Values.", ShadowToast.getTextOfLatestToast());
        assertSame(guest, FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void greetingFollowsProfileAndBackOpensDashboard() {
        signUp("Asha Rao", "asha@example.com", "98300", "secret");
        // The account created by sign-up stays signed in, so reopening the screen greets by the
        // stored fullname and hides the form.
        NewSignUpActivity member = open(NewSignUpActivity.class, null);
        wait(0);
        assertTrue(((TextView) member.findViewById(R.id.tvdashBoard2)).getText().toString().startsWith("Hello Asha Rao. \n"));
        assertEquals(View.GONE, member.findViewById(R.id.btnSignUp).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.editTextSignUpEmail).getVisibility());

        // The anonymous sign-in replaces the member, so this screen shows the guest greeting with
        // the form visible.
        FirebaseAuth.getInstance().signInAnonymously();
        NewSignUpActivity guest = open(NewSignUpActivity.class, null);
        wait(0);
        assertTrue(((TextView) guest.findViewById(R.id.tvdashBoard2)).getText().toString().startsWith("Hello Guest User,"));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.btnSignUp).getVisibility());
        // Back from the form starts the dashboard and finishes this screen.
        guest.onBackPressed();
        assertEquals(DASHBOARD, next(guest).getComponent().getClassName());
        assertTrue(guest.isFinishing());
    }
}
