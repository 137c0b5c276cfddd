// Stand-in for Firebase Auth's GetTokenResult: an ID token and the claims it carries.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.Map;

public class GetTokenResult {
    private final String token;
    private final Map<String, Object> claims;

    public GetTokenResult(@Nullable String token, @NonNull Map<String, Object> claims) {
        this.token = token;
        this.claims = Collections.unmodifiableMap(claims);
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @NonNull
    public Map<String, Object> getClaims() {
        return claims;
    }
}
