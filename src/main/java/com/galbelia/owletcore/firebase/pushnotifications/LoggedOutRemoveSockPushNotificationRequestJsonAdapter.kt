/*
 * Converts LoggedOutRemoveSockPushNotificationRequest to and from a JSON object with six string
 * fields. fromJson matches each name to a branch by its index in options and reads the value
 * through one shared String adapter. Each field it reads clears one bit of a mask, and unknown
 * names are skipped. When every field was present it calls the primary constructor; otherwise it
 * uses the defaults-taking constructor, found by reflection and cached in constructorRef, so
 * absent fields get the data class defaults. toJson always writes all six fields in a fixed order.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LoggedOutRemoveSockPushNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoggedOutRemoveSockPushNotificationRequest>() {

    /**
     * The index of each name in this list is what selectName returns, so the list must stay in
     * step with the when branches 0 to 5 and with the mask bit each branch clears.
     */
    private val options = JsonReader.Options.of(
        "push_token",
        "suid",
        "account_key",
        "env",
        "push_type",
        "token_type"
    )

    /**
     * One String adapter is shared by all six fields in both directions.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "push_token")

    @Volatile
    private var constructorRef: Constructor<LoggedOutRemoveSockPushNotificationRequest>? = null

    override fun fromJson(reader: JsonReader): LoggedOutRemoveSockPushNotificationRequest {
        var push_toke: String? = null
        var suid: String? = null
        var account_key: String? = null
        var env: String? = null
        var push_type: String? = null
        var token_type : String? = null
        // Each cleared bit marks a property read from the JSON; properties still set use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    push_toke = stringAdapter.fromJson(reader)
                    if (push_toke == null) {
                        throw Util.unexpectedNull(
                            "push_token",
                            "push_token",
                            reader
                        )
                    }
                    // Clears bit 0. A repeated push_token key overwrites the earlier value and
                    // clears the same bit again.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    suid = stringAdapter.fromJson(reader)
                    if (suid == null) {
                        throw Util.unexpectedNull("suid", "suid", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    account_key = stringAdapter.fromJson(reader)
                    if (account_key == null) {
                        throw Util.unexpectedNull("account_key", "account_key", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    env = stringAdapter.fromJson(reader)
                    if (env == null) {
                        throw Util.unexpectedNull("env", "env", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    push_type = stringAdapter.fromJson(reader)
                    if (push_type == null) {
                        throw Util.unexpectedNull("push_type", "push_type", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    token_type = stringAdapter.fromJson(reader)
                    if (token_type == null) {
                        throw Util.unexpectedNull("token_type", "token_type", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, so every field was present. For example, JSON
        // with only push_token and suid gives -1 & ~1 & ~2 = -4, and the else branch runs.
        return if (mask0 == -64) {
            LoggedOutRemoveSockPushNotificationRequest(
                push_token = push_toke as String,
                suid = suid as String,
                account_key = account_key as String,
                env = env as String,
                push_type = push_type as String,
                token_type = token_type as String
            )
        } else {
            // The extra Int and marker parameters belong to the Kotlin constructor that applies
            // the default for each parameter whose mask bit is still set.
            val constructor = this.constructorRef ?: LoggedOutRemoveSockPushNotificationRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Fields not read are passed as null here; their set bits make the constructor
            // substitute defaults, such as push_android_fcm for push_type.
            constructor.newInstance(push_toke, suid, account_key, env, push_type, token_type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoggedOutRemoveSockPushNotificationRequest?) {
        // A null value is rejected; callers that need nulls must wrap the adapter with nullSafe,
        // as the message says.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("push_token")
        stringAdapter.toJson(writer, value_.push_token)
        writer.name("suid")
        stringAdapter.toJson(writer, value_.suid)
        writer.name("account_key")
        stringAdapter.toJson(writer, value_.account_key)
        writer.name("env")
        stringAdapter.toJson(writer, value_.env)
        writer.name("push_type")
        stringAdapter.toJson(writer, value_.push_type)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.token_type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"LoggedOutRemoveSockPushNotificationRequest"})"
}
