/*
 * Stand-in for the Firebase realtime database client's FirebaseError (com.firebase.client).
 * There is no realtime database service here: this error tells that a fetch failed.
 */
package com.firebase.client;

public class FirebaseError {

    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FirebaseError: " + message;
    }
}
