/*
 * Converts RealTimeData to and from a flat JSON object in which each short key ("ox", "hr" and so
 * on up to "bsb") holds one property. fromJson walks the object once. It stores each recognized
 * value in a local and clears that property's bit in a 22-bit mask, and it skips unrecognized
 * keys. If every key appeared, the constructor is called directly; otherwise the Kotlin synthetic
 * defaults constructor is looked up by reflection, cached in constructorRef and given the mask, so
 * absent properties take their declared defaults. toJson writes all 22 keys in one fixed order.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is resolved once here from the given Moshi and then reused for each read
 * and write.
 */
public class RealTimeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RealTimeData>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * and mask bits in fromJson depend on this order. For example, "oxta" is index 17, lands in
     * oxygenTenMinuteAverage and clears bit 17. Inserting a key in the middle would shift every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ox", "hr", "mv", "sc", "st",
        "bso", "bat", "btt", "chg", "aps", "alrt", "ota", "srf", "rsi", "sb", "ss", "mvb", "oxta",
        "onm", "hw", "mst", "bsb")

    /**
     * One primitive Int adapter serves all 19 non-null Int properties; "oxygenLevel" is just the
     * name it was requested under.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "oxygenLevel")

    /**
     * Boxed Int adapter used only for "oxta" and "bsb", the two properties that accept a JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "oxygenTenMinuteAverage")

    /**
     * Used only for "hw"; fromJson rejects a JSON null there.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "hardwareVersion")

    @Volatile
    private var constructorRef: Constructor<RealTimeData>? = null

    /**
     * Expects the reader at the start of an object. A non-null property that arrives as JSON null
     * throws from Util.unexpectedNull, naming both the Kotlin property and the JSON key. A
     * repeated key overwrites the earlier value, and its bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): RealTimeData {
        // The zero starting values are placeholders for primitive constructor slots when a key is
        // absent. The defaults constructor replaces any argument whose mask bit is still set, and
        // on the direct path every local has been overwritten, so these zeros never reach a built
        // object.
        var oxygenLevel: Int? = 0
        var heartRate: Int? = 0
        var movement: Int? = 0
        var sockConnection: Int? = 0
        var skinTemperature: Int? = 0
        var baseStationOn: Int? = 0
        var batteryLevel: Int? = 0
        var batteryTimeRemaining: Int? = 0
        var sockChargingStatus: Int? = 0
        var alertPausedStatus: Int? = 0
        var currentAlertsMask: Int? = 0
        var firmwareUpdateStatus: Int? = 0
        var sockReadingsFlag: Int? = 0
        var bluetoothRssiLevel: Int? = 0
        var softBrickStatus: Int? = 0
        var sleepState: Int? = 0
        var movementBucket: Int? = 0
        // The boxed and String parameters use null as their absent placeholder instead of zero.
        var oxygenTenMinuteAverage: Int? = null
        var wellnessAlert: Int? = 0
        var hardwareVersion: String? = null
        var monitoringStartTime: Int? = 0
        var baseStationBatteryStatus: Int? = null
        // Bit i stands for the property at options index i, and a set bit means "use the default".
        // Starting from all ones marks everything absent. If only "ox" and "hr" arrive, bits 0 and
        // 1 are cleared, leaving 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index into options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // name or the object end.
                    reader.skipValue()
                }
                0 -> {
                    // Every branch follows this pattern: decode, reject null for a non-null
                    // property, then clear the bit that matches the branch index.
                    oxygenLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oxygenLevel", "ox", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    heartRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heartRate", "hr", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    movement = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movement", "mv", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    sockConnection = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sockConnection",
                            "sc", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    skinTemperature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skinTemperature",
                            "st", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    baseStationOn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseStationOn",
                            "bso", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    batteryLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryLevel",
                            "bat", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    batteryTimeRemaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryTimeRemaining",
                            "btt", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    sockChargingStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sockChargingStatus",
                            "chg", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    alertPausedStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertPausedStatus",
                            "aps", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    currentAlertsMask = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentAlertsMask",
                            "alrt", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    firmwareUpdateStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firmwareUpdateStatus",
                            "ota", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    sockReadingsFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sockReadingsFlag",
                            "srf", reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    bluetoothRssiLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bluetoothRssiLevel",
                            "rsi", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    softBrickStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("softBrickStatus",
                            "sb", reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    sleepState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleepState",
                            "ss", reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    movementBucket = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movementBucket",
                            "mvb", reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    // There is no null check here: a JSON null is stored and still clears bit 17,
                    // so the object gets null rather than the default.
                    oxygenTenMinuteAverage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    wellnessAlert = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wellnessAlert",
                            "onm", reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    // Unlike the other null-initialized locals, this one must receive a real
                    // string once its key appears.
                    hardwareVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hardwareVersion",
                            "hw", reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    monitoringStartTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monitoringStartTime",
                            "mst", reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    // As with "oxta", a JSON null is kept and clears bit 21 instead of leaving the
                    // default in place.
                    baseStationBatteryStatus = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
            }
        }
        reader.endObject()
        // The 22 properties clear bits 0 to 21, leaving only the top ten bits set, so equality
        // with 0xFFC00000 means every key appeared at least once. The casts that follow cannot
        // fail, because each non-null slot then holds a checked value.
        if (mask0 == 0xffc00000.toInt()) {
            // Every property was read; call the constructor directly.
            return RealTimeData(
                    oxygenLevel as Int,
                    heartRate as Int,
                    movement as Int,
                    sockConnection as Int,
                    skinTemperature as Int,
                    baseStationOn as Int,
                    batteryLevel as Int,
                    batteryTimeRemaining as Int,
                    sockChargingStatus as Int,
                    alertPausedStatus as Int,
                    currentAlertsMask as Int,
                    firmwareUpdateStatus as Int,
                    sockReadingsFlag as Int,
                    bluetoothRssiLevel as Int,
                    softBrickStatus as Int,
                    sleepState as Int,
                    movementBucket as Int,
                    oxygenTenMinuteAverage,
                    wellnessAlert as Int,
                    hardwareVersion as String,
                    monitoringStartTime as Int,
                    baseStationBatteryStatus
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RealTimeData> = this.constructorRef ?:
                    RealTimeData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stored so that later partial reads skip the getDeclaredConstructor
                        // lookup.
                        this.constructorRef = it
                    }
            // Arguments follow the parameter order and are followed by mask0 and null for the
            // DefaultConstructorMarker slot, which matches the extra Int and marker types in the
            // lookup above. If a default-value expression throws, reflection delivers that
            // exception wrapped in an InvocationTargetException.
            return localConstructor.newInstance(
                    oxygenLevel,
                    heartRate,
                    movement,
                    sockConnection,
                    skinTemperature,
                    baseStationOn,
                    batteryLevel,
                    batteryTimeRemaining,
                    sockChargingStatus,
                    alertPausedStatus,
                    currentAlertsMask,
                    firmwareUpdateStatus,
                    sockReadingsFlag,
                    bluetoothRssiLevel,
                    softBrickStatus,
                    sleepState,
                    movementBucket,
                    oxygenTenMinuteAverage,
                    wellnessAlert,
                    hardwareVersion,
                    monitoringStartTime,
                    baseStationBatteryStatus,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected outright, so callers that need nullable output wrap this adapter
     * with nullSafe. Each property is written under the same key that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: RealTimeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ox")
        intAdapter.toJson(writer, value_.oxygenLevel)
        writer.name("hr")
        intAdapter.toJson(writer, value_.heartRate)
        writer.name("mv")
        intAdapter.toJson(writer, value_.movement)
        writer.name("sc")
        intAdapter.toJson(writer, value_.sockConnection)
        writer.name("st")
        intAdapter.toJson(writer, value_.skinTemperature)
        writer.name("bso")
        intAdapter.toJson(writer, value_.baseStationOn)
        writer.name("bat")
        intAdapter.toJson(writer, value_.batteryLevel)
        writer.name("btt")
        intAdapter.toJson(writer, value_.batteryTimeRemaining)
        writer.name("chg")
        intAdapter.toJson(writer, value_.sockChargingStatus)
        writer.name("aps")
        intAdapter.toJson(writer, value_.alertPausedStatus)
        writer.name("alrt")
        intAdapter.toJson(writer, value_.currentAlertsMask)
        writer.name("ota")
        intAdapter.toJson(writer, value_.firmwareUpdateStatus)
        writer.name("srf")
        intAdapter.toJson(writer, value_.sockReadingsFlag)
        writer.name("rsi")
        intAdapter.toJson(writer, value_.bluetoothRssiLevel)
        writer.name("sb")
        intAdapter.toJson(writer, value_.softBrickStatus)
        writer.name("ss")
        intAdapter.toJson(writer, value_.sleepState)
        writer.name("mvb")
        intAdapter.toJson(writer, value_.movementBucket)
        writer.name("oxta")
        // "oxta" and "bsb" may hold null. Whether the name is kept next to a null value depends on
        // the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.oxygenTenMinuteAverage)
        writer.name("onm")
        intAdapter.toJson(writer, value_.wellnessAlert)
        writer.name("hw")
        stringAdapter.toJson(writer, value_.hardwareVersion)
        writer.name("mst")
        intAdapter.toJson(writer, value_.monitoringStartTime)
        writer.name("bsb")
        nullableIntAdapter.toJson(writer, value_.baseStationBatteryStatus)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the exact length of "GeneratedJsonAdapter(RealTimeData)": 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RealTimeData").append(')')
    }
}
