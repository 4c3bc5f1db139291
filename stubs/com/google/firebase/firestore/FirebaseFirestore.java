// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

import com.google.firebase.standin.PlainData;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final DocStore store = new DocStore();

    private FirebaseFirestore() {
    }

    /** The first call loads the "firestore" section of firebase-seed.json. */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.store.load(PlainData.loadSeedSection("firestore"));
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(store, collectionPath);
    }
}
