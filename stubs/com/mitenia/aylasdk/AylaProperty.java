// Stand-in for the Ayla SDK's AylaProperty: a device property's name and last value; writes fail, as neither the device nor the Ayla cloud can be reached.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import java.util.Date;
import java.util.Map;

public class AylaProperty<T> {
    private final String name;
    private T value;
    private Date dataUpdatedAt;

    AylaProperty(String name, T value, Date dataUpdatedAt) {
        this.name = name;
        this.value = value;
        this.dataUpdatedAt = dataUpdatedAt;
    }

    public String getName() {
        return name;
    }

    public synchronized T getValue() {
        return value;
    }

    public synchronized Date getDataUpdatedAt() {
        return dataUpdatedAt;
    }

    public AylaAPIRequest<AylaDatapoint<T>> createDatapoint(Object value, Map<String, String> metadata,
                                                         Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write("cloud or LAN", successListener, errorListener);
    }

    public AylaAPIRequest<AylaDatapoint<T>> createDatapointLAN(Object value, Map<String, String> metadata,
                                                            Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write("LAN", successListener, errorListener);
    }

    public AylaAPIRequest<AylaDatapoint<T>> createDatapointCloud(Object value, Map<String, String> metadata,
                                                              Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write("cloud", successListener, errorListener);
    }

    private AylaAPIRequest<AylaDatapoint<T>> write(String path, Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return AylaAPIRequest.fail("createDatapoint", new AylaError(AylaError.ErrorType.NetworkError,
                "The device cannot be reached over " + path + " to set " + name, null), successListener::onResponse, errorListener);
    }
}
