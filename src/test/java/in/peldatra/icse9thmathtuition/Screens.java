/*
 * Base class of the Robolectric tests. Before each test it clears FirebaseAuth and
 * FirebaseDatabase's cached instance so getInstance builds fresh services. Its static helpers
 * create and resume a screen, advance the main looper, take the next started activity, and reach a
 * database node under a root named by a string resource.
 */
package in.peldatra.icse9thmathtuition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the screen tests and AppStart share: a new sign-in service and database each test, screens and the clock. */
abstract class Screens {

    @Before
    public void newServices() throws Exception {
        // The classes are reached by reflection on a static field named instance. A class without
        // that field makes getDeclaredField throw, and every test then fails in setup.
        for (Class<?> service : new Class<?>[] {FirebaseAuth.class, FirebaseDatabase.class}) {
            java.lang.reflect.Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * idleFor moves the paused main looper's clock ahead and runs the tasks that become due.
     * wait(0) runs only tasks that are already due.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static DatabaseReference node(int root) {
        return FirebaseDatabase.getInstance().getReference().child(RuntimeEnvironment.getApplication().getString(root));
    }
}
