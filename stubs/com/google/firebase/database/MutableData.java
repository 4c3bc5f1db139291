// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

/** The value at a transaction's location; changes become the new value when the handler returns success. */
public class MutableData {
    Object node;

    MutableData(Object node) {
        this.node = node;
    }

    public Object getValue() {
        return Repo.toJava(node);
    }

    public void setValue(Object value) {
        node = Repo.fromUser(value);
    }
}
