/*
 * Runs one device's local Bluetooth LE session: connecting, the challenge-response local
 * authentication, and a queue of V2 commands written one at a time to the device inbox.
 * startBLESession connects, then walks the state through Connected, Paired and
 * LocalAuthenticating, and after a one-second delay calls authenticateLocal, whose success sets
 * LocalAuthenticated. registerCommands appends to _pendingBleCommands, and sendNextCommandInQueue
 * writes the head, guarded by _processingCommand. onCharacteristicChanged matches device replies
 * by message id, completes the command and sends the next one, while an ack-timeout handler drops
 * stalled commands. Every state change is reported through the device's notifyBleStateChange, and
 * stopBLESession cancels requests and empties both command collections.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaLog;
import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.AylaErrorUtils;
import com.mitenia.aylasdk.error.AylaV2ErrorCode;
import com.mitenia.aylasdk.error.BLEError;
import com.mitenia.aylasdk.error.ErrorDomain;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.localcontrol.lan.AylaEncryption;
import com.mitenia.aylasdk.localcontrol.lan.AylaLocalConnectionConfig;
import com.mitenia.aylasdk.localcontrol.lan.LanCommand;
import com.mitenia.aylasdk.localdevice.ble.AylaBLEDevice;
import com.mitenia.aylasdk.setup.ble.AylaBaseGattCharacteristic;
import com.mitenia.aylasdk.util.TypeUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AylaBleModule {

    public static final String LOG_TAG = "BleModule";
    /**
     * Fixed user identity sent as the payload of the type 1 message that opens the local
     * authentication exchange.
     */
    private final String LOCAL_AUTH_USER = "android.user@email.com";


    private boolean _processingCommandBlock;
    /**
     * Set while one command is written and its reply, write failure or ack timeout has not yet
     * arrived; sendNextCommandInQueue returns early while it is true, so at most one command is in
     * flight.
     */
    private boolean _processingCommand;
    /**
     * Compared by enum ordinal in isInitialising and setSessionState, so those checks depend on
     * the declaration order of AylaBleSessionState.
     */
    private AylaBleSessionState _sessionState;
    private AylaBLEDevice _bleLcDevice;
    private AylaBleLcDeviceManager _bleLcDeviceManager;

    /**
     * Held weakly, so getDevice can return null once the device object is collected; getDsn and
     * setSessionState check for that case.
     */
    private final WeakReference<AylaDevice> _deviceRef;
    /**
     * FIFO of commands to send; the head is the in-flight command and stays queued until a reply,
     * write failure or timeout removes it, which lets getQueuedCommand find it by id.
     */
    private final ArrayDeque<LanCommand> _pendingBleCommands;
    /**
     * Commands written with needsAck; the timeout runnable and onCharacteristicChanged both remove
     * from it, and whichever runs first decides whether the timeout still fires its error.
     */
    private final ArrayList<LanCommand> _commandsPendingResponses;
    /**
     * Main-looper handler for every ack timeout; stopBLESession clears all of its callbacks at
     * once.
     */
    private final Handler _ackTimeoutHandler;
    /**
     * Created lazily in startBLESession and cleared before each new connect attempt, so at most
     * one connection timeout is pending.
     */
    private Handler connectionTimeout;

    /**
     * Volley queue carrying AylaAPIRequest objects such as the authentication and datapoint-ack
     * requests; stopBLESession stops it and startBLESession starts it again.
     */
    private final RequestQueue _bleRequestQueue;
    private final AylaBleNetwork _aylaBleNetwork;

    /**
     * _bleLcDevice is set here only when the device itself is an AylaBLEDevice; otherwise
     * startBLESession later fetches it from the manager by DSN.
     */
    public AylaBleModule(@NonNull AylaDevice device) {
        this._processingCommandBlock = false;
        this._processingCommand = false;
        this._sessionState = AylaBleSessionState.Disconnected;
        this._deviceRef = new WeakReference<>(device);

        if (device instanceof AylaBLEDevice) {
            this._bleLcDevice = (AylaBLEDevice) device;
        }

        if(device != null && device.getSessionManager() != null) {
            _bleLcDeviceManager = device.getSessionManager().getBleDeviceManager();
        }

        _pendingBleCommands = new ArrayDeque<>();
        _commandsPendingResponses = new ArrayList<>();
        _ackTimeoutHandler = new Handler(Looper.getMainLooper());

        Context context = MiteNia.sharedInstance().getContext();

        // 1 MiB disk cache in the app cache directory; sendRequest turns caching off per request
        // anyway.
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        _aylaBleNetwork = new AylaBleNetwork(new BasicNetwork(new HurlStack()));

        _bleRequestQueue = new RequestQueue(cache, _aylaBleNetwork);
        // Started at once so requests can be queued before the first startBLESession.
        _bleRequestQueue.start();
    }


    /**
     * Builds the answer to the device challenge as Base64(HMAC(localKey, "response" bytes +
     * decoded challenge)). For example, challenge "AQID" decodes to three bytes, so the signed
     * data is 8 + 3 = 11 bytes. Returns null without a config or local key; java.util.Base64 needs
     * API 26, and below that level response stays null.
     */
    private String createAuthResponseChallenge(String challenge) {
        byte[] responseString = "response".getBytes(StandardCharsets.UTF_8);
        AylaLocalConnectionConfig localConnectionConfig = getDevice().getLocalConnectionConfig();
        String response = null;

        if (localConnectionConfig != null && localConnectionConfig.localKey != null) {
            byte[] key = localConnectionConfig.localKey.getBytes(StandardCharsets.UTF_8);
            byte[] signature = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                signature = AylaEncryption.concat(responseString, Base64.getDecoder().decode(challenge));
            }

            byte[] hmacForKeyAndData = AylaEncryption.hmacForKeyAndData(key, signature);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                response = Base64.getEncoder().encodeToString(hmacForKeyAndData);
            }
        } else {
            AylaLog.e(LOG_TAG, getDsn()  + ": localConnectionConfig is " + localConnectionConfig );
            return null;
        }

        return response;
    }

    /**
     * Returns an empty string once the device is collected, so log lines can still be built.
     */
    private String getDsn() {
        if(getDevice() == null) return "";
        else return getDevice().getDsn();
    }


    /**
     * Walks the queue from tail to head and returns the first command whose id matches, reading
     * the field i for AylaV2Command and getId for CreateDatapointCommandV2. Other command types
     * never match, and with duplicate ids the most recently queued command wins.
     */
    private LanCommand getQueuedCommand(int messageId) {
        synchronized (_pendingBleCommands) {
            Iterator<LanCommand> it = _pendingBleCommands.descendingIterator();
            while (it.hasNext()) {
                LanCommand lanCommand = it.next();
                if (lanCommand instanceof AylaV2Command) {
                    AylaV2Command command = (AylaV2Command) lanCommand;
                    if (command.i == messageId)
                        return command;
                } else if (lanCommand instanceof CreateDatapointCommandV2) {
                    CreateDatapointCommandV2 command = (CreateDatapointCommandV2) lanCommand;
                    if (command.getId() == messageId)
                        return command;
                }
            }
            return null;
        }
    }

    /**
     * Sends the queue head if nothing is in flight. Each path that ends a command (reply, write
     * error, ack timeout, unsupported type) clears _processingCommand and calls back here, which
     * drains the queue one command at a time.
     */
    private void sendNextCommandInQueue() {
        if (_processingCommand) {
            return;
        }

        synchronized (_pendingBleCommands) {
            // peek, not poll: the command stays queued so a reply can still find it through
            // getQueuedCommand.
            final LanCommand finalCommand = _pendingBleCommands.peek();
            AylaLog.d(LOG_TAG, getDsn()  + ": Pending BleCommand: " + _pendingBleCommands.size());
            if (finalCommand == null) {
                AylaLog.d(LOG_TAG, getDsn()  + ": Ble command queue is empty.");
                return;
            }

            // Only these two command types are written; any other head is dropped and the method
            // recurses to the next one.
            if (finalCommand instanceof CreateDatapointCommandV2 || finalCommand instanceof AylaV2Command) {
                _processingCommand = true;
                // Schedules a timeout of getRequestTimeout seconds, for example 5 gives 5000 ms,
                // before the write, so the timer also covers a write that never calls back.
                if (finalCommand.needsAck()) {
                    synchronized (_commandsPendingResponses) {
                        _commandsPendingResponses.add(finalCommand);
                    }
                    _ackTimeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Matches by identity; if a reply already removed the command, command
                            // stays null and the runnable does nothing, so a late timeout for an
                            // answered command is harmless.
                            LanCommand command = null;
                            synchronized (_commandsPendingResponses) {
                                for (LanCommand lanCommand : _commandsPendingResponses) {
                                    if (lanCommand == finalCommand) {
                                        command = lanCommand;
                                        break;
                                    }
                                }
                                if (command != null) {
                                    _commandsPendingResponses.remove(command);
                                }
                            }
                            // Only datapoint commands get an OperationTimeout error delivered; a
                            // timed-out AylaV2Command is just dropped from the queue.
                            if (command instanceof CreateDatapointCommandV2) {
                                CreateDatapointCommandV2 datapointCommand = (CreateDatapointCommandV2) command;
                                if (datapointCommand.getErrorListener() != null) {
                                    int errorCode = AylaV2ErrorCode.OperationTimeout.errorCode();
                                    BLEError error = new BLEError(errorCode, AylaErrorUtils.getV2ErrorMessage(errorCode), ErrorDomain.V2_ERROR);
                                    datapointCommand.getErrorListener().onErrorResponse(error);
                                }
                            }
                            if (command != null) {
                                synchronized (_pendingBleCommands) {
                                    _pendingBleCommands.remove(command);
                                }
                                // Must be cleared before recursing, or sendNextCommandInQueue
                                // would return at its first check.
                                _processingCommand = false;
                                sendNextCommandInQueue();
                            }
                        }
                    }, finalCommand.getRequestTimeout() * 1000);
                }

                AylaLog.d(LOG_TAG, getDsn()  + ": Sending BLE Command: " + finalCommand.getPayload());
                // A successful write only means the inbox characteristic was written, not that the
                // device has answered.
                this._bleLcDevice.writeToInboxWithCommand(finalCommand.getPayload(), new Response.Listener<AylaBaseGattCharacteristic>() {
                    @Override
                    public void onResponse(AylaBaseGattCharacteristic response) {
                        AylaLog.d(LOG_TAG, getDsn()  + ": Command write success: " + response.getStringValue());
                        // Commands that expect a module response keep the in-flight slot until
                        // onCharacteristicChanged or the ack timeout. Others finish here with an
                        // empty module response.
                        if (finalCommand instanceof AylaV2Command && !((AylaV2Command) finalCommand).expectsModuleResponse()) {
                            _pendingBleCommands.remove(finalCommand);
                            synchronized (_commandsPendingResponses) {
                                _commandsPendingResponses.remove(finalCommand);
                            }
                            _processingCommand = false;
                            // To use same thread logic, we need to pass the parsed data to executingCommand
                            // to give the same indication with LanPipe success response that doesn't expectsModuleResponse
                            finalCommand.setModuleResponse("");
                            sendNextCommandInQueue();
                        }

                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        AylaLog.e(LOG_TAG, getDsn()  + ": Write error: " + error.toString());
                        // A failed write ends the command with the error and moves on to the next
                        // queued command.
                        _pendingBleCommands.remove(finalCommand);
                        synchronized (_commandsPendingResponses) {
                            _commandsPendingResponses.remove(finalCommand);
                        }
                        _processingCommand = false;

                        finalCommand.setErrorResponse(error);
                        sendNextCommandInQueue();
                    }
                });
            } else {
                // Unsupported command types are discarded so they cannot block the queue.
                _pendingBleCommands.remove(finalCommand);
                sendNextCommandInQueue();
            }
        }
    }


    /**
     * Two-step exchange handled by one listener. The type 1 reply carries challenge c, which is
     * answered with a type 2 message holding the HMAC. That request reuses this same listener, so
     * its type 2 reply reaches the second branch and calls success. Any other t value calls
     * neither listener.
     */
    public void authenticateLocal(final Response.Listener success, final ErrorListener errorListener) {
        Response.Listener ackListener = new Response.Listener<AylaBleLcRequest.BleResponse>() {
            @Override
            public void onResponse(AylaBleLcRequest.BleResponse resp) {
                try {
                    Gson gson = MiteNia.sharedInstance().getGson();
                    // Reads the module response of the first completed command; an empty list or
                    // missing payload throws, and the throw is turned into AuthenticationFailure
                    // below.
                    AylaV2MessagePayload challengePayload = gson.fromJson(resp.completedCommands.get(0).getModuleResponse(), AylaV2MessagePayload.class);
                    if (challengePayload.t == 1) {
                        AylaV2Command command = AylaV2Command.createLanMessage(createAuthResponseChallenge(challengePayload.c), 2);
                        AylaBleLcRequest request = new AylaBleLcRequest(getDevice(), command, getDevice().getSessionManager(), this, errorListener);
                        sendRequest(request);
                    } else if (challengePayload.t == 2) {
                        success.onResponse(resp);
                    }
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    BLEError error = new BLEError(AylaV2ErrorCode.AuthenticationFailure.errorCode(),
                            AylaErrorUtils.getV2ErrorMessage(AylaV2ErrorCode.AuthenticationFailure.errorCode()));
                    error.setErrorDomain(ErrorDomain.V2_ERROR);
                    errorListener.onErrorResponse(error);
                    AylaLog.e(LOG_TAG, getDsn() + ": Failed to parse auth response");
                }
            }
        };

        // Type 1 message carrying the user identity starts the exchange.
        AylaV2Command command = AylaV2Command.createLanMessage(LOCAL_AUTH_USER, 1);
        AylaBleLcRequest request = new AylaBleLcRequest(getDevice(), command, getDevice().getSessionManager(), ackListener, errorListener);
        sendRequest(request);
    }

    /**
     * True for ReadyToOpen through LocalAuthenticating, that is ReadyToOpen, Connecting,
     * Connected, Pairing, Paired and LocalAuthenticating; false for LocalAuthenticated and for
     * Disconnected, Disconnecting, Error and Disabled.
     */
    public boolean isInitialising() {
        return _sessionState.ordinal() >= AylaBleSessionState.ReadyToOpen.ordinal() &&
                _sessionState.ordinal() < AylaBleSessionState.LocalAuthenticated.ordinal();
    }

    /**
     * Handles each notification from the device. It parses the V2 message, matches it by id i to a
     * queued command, removes that command from both collections so the ack timeout does nothing,
     * then applies the error, datapoint or module response.
     */
    public void onCharacteristicChanged(AylaBaseGattCharacteristic characteristic) {
        String responseString = characteristic.getStringValue();
        AylaLog.d(LOG_TAG, getDsn() + ": Ble Device Response: " + responseString);
        AylaV2Message message = AylaV2Message.parseV2ResponseJson(responseString);
        if (message == null) {
            AylaLog.e(LOG_TAG, getDsn() + ": found invalid lan message");
            return;
        }

        // Device-initiated Odp messages can carry an id no queued command has, so command may be
        // null.
        LanCommand command = getQueuedCommand(message.i);
        if (command != null) {
            synchronized (_pendingBleCommands) {
                _pendingBleCommands.remove(command);
            }
        }

        synchronized (_commandsPendingResponses) {
            for (LanCommand lanCommand : _commandsPendingResponses) {
                if (lanCommand instanceof CreateDatapointCommandV2) {
                    CreateDatapointCommandV2 datapointCommand = (CreateDatapointCommandV2) lanCommand;
                    if (datapointCommand.getId() == message.i) {
                        // Removal inside the for-each is followed directly by break, so the
                        // iterator is not advanced after the list changes.
                        _commandsPendingResponses.remove(datapointCommand);
                        break;
                    }
                } else if (lanCommand instanceof AylaV2Command) {
                    AylaV2Command v2Command = (AylaV2Command) lanCommand;
                    if (v2Command.i == message.i) {
                        _commandsPendingResponses.remove(v2Command);
                        break;
                    }
                }
            }
        }

        // A non-null error from status s goes to the matched command, and no module response is
        // set in that case.
        BLEError error = message.getError(ErrorDomain.V2_ERROR, message.s);
        if (error != null) {
            if (command != null) {
                command.setErrorResponse(error);
            }
        } else {
            // Odp is a datapoint pushed by the device: the property is updated and an ack is sent
            // back. Every other op code is treated as the response to a queued command.
            switch (message.o) {
                case "Odp":
                    try {
                        Map<String, String> metadataMap = null;
                        JSONObject obj = new JSONObject(message.getPayloadData());
                        // Unknown property names are skipped, but the ack below is still sent.
                        AylaProperty property = getDevice().getProperty(obj.getString("name"));
                        if (property != null) {
                            // Converts the string value to the property's base type before
                            // updating it.
                            Object value = TypeUtils.getTypeConvertedValue(property.getBaseType(), obj.getString("value"));

                            // Metadata is optional; a missing key throws JSONException here, which
                            // is caught so the value is still applied with null metadata.
                            try {
                                String metadataString = obj.get("metadata").toString();
                                Type metadataType = new HashMap<String, String>().getClass();
                                metadataMap = MiteNia.sharedInstance().getGson().fromJson(metadataString, metadataType);
                            } catch (JSONException e) {
                                AylaLog.e(LOG_TAG, getDsn() + ": No metadata associated with the datapoint");
                            }

                            property.updateFrom(value, metadataMap, AylaDevice.DataSource.BLE);
                        }
                    } catch (JSONException e) {
                        AylaLog.e(LOG_TAG, getDsn() + ": Failed to parse datapoint response.");
                    }

                    Response.Listener<AylaBleLcRequest.BleResponse> ackResponseListener = new Response.Listener<AylaBleLcRequest.BleResponse>() {
                        @Override
                        public void onResponse(AylaBleLcRequest.BleResponse response) {
                            // Sending notification confirmation on a datapoint
                        }
                    };

                    ErrorListener ackErrorListener = new ErrorListener() {
                        @Override
                        public void onErrorResponse(AylaError error) {
                            // Sending notification confirmation failed.
                        }
                    };


                    // Send command response since we received data point indication from device
                    AylaV2Command ackCommand = AylaV2Command.createAckResponseCommand("odp", message.i, message.payload.n);
                    // Sent through the request queue; both listeners are empty, so the ack's
                    // outcome does not affect the session.
                    AylaBleLcRequest ackRequest = new AylaBleLcRequest(getDevice(), ackCommand, getDevice().getSessionManager(), ackResponseListener, ackErrorListener);
                    sendRequest(ackRequest);
                    break;
                case "opr":
                case "gpr":
                case "oac":
                case "glm":
                case "ukn":
                // The named cases share the default branch, so every non-Odp op code reaches the
                // same code.
                default:
                    if (command != null) {
                        // Only do this for completed commands:
                        command.setModuleResponse(message.getPayloadData());
                    }
                    break;

            }
        }

        // An Odp notification is unsolicited and keeps the in-flight slot; any other reply ends
        // the current command and starts the next.
        if (!message.o.equalsIgnoreCase("Odp")) {
            _processingCommand = false;
            sendNextCommandInQueue();
        }
    }

    /**
     * Appends in list order; if a command is already in flight the new ones wait, since
     * sendNextCommandInQueue returns early.
     */
    public void registerCommands(final List<LanCommand> commands) {
        synchronized (_pendingBleCommands) {
            _pendingBleCommands.addAll(commands);
        }
        sendNextCommandInQueue();
    }


    /**
     * Disables caching on each request before queueing it.
     */
    public void sendRequest(AylaAPIRequest aylaAPIRequest) {
        aylaAPIRequest.setShouldCache(false);
        aylaAPIRequest.logResponse();
        _bleRequestQueue.add(aylaAPIRequest);
    }


    /**
     * Going from Connected or later to Disconnected drops the device from the manager's discovered
     * list and clears _bleLcDevice, so the next start looks it up again. Listeners are notified
     * only on a change, except that a repeated Error also notifies and stops the session. If the
     * device is collected, the state is not updated.
     */
    public void setSessionState(AylaBleSessionState newState, AylaError error) {
        AylaLog.d(LOG_TAG, getDsn() + ": setSessionState - " + newState + " " + ((error != null) ? error.getMessage() : ""));
        if (_sessionState.ordinal() >= AylaBleSessionState.Connected.ordinal() && newState.ordinal() == AylaBleSessionState.Disconnected.ordinal()) {
            if (_bleLcDevice != null && _bleLcDeviceManager != null) {
                _bleLcDeviceManager.removeFromDiscoveredDevices(getDsn());
                _bleLcDevice = null;
            }
        }

        if (getDevice() != null) {
            boolean changed = newState != _sessionState;
            this._sessionState = newState;
            if (changed) {
                getDevice().notifyBleStateChange(newState, error);
            } else if (newState == AylaBleSessionState.Error) {
                getDevice().notifyBleStateChange(newState, error);
                stopBLESession();
            }
        } else {
            AylaLog.d(LOG_TAG, getDsn() + ": Failed to notify ble states");
        }
    }

    /**
     * Does nothing while a session is active or initialising. The queue is restarted because
     * stopBLESession stops it.
     */
    public void startBLESession() {
        if (isConnectionActiveOrInProgress()) {
            return;
        }

        _bleRequestQueue.start();
        if (this._bleLcDevice == null) {
            _bleLcDevice = _bleLcDeviceManager.getDiscoveredDevice(this.getDevice().getDsn());
        }

        if (_bleLcDeviceManager.isBluetoothAvailable() && _bleLcDevice != null) {
            AylaLog.d(LOG_TAG, getDsn()  + ": Connecting to BLC device");
            // Set before connectLocal so isInitialising is already true while the connection is
            // pending.
            setSessionState(AylaBleSessionState.Connecting, null);
            // Reuses the handler and clears any earlier timeout so only one is pending.
            if (connectionTimeout == null)
                connectionTimeout = new Handler(Looper.getMainLooper());
            else
                connectionTimeout.removeCallbacksAndMessages(null);

            final AylaAPIRequest aylaAPIRequest = _bleLcDevice.connectLocal(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
                @Override
                public void onResponse(AylaAPIRequest.EmptyResponse response) {
                    // Both connect callbacks clear the timeout, so the 15-second limit covers only
                    // the connection, not authentication.
                    connectionTimeout.removeCallbacksAndMessages(null);
                    AylaLog.d(LOG_TAG, getDsn() + ": Connected to BLC device.");
                    // Connected and Paired are set back to back, each producing its own
                    // notification.
                    setSessionState(AylaBleSessionState.Connected, null);
                    setSessionState(AylaBleSessionState.Paired, null);
                    if (_sessionState.ordinal() < AylaBleSessionState.LocalAuthenticating.ordinal()) {
                        setSessionState(AylaBleSessionState.LocalAuthenticating, null);
                        // Waits 1000 ms before authenticating and re-checks LocalAuthenticating
                        // when the delay ends, so a stop or error during the delay skips
                        // authentication.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Response.Listener success = new Response.Listener<AylaBleLcRequest.BleResponse>() {
                                @Override
                                public void onResponse(AylaBleLcRequest.BleResponse response) {
                                    // Guarded so a repeated success does not notify twice.
                                    if (_sessionState != AylaBleSessionState.LocalAuthenticated) {
                                        setSessionState(AylaBleSessionState.LocalAuthenticated, null);
                                    }
                                }
                            };
                            ErrorListener error = new ErrorListener() {
                                @Override
                                public void onErrorResponse(AylaError error) {
                                    // Guarded because setSessionState treats a repeated Error as a
                                    // reason to stop the session.
                                    if (_sessionState != AylaBleSessionState.Error) {
                                        setSessionState(AylaBleSessionState.Error, error);
                                    }
                                }
                            };

                            if (_sessionState == AylaBleSessionState.LocalAuthenticating) {
                                authenticateLocal(success, error);
                            }
                        }, 1000);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    connectionTimeout.removeCallbacksAndMessages(null);
                    AylaLog.e(LOG_TAG, getDsn() + ": Failed to connect to BLC device. " + error.getMessage());
                    setSessionState(AylaBleSessionState.Error, error);
                }
            });

            // If the session is not fully LocalAuthenticated after 15 s, the connect request is
            // cancelled and the session stopped.
            connectionTimeout.postDelayed(() -> {
                if (!isActive()) {
                    if (aylaAPIRequest != null) {
                        aylaAPIRequest.cancel();
                    }
                    AylaLog.d(LOG_TAG, getDsn() + ": Connection timeout ...");
                    stopBLESession();
                }

            }, 15000);
        } else {
            // Without Bluetooth or a discovered device, discovery is started and the session
            // reports Error with GeneralFailure, so a later start can use the discovered device.
            AylaLog.d(LOG_TAG, getDsn()  + ": BleLcDevice not found, Starting discovery ...");
            _bleLcDeviceManager.discoverBleLcDevices();
            int errorCode = AylaV2ErrorCode.GeneralFailure.errorCode();
            BLEError error = new BLEError(errorCode, AylaErrorUtils.getV2ErrorMessage(errorCode));
            error.setErrorDomain(ErrorDomain.V2_ERROR);
            setSessionState(AylaBleSessionState.Error, error);
        }
    }

    /**
     * Cancels every queued request (the filter accepts all), stops the queue, empties both command
     * collections and removes all ack timeouts, then disconnects if a device is held; a successful
     * disconnect sets Disabled.
     */
    public void stopBLESession() {
        _bleRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        _bleRequestQueue.stop();

        if (_pendingBleCommands != null)
            _pendingBleCommands.clear();

        if (_commandsPendingResponses != null)
            _commandsPendingResponses.clear();

        _ackTimeoutHandler.removeCallbacksAndMessages(null);
        _processingCommand = false;

        if (_bleLcDevice == null) {
            return;
        }

        _bleLcDevice.disconnectLocal(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {
                AylaLog.d(LOG_TAG, getDsn() + ": Disconnected from BLC device.");
                setSessionState(AylaBleSessionState.Disabled, null);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                AylaLog.e(LOG_TAG, getDsn()  + ": failed to disconnect from BLC device.");
            }
        });
    }

    /**
     * Removes matching commands from the queue, then tries to send; the attempt returns early
     * while a command is still in flight.
     */
    public void unregisterCommands(final List<LanCommand> commands) {
        synchronized (_pendingBleCommands) {
            _pendingBleCommands.removeAll(commands);
        }
        sendNextCommandInQueue();
    }

    public AylaBLEDevice getBleDevice() {
        return this._bleLcDevice;
    }

    public AylaDevice getDevice() {
        return this._deviceRef.get();
    }

    public AylaBleSessionState getSessionState() {
        return _sessionState;
    }

    /**
     * Requires a held device, a live local connection and the LocalAuthenticated state all at
     * once.
     */
    public boolean isActive() {
        return (this._bleLcDevice != null && this._bleLcDevice.isConnectedLocal() && _sessionState == AylaBleSessionState.LocalAuthenticated);
    }

    /**
     * Used by startBLESession so a second start does not open another connection.
     */
    public boolean isConnectionActiveOrInProgress() {
        return (this.isActive() || this.isInitialising());
    }

    public void setProcessingCommandBlock(boolean isProcessingCommandBlock) {
        this._processingCommandBlock = isProcessingCommandBlock;
    }

    /**
     * Declaration order is relied on: isInitialising and setSessionState compare ordinals, so
     * inserting or reordering values changes those checks.
     */
    public enum AylaBleSessionState {
        // Sort from oldest state to newest for logic checks
        Disconnected,
        Disconnecting,
        Error,
        Disabled,
        ReadyToOpen,
        Connecting,
        Connected,
        Pairing,
        Paired,
        LocalAuthenticating,
        LocalAuthenticated
    }
}
