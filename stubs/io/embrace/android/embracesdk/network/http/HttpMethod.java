// Stand-in for Embrace's HttpMethod: the HTTP verb of a logged network call.
package io.embrace.android.embracesdk.network.http;

import java.util.Locale;

public enum HttpMethod {
    CONNECT, GET, HEAD, OPTIONS, PATCH, POST, PUT, TRACE, DELETE;

    /** Null for a verb that is not listed. */
    public static HttpMethod fromString(String method) {
        try {
            return method == null ? null : valueOf(method.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
