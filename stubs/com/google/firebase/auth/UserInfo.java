// Stand-in for Firebase Auth's UserInfo: one identity provider entry of a user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public interface UserInfo {
    @NonNull
    String getProviderId();

    @NonNull
    String getUid();
}
