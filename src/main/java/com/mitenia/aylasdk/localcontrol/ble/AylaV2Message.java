/*
 * Parses JSON messages received from a device over the V2 protocol and reformats their payloads by
 * opcode. parseV2ResponseJson reads o, i, s and the raw payload p with an @Expose-only Gson, then
 * fills payloadData. It writes log lines for glm, a property object with name, base_type, value
 * and metadata for gpr, Odp and opr, and the raw payload re-serialized for any other opcode.
 * getPayloadData returns that string, and getError turns a status code into a BLEError for the V2
 * or GATT domain.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.mitenia.aylasdk.error.AylaErrorUtils;
import com.mitenia.aylasdk.error.BLEError;
import com.mitenia.aylasdk.error.ErrorDomain;
import com.mitenia.aylasdk.util.AylaTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This class represents a V2 protocol message received from the device.
 *  @hide
 */
public class AylaV2Message {

    /**
     * Case-sensitive lan Opcodes for V2 protocol
     */
    public static class OpcodeType {
        public static final String Gdi = "gdi"; // Get Device Information
        public static final String Glm = "glm"; // Get Log Messages
        public static final String Gpr = "gpr"; // Get Property Request
        public static final String Opb = "opb"; // Pair Property
        public static final String Odp = "Odp";
        public static final String Opr = "opr"; // Set Property Request
        public static final String Oac = "oac"; // Send ACK
        public static final String Ukn = "ukn"; // uP sends on Unknown error
        public static final String Ocm = "ocm"; // OEM Control message
        // OATS opcodes
        public static final String Oct = "oct"; // Oats Create Ticket: response
        public static final String Gts = "gts"; // Get Test Setup Key response
        public static final String Ptt = "ptt"; // Put Test Ticket response

        @Retention(RetentionPolicy.SOURCE)
        @StringDef( {
                Gdi, Glm, Gpr, Opb, Ukn, Ocm, Opr, Oac, Odp, Oct, Gts, Ptt})
        public @interface AllowedType {}
    }

    // Field names are the JSON keys of the V2 protocol: opcode, message id, status and payload
    @Expose
    public String o;
    @Expose
    public int i;
    @Expose
    public int s;
    /**
     * Gson reads an untyped Object as maps, lists, strings, doubles or booleans, so property
     * opcodes round-trip it through JSON into AylaV2MessagePayload.
     */
    @Expose
    private Object p;
    /**
     * Filled by Gson only if the JSON has a "payload" key; parsing overwrites it for property
     * opcodes with a non-null p.
     */
    @Expose
    public AylaV2MessagePayload payload;

    /**
     * Payload data formatted per opcode by parseV2ResponseJson
     */
    protected String payloadData = "";

    /**
     * Gson Factory
     */
    protected static Gson getGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(new AylaTypeAdapterFactory())
                .create();
    }

    /**
     * Declaration order matters: getV2PropertyType uses the ordinal as the wire code, from 0
     * INTEGER through 6 FILE, so reordering would change every decoded type.
     */
    public enum BaseType {
        INTEGER,
        DECIMAL,
        FLOAT,
        BOOLEAN,
        STRING,
        OCTET_STRING,
        FILE,
    }

    /**
     * JSON keys written by toPropertyJson.
     */
    public enum Property {
        Name("name"),
        BaseType("base_type"),
        Value("value"),
        Metadata("metadata");

        private final String value;
        Property(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }

    /**
     * Same field layout as AylaV2LogMessage.Payload: timestamp, severity, level, component and
     * message.
     */
    public static final class GlmPayload {
        @Expose
        public long t;
        @Expose
        public int s;
        @Expose
        public int l;
        @Expose
        public String c;
        @Expose
        public String m;
    }

    private String getV2PropertyType(int base_type) {
        String baseType;
        BaseType[] types = BaseType.values();
        // Codes outside 0 to 6 give "Unknown" instead of indexing past the array; for example 3
        // gives BOOLEAN and "boolean", matching AylaV2Command.BASE_TYPE_BOOLEAN.
        if (base_type < 0 || base_type >= types.length) {
            return "Unknown";
        }
        BaseType type = types[base_type];
        switch (type) {
            case INTEGER:
                baseType = "integer";
                break;
            case DECIMAL:
                baseType = "decimal";
                break;
            case FLOAT:
                baseType = "float";
                break;
            case BOOLEAN:
                baseType = "boolean";
                break;
            case STRING:
                baseType = "string";
                break;
            case OCTET_STRING:
                baseType = "octet_string";
                break;
            case FILE:
                baseType = "file";
                break;
            default:
                baseType = "Unknown";
                break;
        }
        return baseType;
    }

    public static AylaV2Message parseV2ResponseJson(String jsonString) {
        AylaV2Message message = null;

        try {
            message = getGson().fromJson(jsonString, AylaV2Message.class);
        } catch (JsonParseException ignored) {
            ignored.printStackTrace();
        }

        // Opcode must not be null or blank
        if (message == null || TextUtils.isEmpty(message.o)) {
            return null;
        }

        /* Re-parser payload per opcode */
        switch (message.o) {
            case AylaV2Message.OpcodeType.Glm:
                // The glm case parses the original string a second time into AylaV2LogMessage,
                // since its p is an array of log entries rather than a property object.
                AylaV2LogMessage logMessage = AylaV2LogMessage.parseBleLogMessage(jsonString);
                AylaDeviceLogging.LogMessage[] logMessages = message.toDeviceLogsJson(logMessage);
                if (logMessages != null) {
                    // When the log payload is missing, payloadData stays the empty string.
                    message.payloadData = getGson().toJson(logMessages, AylaDeviceLogging.LogMessage[].class);
                }
                break;
            case AylaV2Message.OpcodeType.Gpr:
            case AylaV2Message.OpcodeType.Odp:
            case AylaV2Message.OpcodeType.Opr:
                if (message.p != null) {
                    message.payload = getGson().fromJson(getGson().toJson(message.p), AylaV2MessagePayload.class);
                    // Example: a payload with n "led", t 3 and v "on" becomes a JSON object with
                    // name "led", base_type "boolean" and value "on".
                    message.payloadData = message.toPropertyJson(message.payload);
                }
                break;
            default:
                if (message.p != null) {
                    // Other opcodes keep the payload as generic JSON, so a number read into p
                    // comes back as a double, 5 as 5.0.
                    message.payloadData = getGson().toJson(message.p);
                }
                break;
        }
        return message;
    }

    /**
     * Builds a BLEError for the given error domain and error code.
     *
     * @return The error, or null if the error code is 0 or the domain is neither
     * V2 nor GATT.
     */
    public BLEError getError(ErrorDomain errorDomain, int errorCode) {
        if (errorCode == 0) {
            return null;
        }
        switch (errorDomain) {
            case V2_ERROR :
                return new BLEError(errorCode, AylaErrorUtils.getV2ErrorMessage(errorCode), ErrorDomain.V2_ERROR);
            case GATT_ERROR:
                return new BLEError(errorCode, AylaErrorUtils.getGattErrorMessage(errorCode), ErrorDomain.GATT_ERROR);
        }

        return null;
    }

    /**
     * Convert a property payload to a JSON object with name, base type, value and metadata.
     * @param payload  The property payload.
     * @return         The JSON string, or an empty string on error.
     */
    public String toPropertyJson(AylaV2MessagePayload payload) {
        try {
            JSONObject json = new JSONObject();
            // Each field is written only when present, so a payload without a value gives an
            // object without a value key.
            if (payload.n != null) {
                json.put(Property.Name.value(), payload.n);
            }
            if (payload.t != null) {
                json.put(Property.BaseType.value(), getV2PropertyType(payload.t));
            }
            if (payload.v != null) {
                json.put(Property.Value.value(), payload.v);
            }
            // Metadata pairs go through a HashMap, so a repeated key keeps its last value and the
            // order of keys in the output is not fixed.
            if (payload.m != null && payload.m.length > 0) {
                Map<String, String> metaData = new HashMap<>();
                for (AylaV2MessagePayload.MetaData data : payload.m) {
                    metaData.put(data.k, data.v);
                }
                JSONObject metaObj = new JSONObject(metaData);
                json.put(Property.Metadata.value(), metaObj);
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * @param payload  Payload from ble V2 response
     * @return         An empty string
     */
    public String toDeviceLogsJson(AylaV2MessagePayload payload) {
        return "";
    }

    protected AylaDeviceLogging.LogMessage[] toDeviceLogsJson(AylaV2LogMessage logMessage) {
        // A missing log message or entry array gives null, which leaves payloadData empty; an
        // empty array gives an empty result.
        if (logMessage == null || logMessage.p == null) {
            return null;
        }
        AylaDeviceLogging.LogMessage[] messages = new AylaDeviceLogging.LogMessage[logMessage.p.length];
        for (int i = 0; i < logMessage.p.length; i++) {
             AylaV2LogMessage.Payload payload = logMessage.p[i];
            // The timestamp is passed as its decimal string, 120 becoming "120", and the argument
            // order puts component before level.
            messages[i] = new AylaDeviceLogging.LogMessage(String.valueOf(payload.t), payload.s,
                    payload.c, payload.l, payload.m);
        }
        return messages;
    }

    /**
     * @return Payload data formatted by parseV2ResponseJson.
     */
    public String getPayloadData() {
        return payloadData;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the typed payload, not p, which is null unless a property opcode filled it or the
        // JSON carried a payload key.
        return "AylaLanMessage{" +
                "o='" + o + '\'' +
                ", i=" + i +
                ", p=" + payload +
                '}';
    }

    @Override
    public int hashCode() {
        // Equality and hash depend only on the message id i, as in AylaV2Command.
        return Objects.hash(i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AylaV2Message message = (AylaV2Message) obj;
        return i == message.i;
    }
}
