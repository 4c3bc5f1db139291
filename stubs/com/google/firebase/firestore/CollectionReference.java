// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;


public class CollectionReference extends Query {
    CollectionReference(DocStore store, String collection) {
        super(store, collection);
    }

    public String getId() {
        return collection;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document reference: " + documentPath);
        }
        return new DocumentReference(store, collection, documentPath);
    }

    /** A document under a new random 20-character id. */
    public DocumentReference document() {
        return document(DocStore.autoId());
    }
}
