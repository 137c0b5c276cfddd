// Stand-in for the Ayla SDK's AylaDeviceManager: the session's devices, as the cloud lists them (registered through setup, or put in by a run); every signed-in session hears of a change.
package com.mitenia.aylasdk;

import com.mitenia.aylasdk.change.ListChange;
import com.mitenia.aylasdk.error.AylaError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AylaDeviceManager {
    private final List<DeviceManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** The cloud's devices of its user, kept across sessions and app starts, as the cloud keeps them. */
    private static final List<AylaDevice> CLOUD_DEVICES = new ArrayList<>();
    private final AylaRegistration registration = new AylaRegistration(this);
    private DeviceManagerState state = DeviceManagerState.Ready;

    public enum DeviceManagerState { Uninitialized, FetchingDeviceList, Ready, Paused, Error, Shutdown }

    public interface DeviceManagerListener {
        void deviceListChanged(ListChange change);

        void deviceManagerStateChanged(DeviceManagerState oldState, DeviceManagerState newState);

        void deviceManagerError(AylaError error);

        void deviceManagerInitComplete(Map<String, AylaError> deviceFailures);

        void deviceManagerInitFailure(AylaError error, DeviceManagerState failureState);
    }

    AylaDeviceManager() {
    }

    public void addListener(DeviceManagerListener listener) {
        listeners.add(listener);
    }

    public List<AylaDevice> getDevices() {
        synchronized (CLOUD_DEVICES) {
            return new ArrayList<>(CLOUD_DEVICES);
        }
    }

    public AylaRegistration getAylaRegistration() {
        return registration;
    }

    /** A device joins the session's list (registered, or put in by a run), and the listeners hear of it. */
    void addDevice(AylaDevice device) {
        list(device);
    }

    private static void list(AylaDevice device) {
        synchronized (CLOUD_DEVICES) {
            CLOUD_DEVICES.removeIf(listed -> listed.getDsn().equals(device.getDsn()));
            CLOUD_DEVICES.add(device);
        }
        listChanged();
    }

    /** The device leaves the cloud's list (unregistered), and the listeners hear of it. */
    static void removeDevice(AylaDevice device) {
        synchronized (CLOUD_DEVICES) {
            CLOUD_DEVICES.remove(device);
        }
        listChanged();
    }

    static boolean isListed(AylaDevice device) {
        synchronized (CLOUD_DEVICES) {
            return CLOUD_DEVICES.contains(device);
        }
    }

    /**
     * A run's entry, as a sock set up on another phone: the cloud lists a device of this DSN (the
     * one listed already, or a new one) with these property values, and each signed-in session and
     * the device's listeners hear of it.
     */
    public static AylaDevice putDevice(String dsn, Map<String, Object> properties) {
        AylaDevice listed = null;
        synchronized (CLOUD_DEVICES) {
            for (AylaDevice device : CLOUD_DEVICES) if (device.getDsn().equals(dsn)) listed = device;
        }
        AylaDevice device = listed == null ? new AylaDevice(dsn) : listed;
        for (Map.Entry<String, Object> property : properties.entrySet()) device.putProperty(property.getKey(), property.getValue());
        if (listed == null) list(device);
        return device;
    }

    private static void listChanged() {
        MiteNia core = MiteNia.sharedInstance();
        if (core == null) return;
        for (AylaSessionManager session : core.getSessions()) {
            for (DeviceManagerListener listener : session.getDeviceManager().listeners) listener.deviceListChanged(new ListChange());
        }
    }

    public void stopPolling() {
        DeviceManagerState old;
        synchronized (this) {
            old = state;
            state = DeviceManagerState.Paused;
        }
        if (old != DeviceManagerState.Paused) {
            for (DeviceManagerListener listener : listeners) listener.deviceManagerStateChanged(old, DeviceManagerState.Paused);
        }
    }
}
