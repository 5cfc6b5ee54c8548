// Stand-in for Firebase Authentication, a sign-in service: accounts by email in memory, one current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Accounts and the signed-in user live only in this process's memory, unlike Firebase, which keeps
 * accounts on its servers and the signed-in user across app restarts.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(null));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        // Failure here is a plain Exception, where Firebase fails with a FirebaseAuthException
        // subclass.
        if (user == null || !user.password.equals(password))
            return Tasks.forException(new Exception("The email or the password is wrong."));
        return signIn(user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email))
            return Tasks.forException(new Exception("The email address is already in use."));
        // Any password is accepted, unlike Firebase, which rejects one shorter than six
        // characters.
        FirebaseUser user = new FirebaseUser(password);
        accounts.put(email, user);
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
