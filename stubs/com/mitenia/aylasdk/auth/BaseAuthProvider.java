// Stand-in for the Ayla SDK's BaseAuthProvider: the base of app-written auth providers.
package com.mitenia.aylasdk.auth;

public abstract class BaseAuthProvider implements AylaAuthProvider {
    public BaseAuthProvider() {
    }
}
