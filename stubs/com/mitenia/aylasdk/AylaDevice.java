// Stand-in for the Ayla SDK's AylaDevice: a device's serial number, properties and listeners; online while the cloud lists it, and its listeners hear each property change (a datapoint written, or a run's reading as the device reports it).
package com.mitenia.aylasdk;

import android.os.Handler;
import android.os.Looper;
import com.android.volley.Response;
import com.mitenia.aylasdk.change.Change;
import com.mitenia.aylasdk.change.PropertyChange;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AylaDevice {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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

    /** The new listener hears the device as the cloud has it, as after a first poll. */
    public void addListener(DeviceChangeListener listener) {
        listeners.add(listener);
        MAIN.post(() -> listener.deviceChanged(this, null));
    }

    public void removeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    /** A run's entry, as the device reports: the property (added if new) takes the value, and the listeners hear it. */
    public void putProperty(String propertyName, Object value) {
        AylaProperty<Object> property;
        synchronized (this) {
            property = getProperty(propertyName);
            if (property == null) {
                property = new AylaProperty<>(propertyName, null, null);
                property.setDevice(this);
                properties.put(propertyName, property);
            }
        }
        property.update(value);
    }

    /** Tells the listeners, on the main looper as the cloud's answers come, that the property has a new value. */
    void propertyChanged(String propertyName, Object value) {
        PropertyChange change = new PropertyChange(propertyName, value, Collections.singleton("value"));
        MAIN.post(() -> {
            for (DeviceChangeListener listener : listeners) listener.deviceChanged(this, change);
        });
    }

    public synchronized void setLanModePermitted(boolean permitted) {
        lanModePermitted = permitted;
    }

    /** Online while the cloud lists the device. */
    public ConnectionStatus getConnectionStatus() {
        return AylaDeviceManager.isListed(this) ? ConnectionStatus.Online : ConnectionStatus.Offline;
    }

    /** The cloud drops the device from its list. */
    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> unregister(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                  ErrorListener errorListener) {
        AylaDeviceManager.removeDevice(this);
        return AylaAPIRequest.answer("unregister", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }
}
