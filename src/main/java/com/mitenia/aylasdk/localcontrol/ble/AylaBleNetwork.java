/*
 * Implements a Volley Network that carries out BLE local-control requests by waiting on their
 * commands, and hands every other request to the wrapped network. For an AylaBleLcRequest it finds
 * the device's BLE module, registers the request's LanCommands and raises the module's processing
 * flag. It then blocks on each command in turn until that command has a response or its timeout
 * passes, and lowers the flag. Per-command results and errors stay on the LanCommand objects, not
 * in the returned response.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaLog;
import com.mitenia.aylasdk.error.TimeoutError;
import com.mitenia.aylasdk.localcontrol.lan.LanCommand;

import java.util.Collections;
import java.util.List;

public class AylaBleNetwork implements Network {
    private static final String LOG_TAG = "BleNetwork";
    private final Network _passthroughNetwork;
    private final int STATUS_SUCCESS = 200;
    private final int STATUS_INTERNAL_ERROR = 500;

    public AylaBleNetwork(Network networkToUse) {
        _passthroughNetwork = networkToUse;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long requestStart = System.nanoTime();
        List<Header> responseHeaders = Collections.emptyList();

        // If this isn't a BLE local control request, pass it on to the passthrough network
        if (!(request instanceof AylaBleLcRequest)) {
            return _passthroughNetwork.performRequest(request);
        }

        // Send the command(s) and wait for responses
        AylaBleLcRequest bleRequest = (AylaBleLcRequest) request;
        AylaDevice device = bleRequest.getDevice();

        if (device == null) {
            // A missing device or BLE module yields a 500 response with no body instead of
            // throwing.
            return new NetworkResponse(STATUS_INTERNAL_ERROR, null, false, 0, null);
        }

        AylaBleModule bleModule = device.getBleModule();
        if (bleModule == null) {
            return new NetworkResponse(STATUS_INTERNAL_ERROR, null, false, 0, null);
        }

        List<LanCommand> commands = bleRequest.getLanCommands();
        bleModule.registerCommands(commands);
        bleModule.setProcessingCommandBlock(true);

        TimeoutError error = null;
        for (LanCommand command : commands) {
            AylaLog.d(LOG_TAG, "Waiting for response to: " + command);

            // Once a command times out, every later command gets the same TimeoutError at once,
            // without waiting.
            if (error != null) {
                command.setErrorResponse(error);
                continue;
            }

            long start = System.nanoTime();

            // wait needs the command's monitor, releases it while waiting and returns on notify or
            // after the timeout in milliseconds; the loop then rechecks receivedResponse.
            synchronized (command) {
                while (!command.receivedResponse()) {
                    // Elapsed time is counted from this command's own start, so each command gets
                    // a full timeout of its own.
                    long elapsedTime = (System.nanoTime() - start) / 1_000_000;
                    if (elapsedTime > command.getRequestTimeout()) {
                        AylaLog.e(LOG_TAG, "Timed out waiting for command response: " + command.getPayload());
                        // Fill in remaining commands with errors
                        error = new TimeoutError("Timed out waiting for command response: " + command);
                        command.setErrorResponse(error);
                        break;
                    }

                    try {
                        AylaLog.d(LOG_TAG, "Waiting for command response for " + command);
                        command.wait(command.getRequestTimeout());
                    } catch (InterruptedException e) {
                        AylaLog.d(LOG_TAG, "Interrupted exception");
                    }
                }
            }
        }
        bleModule.setProcessingCommandBlock(false);
        
        long requestEnd = System.nanoTime();
        byte[] dataBytes = "OK".getBytes();
        // Status 200 with body "OK" is returned even if commands timed out; the time field covers
        // the whole request in milliseconds.
        return new NetworkResponse(STATUS_SUCCESS, dataBytes, false, (requestEnd - requestStart) / 1_000_000, responseHeaders);
    }
}
