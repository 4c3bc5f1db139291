package app.mutation;

import values.FieldValue;

import model.ServerTimestamps;

/**
 * Singleton transform: the local value is built from the local write time, the remote value is the
 * one the server returned.
 */
public class ServerTimestampOperation implements TransformOperation {
    /**
     * There is one shared instance, and the private constructor prevents any other.
     */
    private static final ServerTimestampOperation INSTANCE = new ServerTimestampOperation();

    private ServerTimestampOperation() {
    }

    public static ServerTimestampOperation getInstance() {
        return INSTANCE;
    }

    @Override
    public FieldValue applyToLocalView(FieldValue maybeDocument, com.google.firebase.o_2 timestamp) {
        // The local value is built from the local write time and the field's prior value.
        return ServerTimestamps.build(timestamp, maybeDocument);
    }

    @Override
    public FieldValue computeBaseValue(FieldValue maybeDocument) {
        // Returns no base value for this transform.
        return null;
    }

    @Override
    public FieldValue applyToRemoteValue(FieldValue transformResult, FieldValue previousValue) {
        return transformResult;
    }
}
