// Stand-in for the Ayla SDK's AylaProperty: a device property's name and last value; a datapoint written sets the value, and the device's listeners hear it, as the cloud tells them.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.ErrorListener;
import java.util.Date;
import java.util.Map;

public class AylaProperty<T> {
    private final String name;
    private T value;
    private Date dataUpdatedAt;
    private AylaDevice device;

    AylaProperty(String name, T value, Date dataUpdatedAt) {
        this.name = name;
        this.value = value;
        this.dataUpdatedAt = dataUpdatedAt;
    }

    void setDevice(AylaDevice device) {
        this.device = device;
    }

    /** The property takes the value, stamped now, and its device's listeners hear it. */
    @SuppressWarnings("unchecked")
    void update(Object newValue) {
        synchronized (this) {
            value = (T) newValue;
            dataUpdatedAt = new Date();
        }
        if (device != null) device.propertyChanged(name, newValue);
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

    /**
     * Metadata is ignored, and all three create methods take the same path: the value is set and
     * heard at once, while the library sends the datapoint to the device over LAN or cloud, as
     * each method name says.
     */
    public AylaAPIRequest<AylaDatapoint<T>> createDatapoint(Object value, Map<String, String> metadata,
                                                         Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write(value, successListener, errorListener);
    }

    public AylaAPIRequest<AylaDatapoint<T>> createDatapointLAN(Object value, Map<String, String> metadata,
                                                            Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write(value, successListener, errorListener);
    }

    public AylaAPIRequest<AylaDatapoint<T>> createDatapointCloud(Object value, Map<String, String> metadata,
                                                              Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        return write(value, successListener, errorListener);
    }

    @SuppressWarnings("unchecked")
    private AylaAPIRequest<AylaDatapoint<T>> write(Object value, Response.Listener<? super AylaDatapoint<T>> successListener, ErrorListener errorListener) {
        update(value);
        return AylaAPIRequest.answer("createDatapoint", new AylaDatapoint<>((T) value), successListener::onResponse, errorListener);
    }
}
