// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final DocStore store;
    final String collection;
    final String id;

    DocumentReference(DocStore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, store.getDocument(collection, id)));
    }

    /** Replaces the whole document with the fields of a map or POJO. */
    public Task<Void> set(Object data) {
        try {
            store.set(collection, id, DocStore.fieldsOf(data));
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Sets the named fields (dotted names reach into nested maps) of an existing document. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(fields);
    }

    public Task<Void> update(Map<String, Object> data) {
        try {
            store.update(collection, id, data);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        store.set(collection, id, null);
        return Tasks.forResult(null);
    }
}
