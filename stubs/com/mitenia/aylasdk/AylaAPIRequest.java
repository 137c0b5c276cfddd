// Stand-in for the Ayla SDK's AylaAPIRequest: a cancellable request whose answer or error is delivered on the main looper.
package com.mitenia.aylasdk;

import android.os.Handler;
import android.os.Looper;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

public class AylaAPIRequest<T> extends Request<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Response.Listener<T> successListener;
    private final ErrorListener errorListener;

    /** The answer of a request that returns nothing. */
    public static class EmptyResponse {
        public EmptyResponse() {
        }
    }

    AylaAPIRequest(int method, String url, Response.Listener<T> successListener, ErrorListener errorListener) {
        super(method, url, null);
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /** A request answered here, without a server (this stand-in's own). */
    public static <T> AylaAPIRequest<T> answer(String what, T response, Response.Listener<T> successListener, ErrorListener errorListener) {
        AylaAPIRequest<T> request = new AylaAPIRequest<>(Method.GET, what, successListener, errorListener);
        request.deliverResponseLater(response);
        return request;
    }

    /** A request that fails here, without a server (this stand-in's own). */
    public static <T> AylaAPIRequest<T> fail(String what, AylaError error, Response.Listener<T> successListener, ErrorListener errorListener) {
        AylaAPIRequest<T> request = new AylaAPIRequest<>(Method.GET, what, successListener, errorListener);
        request.deliverErrorLater(error);
        return request;
    }

    void deliverResponseLater(T response) {
        MAIN.post(() -> deliverResponse(response));
    }

    void deliverErrorLater(AylaError error) {
        MAIN.post(() -> {
            if (!isCanceled()) errorListener.onErrorResponse(error);
        });
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return Response.error(new ParseError(response));
    }

    @Override
    protected void deliverResponse(T response) {
        if (!isCanceled()) successListener.onResponse(response);
    }
}
