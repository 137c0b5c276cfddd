// Stand-in for Firebase Auth's AuthResult: the user a sign-in or sign-up produced.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
