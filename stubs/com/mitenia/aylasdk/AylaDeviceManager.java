// Stand-in for the Ayla SDK's AylaDeviceManager: the session's devices, of which there are none without an Ayla cloud.
package com.mitenia.aylasdk;

import com.mitenia.aylasdk.change.ListChange;
import com.mitenia.aylasdk.error.AylaError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AylaDeviceManager {
    private final List<DeviceManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AylaDevice> devices = new ArrayList<>();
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

    public synchronized List<AylaDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    public AylaRegistration getAylaRegistration() {
        return registration;
    }

    /** A device joins the session's list (registered, or put in by a run), and the listeners hear of it. */
    void addDevice(AylaDevice device) {
        synchronized (this) {
            devices.add(device);
        }
        for (DeviceManagerListener listener : listeners) listener.deviceListChanged(new ListChange());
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
