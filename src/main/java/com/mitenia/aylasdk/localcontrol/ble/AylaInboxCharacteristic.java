/*
 * Writes the characteristic's string value to a BLE device over GATT, splitting it into fragments
 * when it exceeds the usable MTU payload. writeCharacteristic either issues one write or fills
 * messageQueue from AylaMessageFragmenter and writes the first fragment. Each confirmed write pops
 * the next fragment and writes it 10 ms later through the same listener, and the full message goes
 * to the success listener once the queue is empty. Each accepted write starts a 5-second timeout
 * on the UI handler, which onCharacteristicWrite clears.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaLog;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.AylaErrorUtils;
import com.mitenia.aylasdk.error.BLEError;
import com.mitenia.aylasdk.error.ErrorDomain;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.error.GattErrorCode;
import com.mitenia.aylasdk.error.PreconditionError;
import com.mitenia.aylasdk.error.TimeoutError;
import com.mitenia.aylasdk.localdevice.ble.AylaBLEDevice;
import com.mitenia.aylasdk.localdevice.ble.AylaMessageFragmenter;
import com.mitenia.aylasdk.setup.ble.AylaBLEBaseRequest;
import com.mitenia.aylasdk.setup.ble.AylaBaseGattCharacteristic;
import com.mitenia.aylasdk.util.EmptyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.UUID;

/**
 * This class implements operations to read/write messages to or from the
 * DUT device through the INBOX characteristic of custom GATT profile.
 */
public class AylaInboxCharacteristic extends AylaBaseGattCharacteristic {

    private static final String LOG_TAG = "AylaInboxGattCharacteristic";

    /**
     * Characteristic: Inbox
     * UUID: 01000001-fe28-435b-991a-f1b21bb9bcd0
     */
    public static final UUID CHAR_UUID = UUID.fromString("01000001-fe28-435b-991a-f1b21bb9bcd0");

    /*
     * ATT header size is 3 bytes
     */
    private final int ATT_HEADER_LENGTH = 3;

    /**
     * Default MTU 256
     */
    private final int DEFAULT_MTU = 256;

    /**
     * Milliseconds before an unconfirmed characteristic write is reported as a TimeoutError.
     */
    private final int DEFAULT_WRITE_TIMEOUT = 5000;

    /**
     * Use to fragment the ble message into parts for chunked send/receive.
     */
    private AylaMessageFragmenter fragmenter = new AylaMessageFragmenter();

    /**
     * Held weakly, so this wrapper does not keep the device alive; when it is absent or collected
     * the MTU falls back to DEFAULT_MTU.
     */
    private WeakReference<AylaBLEDevice> _device;

    /**
     * Holds the fragments still to be written; it is non-empty only during a fragmented write,
     * which makes writeCharacteristic reject new writes, and it is cleared on success, failure or
     * cancel.
     */
    private ArrayDeque<String> messageQueue = new ArrayDeque<>();

    /**
     * Ctor
     *
     * @param characteristic: The BluetoothGattCharacteristic reference that will
     *                        be the owner of this characteristic wrapper
     */
    public AylaInboxCharacteristic(BluetoothGattCharacteristic characteristic) {
        super(characteristic);
    }

    public AylaInboxCharacteristic(BluetoothGattCharacteristic characteristic, AylaBLEDevice device) {
        this(characteristic);
        _device = new WeakReference<>(device);
    }

    private int getMtuSize() {
        if (_device == null || _device.get() == null) {
            return DEFAULT_MTU;
        }
        return _device.get().getMtuSize();
    }

    private void setWriteTimeout(ErrorListener errorListener) {
        // removeCallbacksAndMessages(null) drops every pending callback on the UI handler, not
        // only an earlier timeout, before the new timeout is posted.
        getUiHandler().removeCallbacksAndMessages(null);
        getUiHandler().postDelayed(() -> errorListener.onErrorResponse(new TimeoutError("Characteristics write timeout.")), DEFAULT_WRITE_TIMEOUT);
    }

    @SuppressLint("MissingPermission")
    private AylaAPIRequest writeValue(BluetoothGatt gatt,
                                      @NonNull Response.Listener<AylaBaseGattCharacteristic> successListener,
                                      @NonNull ErrorListener errorListener) {
        AylaLog.d(LOG_TAG, "writeValue: " + getStringValue());
        // The timeout and the pending request are set up only when the GATT stack accepts the
        // write; otherwise the error listener is called at once and null is returned.
        if (gatt.writeCharacteristic(getOwner())) {
            setWriteTimeout(errorListener);
            AylaBLEBaseRequest request = new AylaBLEBaseRequest(successListener, errorListener) {
                @Override
                public void cancel() {
                    super.cancel();
                    _pendingWrites.remove(this);
                }
            };
            _pendingWrites.add(request);
            return request;
        } else {
            errorListener.onErrorResponse(new PreconditionError("failed to write characteristic " + getUUID()));
            return null;
        }
    }

    @Override
    public boolean onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        getUiHandler().removeCallbacksAndMessages(null);
        return super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public AylaAPIRequest writeCharacteristic(@NonNull BluetoothGatt gatt,
                                              @NonNull Response.Listener<AylaBaseGattCharacteristic> successListener,
                                              @NonNull ErrorListener errorListener) {
        if (messageQueue.size() > 0) {
            errorListener.onErrorResponse(new PreconditionError("Write operation already in progress."));
            return null;
        }
        String message = getStringValue();
        // Each write may carry the MTU minus the 3-byte ATT header, compared against the string's
        // character count; with the 256 default that is 253, so a 253-character value goes in one
        // write and a 254-character one is fragmented.
        if (message.length() <= getMtuSize() - ATT_HEADER_LENGTH) {
            return writeValue(gatt, successListener, errorListener);
        }

        messageQueue = fragmenter.createFragments(message, getMtuSize() - ATT_HEADER_LENGTH);
        String fragmentMsg = messageQueue.pollFirst();
        // An empty first fragment is reported as a GATT invalid-attribute-length error, and
        // nothing is written.
        if (TextUtils.isEmpty(fragmentMsg)) {
            BLEError bleError = new BLEError(GattErrorCode.GATT_INVALID_ATTRIBUTE_LENGTH.errorCode(),
                    AylaErrorUtils.getGattErrorMessage(GattErrorCode.GATT_INVALID_ATTRIBUTE_LENGTH.errorCode()));
            bleError.setErrorDomain(ErrorDomain.GATT_ERROR);
            errorListener.onErrorResponse(bleError);
            messageQueue.clear();
            return null;
        }

        EmptyListener<AylaAPIRequest.EmptyResponse> emptyListener = new EmptyListener<>();
        // This request is never sent and its listeners do nothing; it is the caller's handle,
        // whose cancel state is checked after each fragment write.
        final AylaAPIRequest<AylaAPIRequest.EmptyResponse> request =
                new AylaAPIRequest<>(Request.Method.PUT, "local", null,
                        AylaAPIRequest.EmptyResponse.class,
                        null, emptyListener, emptyListener);

        // Wraps the caller's error listener so any failed fragment also empties the queue, letting
        // a later write start.
        ErrorListener error = new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                AylaLog.e(LOG_TAG, "onErrorResponse: " + error.getMessage());
                messageQueue.clear();
                errorListener.onErrorResponse(error);
            }
        };

        Response.Listener<AylaBaseGattCharacteristic> writeResponseListener = new Response.Listener<AylaBaseGattCharacteristic>() {
            @Override
            public void onResponse(AylaBaseGattCharacteristic response) {
                // Cancellation takes effect only between fragments: the write in flight completes,
                // then the rest are dropped and a BLEError with code -1 is reported.
                if (request.isCanceled()) {
                    messageQueue.clear();
                    BLEError bleError = new BLEError(-1, "Request cancelled by user");
                    bleError.setErrorDomain(ErrorDomain.UNKNOWN);
                    errorListener.onErrorResponse(bleError);
                    return;
                }
                String fragmentMsg = messageQueue.pollFirst();
                // No fragment left means the last one was confirmed; the response gets the whole
                // original message back as its value.
                if (TextUtils.isEmpty(fragmentMsg)) {
                    messageQueue.clear();
                    response.setStringValue(message);
                    successListener.onResponse(response);
                } else {
                    getUiHandler().postDelayed(() -> {
                        setStringValue(fragmentMsg);
                        // this is the same anonymous listener, so each confirmed fragment
                        // schedules the next one.
                        writeValue(gatt, this, error);
                    }, 10);
                }
            }
        };

        setStringValue(fragmentMsg);
        writeValue(gatt, writeResponseListener, error);
        return request;
    }
}
