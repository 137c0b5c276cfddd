/*
 * Reads and writes RemoveSockPushNotificationRequest as a JSON object with suid and account_key
 * strings. Names map by index to branches, and each field read clears a mask bit; unknown names
 * are skipped. A missing field sends construction through the cached defaults constructor, so it
 * takes the empty-string default. A JSON null for either key raises an error instead of being
 * stored.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RemoveSockPushNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveSockPushNotificationRequest>() {

    private val options = JsonReader.Options.of(
        "suid",
        "account_key"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "suid")

    @Volatile
    private var constructorRef: Constructor<RemoveSockPushNotificationRequest>? = null

    override fun fromJson(reader: JsonReader): RemoveSockPushNotificationRequest {
        var suid: String? = null
        // password holds the account_key value read in branch 1.
        var password: String? = null
        // Each cleared bit marks a property read from the JSON; properties still set use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    suid = stringAdapter.fromJson(reader)
                    if (suid == null) {
                        throw Util.unexpectedNull("suid", "suid", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        // A JSON null for account_key fails with an error naming that key.
                        throw Util.unexpectedNull("account_key", "account_key", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present. For example, JSON with
        // only suid leaves mask0 at -2, and the defaults path gives account_key the value "".
        return if (mask0 == -4) {
            RemoveSockPushNotificationRequest(
                suid = suid as String,
                account_key = password as String
            )
        } else {
            // Cached after the first lookup; the Int carries the mask, and the last parameter is
            // the marker the defaults constructor requires.
            val constructor = this.constructorRef ?: RemoveSockPushNotificationRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(suid, password, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoveSockPushNotificationRequest?) {
        // Both keys are always emitted, even when they hold the empty-string default.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suid")
        stringAdapter.toJson(writer,value_.suid)
        writer.name("account_key")
        stringAdapter.toJson(writer,value_.account_key)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoveSockPushNotificationRequest"})"
}
