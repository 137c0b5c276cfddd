// Stand-in for the Ayla SDK's AylaAuthorization: the tokens of a signed-in Ayla user.
package com.mitenia.aylasdk.auth;

public class AylaAuthorization {
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    public AylaAuthorization() {
    }

    public AylaAuthorization(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    String getAccessToken() {
        return accessToken;
    }

    String getRefreshToken() {
        return refreshToken;
    }

    long getExpiresIn() {
        return expiresIn;
    }
}
