// Stand-in for the Ayla SDK's AylaDevice: a device's serial number, properties and listeners (no Ayla cloud ever lists one here).
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.change.Change;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AylaDevice {
    private final String dsn;
    private final Map<String, AylaProperty<?>> properties = new LinkedHashMap<>();
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean lanModePermitted;

    public enum RegistrationType { ButtonPush }

    public enum ConnectionStatus {
        Online("Online"), Offline("Offline");

        private final String stringValue;

        ConnectionStatus(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    public interface DeviceChangeListener {
        void deviceChanged(AylaDevice device, Change change);

        void deviceError(AylaDevice device, AylaError error);

        void deviceLanStateChanged(AylaDevice device, boolean lanEnabled, AylaError error);
    }

    AylaDevice(String dsn) {
        this.dsn = dsn;
    }

    public String getDsn() {
        return dsn;
    }

    public synchronized List<AylaProperty<?>> getProperties() {
        return new ArrayList<>(properties.values());
    }

    /** Typed as holding any value, so that callers read it as they need. */
    @SuppressWarnings("unchecked")
    public synchronized AylaProperty<Object> getProperty(String propertyName) {
        return (AylaProperty<Object>) properties.get(propertyName);
    }

    public void addListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void setLanModePermitted(boolean permitted) {
        lanModePermitted = permitted;
    }

    /** Without a cloud connection the device is never seen online. */
    public ConnectionStatus getConnectionStatus() {
        return ConnectionStatus.Offline;
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> unregister(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                  ErrorListener errorListener) {
        return AylaAPIRequest.fail("unregister", new AylaError(AylaError.ErrorType.NetworkError,
                "No Ayla cloud can be reached to unregister " + dsn, null), successListener, errorListener);
    }
}
