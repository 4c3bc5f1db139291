// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
