/*
 * Stand-in written by us for the outside library class com.google.firebase.iid.FirebaseInstanceId
 * (Firebase instance-ID / push-token service). That artifact is not served by Maven Central, so
 * this plain replacement provides only getInstance() and getToken(). It does no network work:
 * the token is a random UUID-based value made once per process and then kept.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token;

    private FirebaseInstanceId() {
        token = UUID.randomUUID().toString().replace("-", "")
                + UUID.randomUUID().toString().replace("-", "");
    }

    /** The single instance for this process. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This device's push token; the same value for the whole life of the process. */
    public String getToken() {
        return token;
    }
}
