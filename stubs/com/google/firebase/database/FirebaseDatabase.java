// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import com.google.firebase.standin.PlainData;

import java.util.Collections;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Repo repo = new Repo();

    private FirebaseDatabase() {
    }

    /** The first call loads the "database" section of firebase-seed.json. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.repo.load(PlainData.loadSeedSection("database"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
