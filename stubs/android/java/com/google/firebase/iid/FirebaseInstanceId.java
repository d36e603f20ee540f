package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId. The real getInstance() throws unless a FirebaseApp
 * is initialised, and its token comes from the push host, which is not part of this build. This one
 * makes the instance's token locally: a random id, the same for the whole process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
