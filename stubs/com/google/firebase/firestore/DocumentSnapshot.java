// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

import com.google.firebase.standin.PlainData;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
        this.ref = ref;
        this.data = data;
    }

    public String getId() {
        return ref.id;
    }

    public DocumentReference getReference() {
        return ref;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) DocStore.copy(data);
    }

    /** A field by name; a dotted name reaches into nested maps. */
    public Object get(String field) {
        Object v = DocStore.fieldValue(data, field);
        return v == DocStore.MISSING ? null : DocStore.copy(v);
    }

    /** The fields mapped onto a class with a no-argument constructor, or null when missing. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : PlainData.convert(DocStore.copy(data), valueType, DocStore.FAIL);
    }
}
