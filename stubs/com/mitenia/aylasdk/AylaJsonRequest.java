// Stand-in for the Ayla SDK's AylaJsonRequest: a request with a JSON body whose answer maps to a class.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.ErrorListener;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class AylaJsonRequest<T> extends AylaAPIRequest<T> {
    private final String body;
    private final Map<String, String> headers;

    /**
     * responseClass and sessionManager are ignored here, though the library parses the JSON reply
     * into responseClass.
     */
    public AylaJsonRequest(int method, String url, String body, Map<String, String> headers, Class<T> responseClass,
                           AylaSessionManager sessionManager, Response.Listener<T> successListener, ErrorListener errorListener) {
        super(method, url, successListener, errorListener);
        this.body = body;
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
