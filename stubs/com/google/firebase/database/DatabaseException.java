// Stand-in for Firebase Database's DatabaseException: a value that cannot be mapped, or a failed operation.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseException extends RuntimeException {
    public DatabaseException(@NonNull String message) {
        super(message);
    }

    public DatabaseException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
