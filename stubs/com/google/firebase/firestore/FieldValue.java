// Stand-in for Cloud Firestore (not served by the registry): the increment sentinel that an update applies to the stored number.
package com.google.firebase.firestore;

public class FieldValue {
    private final long delta;

    private FieldValue(long delta) {
        this.delta = delta;
    }

    public static FieldValue increment(long delta) {
        return new FieldValue(delta);
    }

    /** A field that holds no number counts as zero. */
    Object applyTo(Object current) {
        return current instanceof Number ? ((Number) current).longValue() + delta : delta;
    }
}
