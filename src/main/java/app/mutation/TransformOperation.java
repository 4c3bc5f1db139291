/*
 * Field transform contract: a local value from the write time, a base value, and a value after the
 * server result.
 */
package app.mutation;

import values.FieldValue;

public interface TransformOperation {
    FieldValue applyToLocalView(FieldValue value, com.google.firebase.o_2 localWriteTime);
    FieldValue computeBaseValue(FieldValue previousValue);
    FieldValue applyToRemoteValue(FieldValue remoteValue, FieldValue previousValue);
}
