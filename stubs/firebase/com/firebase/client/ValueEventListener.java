/*
 * Stand-in for the Firebase realtime database client's ValueEventListener (com.firebase.client).
 * There is no realtime database service here; see Firebase for how data arrives.
 */
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
