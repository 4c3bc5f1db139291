// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

/**
 * Built only by fromException, always with code -999; Firebase also offers fromCode.
 */
public class DatabaseError {
    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(-999, "The server indicated that this operation failed with an unknown error: " + e);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
