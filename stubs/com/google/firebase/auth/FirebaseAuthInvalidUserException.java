// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException: no account (any longer) for the email or user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(@NonNull String errorCode, @NonNull String message) {
        super(errorCode, message);
    }
}
