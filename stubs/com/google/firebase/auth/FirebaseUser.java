// Stand-in for Firebase Authentication's user: anonymous when it has no password.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {

    private final String uid = UUID.randomUUID().toString();
    final String password;

    FirebaseUser(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return password == null;
    }
}
