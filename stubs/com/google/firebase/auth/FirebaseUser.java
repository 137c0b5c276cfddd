// Stand-in for Firebase Auth's FirebaseUser: a signed-in account as FirebaseAuth's stand-in hands it out.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    @NonNull
    @Override
    public abstract String getUid();

    @Nullable
    public abstract String getEmail();

    public abstract boolean isEmailVerified();

    @NonNull
    public abstract List<? extends UserInfo> getProviderData();

    @NonNull
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);

    @NonNull
    public abstract Task<Void> reload();

    @NonNull
    public abstract Task<Void> sendEmailVerification();
}
