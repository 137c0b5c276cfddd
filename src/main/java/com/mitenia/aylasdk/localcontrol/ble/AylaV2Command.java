/*
 * Builds outbound V2 protocol commands for an Ayla module and turns them into JSON. Static
 * factories create an AylaV2Command, set its opcode o and payload p, and in some cases adjust the
 * id or the response flag. getPayload then serializes only the @Expose fields o, p and i with a
 * Gson built for that call. Each command takes a new id from nextLanCommandId when constructed,
 * and equality and hashing depend on that id alone.
 */
package com.mitenia.aylasdk.localcontrol.ble;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.AylaOatsSetupData;
import com.mitenia.aylasdk.AylaOatsTicket;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.localcontrol.lan.LanCommand;
import com.mitenia.aylasdk.util.AylaTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Objects;

public class AylaV2Command extends LanCommand {

    /**
     * Numeric base-type codes sent in property payloads; they equal the ordinals of
     * AylaV2Message.BaseType (INTEGER 0, DECIMAL 1, BOOLEAN 3, STRING 4), which turns them back
     * into names.
     */
    public static final int BASE_TYPE_INTEGER = 0;
    public static final int BASE_TYPE_DECIMAL = 1;
    public static final int BASE_TYPE_BOOLEAN = 3;
    public static final int BASE_TYPE_STRING = 4;

    // Field names are the JSON keys of the V2 protocol: opcode, payload and command id
    @Expose
    public String o;
    @Expose
    public Object p;
    /**
     * Assigned per instance at construction; createAckResponseCommand overwrites it with the id
     * passed in.
     */
    @Expose
    public int i = nextLanCommandId();
    private boolean expectsModuleRespone = true;

    /**
     * Case-sensitive lan Opcodes for V2 protocol
     */
    public static class OpcodeType {
        public static final String Gdi = "Gdi"; // Get Device Information
        public static final String Glm = "Glm"; // Get Log Messages
        public static final String Gpr = "Gpr"; // Get Property Request
        public static final String Opb = "Opb"; // Pair Property
        public static final String Opr = "Opr"; // Set Property Request
        public static final String Odp = "odp";
        public static final String Oac = "Oac"; // Send ACK
        // OATS opcodes
        public static final String Oct = "Oct"; // Oats Create Ticket: command
        public static final String Gts = "Gts"; // Get Test Setup Key command
        public static final String Ptt = "Ptt"; // Put Test Ticket command

        /**
         * Source-only annotation that lets lint check opcode arguments against these constants; it
         * has no effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef( {
                Gdi, Glm, Gpr, Opb, Opr, Odp, Oac, Oct, Gts, Ptt})
        public @interface AllowedType {}
    }

    public static class AuthMessageType {
        public static final int CHALLENGE = 1;
        public static final int RESPONSE = 2;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({CHALLENGE, RESPONSE})
        public @interface AllowedType {}
    }

    public static AylaV2Command getDeviceInfoCommand() {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Gdi;
        return command;
    }

    /**
     * Oac command whose payload carries the property name and the caller's numeric type code.
     */
    public static <T> AylaV2Command createLanMessage(String propertyName, int type) {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Oac;
        command.p = new OacCommandPayload(propertyName, type);
        return command;
    }

    /**
     * Glm request for device log messages; the three numbers go unchanged into the payload.
     */
    public static AylaV2Command createGlmLanCommand(int entryIndex, int minSeverity, int numMessages) {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Glm;
        command.p = new GlmCommandPayload(entryIndex, minSeverity, numMessages);
        return command;
    }

    /**
     * Reuses the given command id instead of a fresh one and marks the command as expecting no
     * module response.
     */
    public static AylaV2Command createAckResponseCommand(String opcode, int commandId, String data) {
        AylaV2Command command = new AylaV2Command();
        command.i = commandId;
        command.o = opcode;
        command.p = new OdpCommandPayload(data);
        command.expectsModuleRespone = false;
        return command;
    }

    public boolean expectsModuleResponse() {
        return expectsModuleRespone;
    }

    @NonNull
    @Override
    public String toString() {
        return "AylaV2Command{" +
                "o='" + o + '\'' +
                ", i=" + i +
                ", p=" + p +
                '}';
    }

    /**
     * Gson Factory
     */
    protected static Gson getGson() {
        // A new Gson per call; HTML escaping is off so characters such as < > & = ' stay literal,
        // and fields without @Expose, such as expectsModuleRespone, are left out.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(new AylaTypeAdapterFactory())
                .create();
    }

    /**
     * Return the JSON-encoded string to send in the request
     * to the Ayla device.
     *
     * @return The JSON string to send to the module
     */
    @Override
    public String getPayload() {
        // Example: getDeviceInfoCommand() yields JSON with o "Gdi" and the command's id i, while p
        // is left out because it is null and Gson skips null fields by default.
        return getGson().toJson(this, AylaV2Command.class);
    }

    /**
     * Creates an AylaV2Command that can be used to make a 'opr' request to a node.
     *
     * @param opcode   Specify the opcode this message is for. Should be a constant from OpcodeType
     * @param property Determines the property on which the action is to take place.
     * @param value    Value to be set to the property {@link AylaProperty#getName()}
     * @param metaData Any metadata to include with this request, may be null
     * @param <T>      Generic Value type for the property
     * @return Ayla LAN mode command
     */
    public static <T> AylaV2Command createLanMessage(@OpcodeType.AllowedType String opcode,
                                                     AylaProperty<T> property,
                                                     T value,
                                                     Map<String, String> metaData) {
        AylaV2Command command = new AylaV2Command();
        command.o = opcode;

        // Metadata map entries become k/v pairs in the map's iteration order; a null or empty map
        // leaves the array null.
        OprCommandPayload.MetaData[] md = null;
        if (metaData != null && metaData.size() > 0) {
            md = new OprCommandPayload.MetaData[metaData.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                md[i] = new OprCommandPayload.MetaData();
                md[i].k = entry.getKey();
                md[i].v = entry.getValue();
                i++;
            }
        }

        // The property's base-type string is converted to a numeric code; the value is passed
        // through as given.
        command.p = new OprCommandPayload<>(property.getName(), command.getV2PropertyType(property.getBaseType()), value, md);

        return command;
    }

    public static <T> AylaV2Command createLanMessage(@OpcodeType.AllowedType String opcode,
                                                     AylaProperty<T> property,
                                                     Map<String, String> metaData) {
        AylaV2Command command = new AylaV2Command();
        command.o = opcode;

        GprCommandPayload.MetaData[] md = null;
        if (metaData != null && metaData.size() > 0) {
            md = new GprCommandPayload.MetaData[metaData.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                md[i] = new GprCommandPayload.MetaData();
                md[i].k = entry.getKey();
                md[i].v = entry.getValue();
                i++;
            }
        }

        // Builds a GprCommandPayload, which carries no value, but otherwise matches the overload
        // above.
        command.p = new GprCommandPayload(property.getName(), command.getV2PropertyType(property.getBaseType()), md);

        return command;
    }

    /**
     * Maps base-type names to codes: "string" 4, "boolean" 3, "decimal" 1; every other name,
     * "integer" and "float" included, gives 0. A null name throws NullPointerException, as a
     * switch on a String does.
     */
    private int getV2PropertyType(String baseType) {
        int ret;
        switch (baseType) {
            case "string":
                ret = BASE_TYPE_STRING;
                break;
            case "boolean":
                ret = BASE_TYPE_BOOLEAN;
                break;
            case "decimal":
                ret = BASE_TYPE_DECIMAL;
                break;
            default:
                ret = BASE_TYPE_INTEGER;
                break;
        }
        return ret;
    }

    public static AylaV2Command OatsCreatetTicketCommand(AylaOatsSetupData data) {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Oct;
        // The nickname comes from the shared system settings; the setup key, data and
        // initialization vector come from the setup data.
        command.p = new OctCommandPayload(MiteNia.sharedInstance().getSystemSettings().oatsNickName,
                data.getSetupKey(), data.getData(), data.getInitializationVector());
        return command;
    }
    
    public static AylaV2Command OatsGetTestSetupCommand(String setupKey) {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Gts;
        command.expectsModuleRespone = true;
        // Seconds since the Unix epoch, truncated to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        command.p = new GtsCommandPayload(setupKey, timestamp);
        return command;
    }

    public static AylaV2Command OatsPutTestTicketCommand(AylaOatsTicket ticket) {
        AylaV2Command command = new AylaV2Command();
        command.o = OpcodeType.Ptt;
        command.expectsModuleRespone = true;
        // The ticket object itself becomes the payload and is serialized with the command.
        command.p = ticket;
        return command;
    }

    @Override
    public int hashCode() {
        // Equality and hash use only i, so two commands with the same id are equal even with
        // different opcodes or payloads.
        return Objects.hash(i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AylaV2Command command = (AylaV2Command) obj;
        return i == command.i;
    }
}
