/*
 * Manages a Bluetooth LE local-control link to an AylaDevice that is held only weakly. A GATT
 * connect leads to an MTU request, and the MTU result marks the link connected and hands the GATT
 * to onDeviceConnected. Once the characteristics are fetched, notifications are enabled on the
 * outbox characteristic, and its changes go on to the device's BLE module; commands go out as JSON
 * strings written to the inbox characteristic. A disconnect, or certain read failures on an
 * unbonded peer, report a GATT-domain connection failure, and a disconnect also sets the module's
 * session state to Disconnected.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaLog;
import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.AylaErrorUtils;
import com.mitenia.aylasdk.error.BLEError;
import com.mitenia.aylasdk.error.ErrorDomain;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.error.GattErrorCode;
import com.mitenia.aylasdk.localdevice.ble.AylaBLEDevice;
import com.mitenia.aylasdk.setup.ble.AylaBaseGattCharacteristic;
import com.mitenia.aylasdk.setup.ble.AylaDSNCharacteristic;
import com.mitenia.aylasdk.util.EmptyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lint's permission warning is suppressed for the whole class; several calls instead check
 * checkBluetoothPermission(false) at run time before touching the GATT or the bond state.
 */
@SuppressLint("MissingPermission")
public class AylaBleLcDevice extends AylaBLEDevice {

    /**
     * Constructor. Initializes and creates a new AylaBluetoothDevice object based on the provided
     * parameters.
     *
     * @param device          AylaDevice this BLE device belongs to
     * @param bluetoothDevice BluetoothDevice to be managed by this object
     * @param rssi            RSSI value retrieved from a scan of bluetooth devices
     * @param scanRecord      scan record retrieved from a scan of bluetooth devices
     */
    public AylaBleLcDevice(AylaDevice device, BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        super(bluetoothDevice, rssi, scanRecord);

        // A weak reference keeps this object from holding the AylaDevice alive, so getDevice can
        // return null and every caller here checks for that.
        _deviceRef = new WeakReference<>(device);
    }

    @Override
    public AylaAPIRequest connectLocal(final Response.Listener<AylaAPIRequest.EmptyResponse> successListener, final ErrorListener errorListener) {
        // Delegates to the three-argument overload with its flag set to false.
        return connectLocal(successListener, errorListener, false);
    }

    @Override
    public AylaAPIRequest disconnectLocal(final Response.Listener<AylaAPIRequest.EmptyResponse> successListener, final ErrorListener errorListener) {

        // Cleared first, so the flag reads false even when the permission check fails and the GATT
        // is left open.
        _isConnected = false;

        if (MiteNia.sharedInstance().checkBluetoothPermission(false)) {
            if (_bluetoothGatt != null) {
                // The disconnect comes before close, and the field is nulled so no later write
                // reaches a closed client.
                _bluetoothGatt.disconnect();
                _bluetoothGatt.close();
                _bluetoothGatt = null;
            }
        }

        // Pending connect listeners are dropped under the list's own lock, and none of them is
        // called by this method.
        synchronized (_pendingConnectListeners) {
            _pendingConnectListeners.clear();
        }

        // Success is always reported, even without permission, and synchronously; null is returned
        // because there is no request to cancel.
        successListener.onResponse(new AylaAPIRequest.EmptyResponse());

        return null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        AylaLog.d(LOG_TAG, getDsn() + ": onConnectionStateChange status " + status + " newState " + newState);

        // Stored because onMtuChanged carries no connection state, and connectionStateChange reads
        // this value later.
        this.newState = newState;

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (MiteNia.sharedInstance().checkBluetoothPermission(false)) {
                // The link counts as connected only after onMtuChanged; without permission no MTU
                // is requested, so this connect never completes.
                gatt.requestMtu(512);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            disconnectGatt();
            // A status of 0 or below becomes GATT_FAILURE, so a clean disconnect with status 0
            // still reports a failure carrying the GATT_FAILURE code.
            if (status <= 0) {
                status = GattErrorCode.GATT_FAILURE.errorCode();
            }
            BLEError errorResponse = new BLEError(status, AylaErrorUtils.getGattErrorMessage(status));
            errorResponse.setErrorDomain(ErrorDomain.GATT_ERROR);
            notifyConnectionFailure(errorResponse);

            // Update the session state
            AylaDevice device = getDevice();
            // The device may already have been collected, or may have no BLE module.
            if (device != null && device.getBleModule() != null) {
                device.getBleModule().setSessionState(AylaBleModule.AylaBleSessionState.Disconnected, null);
            }
        }

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtuSize, int status) {
        // A failed MTU exchange is only logged: the reported size is still stored and setup goes
        // on.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            AylaLog.e(LOG_TAG, getDsn() + ": onMtuChanged status " + status);
        }
        this.mtuSize = mtuSize;
        connectionStateChange(gatt);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Authentication / encryption failures on an unbonded device
        switch (status) {
            // These three statuses are acted on only for an unbonded peer with permission granted;
            // otherwise they fall through to break and are not passed to the superclass.
            case 137:
            case 5:
            case 15:
                if (MiteNia.sharedInstance().checkBluetoothPermission(false)
                        && _bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    EmptyListener<AylaAPIRequest.EmptyResponse> emptyListener = new EmptyListener<>();
                    if (status <= 0) status = GattErrorCode.GATT_FAILURE.errorCode();
                    BLEError errorResponse = new BLEError(status, AylaErrorUtils.getGattErrorMessage(status));
                    errorResponse.setErrorDomain(ErrorDomain.GATT_ERROR);
                    notifyConnectionFailure(errorResponse);
                    // The failure is reported before disconnectLocal clears
                    // _pendingConnectListeners.
                    disconnectLocal(emptyListener, emptyListener);
                }
                break;
            default:
                super.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only characteristics that have a managed wrapper are forwarded; changes on any other
        // characteristic are dropped.
        AylaBaseGattCharacteristic mChar = getManagedCharacteristic(characteristic);
        if (mChar != null) {
            mChar.onCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        AylaBaseGattCharacteristic mChar = getManagedCharacteristic(characteristic);
        if (mChar != null) {
            mChar.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    protected AylaBaseGattCharacteristic createManagedCharacteristic(@NonNull final BluetoothGattCharacteristic characteristic) {
        // Matches by UUID: the inbox wrapper gets a reference to this device, the outbox wrapper
        // does not, and any other UUID gets the generic wrapper.
        if (characteristic.getUuid().equals(AylaInboxCharacteristic.CHAR_UUID)) {
            return new AylaInboxCharacteristic(characteristic, this);
        } else if (characteristic.getUuid().equals(AylaOutboxCharacteristic.CHAR_UUID)) {
            return new AylaOutboxCharacteristic(characteristic);
        }
        return new AylaBaseGattCharacteristic(characteristic);
    }

    @Override
    protected List<AylaBaseGattCharacteristic> getCharacteristicsToFetch() {
        List<AylaBaseGattCharacteristic> toFetch = new ArrayList<>();

        // Only the DSN characteristic is fetched
        toFetch.add(this.getManagedCharacteristic(AylaDSNCharacteristic.CHAR_UUID));

        return toFetch;
    }

    @Override
    protected void onCharacteristicsFetched() {
        UUID outboxUuid = AylaOutboxCharacteristic.CHAR_UUID;

        // Enable notifications on the outbox characteristic
        if (getManagedCharacteristic(outboxUuid) == null) {
            // With no outbox characteristic, this returns before reporting either connection
            // success or failure.
            return;
        }
        // Connection success is reported only once notification enabling succeeds, not when the
        // GATT connects.
        getManagedCharacteristic(outboxUuid).enableCharacteristicNotification(getBluetoothGatt(), true,
                new Response.Listener<AylaBaseGattCharacteristic>() {
                    @Override
                    public void onResponse(AylaBaseGattCharacteristic response) {
                        AylaLog.d(LOG_TAG, "enableCharacteristicNotification: " + response.getUUID());
                        notifyConnectionSuccess();
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        AylaLog.e(LOG_TAG, getDsn() + ": failed to enable notification on outbox due to:" + error);
                        // A failure is re-wrapped with the GATT_ERROR code but keeps the original
                        // message.
                        BLEError errorResponse = new BLEError(GattErrorCode.GATT_ERROR.errorCode(), error.getMessage());
                        errorResponse.setErrorDomain(ErrorDomain.GATT_ERROR);
                        notifyConnectionFailure(errorResponse);
                    }
                }
        );

        // The change listener is attached after the enable request is issued, and it forwards only
        // while the device and its BLE module are reachable.
        getManagedCharacteristic(outboxUuid).setOnCharacteristicChangedListener(
                new AylaBaseGattCharacteristic.OnCharacteristicChangedListener() {
                    @Override
                    public void onCharacteristicChanged(AylaBaseGattCharacteristic characteristic) {
                        if (getDevice() != null && getDevice().getBleModule() != null) {
                            getDevice().getBleModule().onCharacteristicChanged(characteristic);
                        }
                    }
                });
    }

    @Override
    public <T> AylaAPIRequest<T> writeToInboxWithCommand(final String jsonCmd,
                                                            final Response.Listener<AylaBaseGattCharacteristic> successListener,
                                                            ErrorListener errorListener) {
        UUID inboxUuid = AylaInboxCharacteristic.CHAR_UUID;

        // A missing inbox yields a GATT_ILLEGAL_PARAMETER error through errorListener,
        // synchronously, with a null return, so errorListener must not be null.
        if (getManagedCharacteristic(inboxUuid) == null) {
            BLEError errorResponse = new BLEError(GattErrorCode.GATT_ILLEGAL_PARAMETER.errorCode(),
                    AylaErrorUtils.getGattErrorMessage(GattErrorCode.GATT_ILLEGAL_PARAMETER.errorCode()));
            errorResponse.setErrorDomain(ErrorDomain.GATT_ERROR);
            errorListener.onErrorResponse(errorResponse);

            return null;
        }

        AylaBaseGattCharacteristic inboxChar = getManagedCharacteristic(inboxUuid);
        // The value is set on the one shared inbox wrapper just before the write, which uses the
        // current _bluetoothGatt; that field is null after disconnectLocal.
        inboxChar.setStringValue(jsonCmd);

        return inboxChar.writeCharacteristic(_bluetoothGatt, successListener, errorListener);
    }

    public AylaDevice getDevice() {
        return _deviceRef.get();
    }

    private void connectionStateChange(BluetoothGatt gatt) {
        // An MTU callback that arrives after the last recorded state stopped being STATE_CONNECTED
        // leaves _isConnected false and only logs.
        _isConnected = newState == BluetoothProfile.STATE_CONNECTED;

        if (_isConnected) {
            AylaLog.d(LOG_TAG, getDsn() + " BleLcDevice connected");
            onDeviceConnected(gatt);
        } else {
            AylaLog.d(LOG_TAG, getDsn() + " BleLcDevice disconnected");
        }
    }

    private final WeakReference<AylaDevice> _deviceRef;

    private static final String LOG_TAG = "BleLcDevice";

    /**
     * Holds the last state reported to onConnectionStateChange until onMtuChanged hands it to
     * connectionStateChange.
     */
    private int newState;

}
