/*
 * Converts AddSockPushNotificationRequest to and from JSON objects with Moshi, using one shared
 * String adapter for all eight keys. Reading matches each key against a fixed name table. The
 * key's position there picks the branch to run and the bit to clear in a mask of fields seen. That
 * mask then chooses between the plain constructor and a cached reflective constructor that fills
 * missing fields with their defaults. Writing always emits all eight keys in the same order.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class AddSockPushNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddSockPushNotificationRequest>() {
    /**
     * A name's position here is the index selectName returns. The branches 0 to 7 and the mask
     * bits 0x1 to 0x80 depend on it, so reordering these names changes what each branch and bit
     * means.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "push_token",
        "device_nickname",
        "suid",
        "account_key",
        "env",
        "push_type",
        "nick_name",
        "token_type",
    )
    /**
     * This one String adapter reads and writes every field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),"push_token")
    /**
     * Filled lazily on the first object with missing keys. It is volatile so other threads see the
     * stored constructor. If two threads race, both look up the same constructor, so either stored
     * value works the same.
     */
    @Volatile
    private var constructorRef: Constructor<AddSockPushNotificationRequest>? = null

    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(").append("AddSockPushNotificationRequest").append(')')
        }

    /**
     * Reads one JSON object. A key that is present but null throws, while a missing key leaves its
     * local null and its mask bit set.
     */
    override fun fromJson(reader: JsonReader): AddSockPushNotificationRequest {
        var Push_token: String? = null
        var Device_nickname: String? = null
        var Suid: String? = null
        var Account_key: String? = null
        var Env: String? = null
        var Push_type: String? = null
        var Nick_name: String? = null
        var Token_type: String? = null
        // Each bit still set marks a field missing from the JSON, to be filled by its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra keys do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    Push_token = stringAdapter.fromJson(reader)
                    if (Push_token == null) {
                        throw Util.unexpectedNull("push_token", "push_token", reader)
                    } else {
                        // Clearing bit 0 records that push_token came from the JSON. A repeated
                        // key overwrites the value and clears the same bit again, which changes
                        // nothing.
                        mask0 = mask0 and 0x1.inv()
                    }
                }
                1 -> {
                    Device_nickname = stringAdapter.fromJson(reader)
                    if (Device_nickname == null) {
                        throw Util.unexpectedNull("device_nickname", "device_nickname", reader)
                    } else {
                        mask0 = mask0 and 0x2.inv()
                    }
                }

                2 -> {
                    Suid = stringAdapter.fromJson(reader)
                    if (Suid == null) {
                        throw Util.unexpectedNull("suid", "suid", reader)
                    } else {
                        mask0 = mask0 and 0x4.inv()
                    }
                }

                3 -> {
                    Account_key = stringAdapter.fromJson(reader)
                    if (Account_key == null) {
                        throw Util.unexpectedNull("account_key", "account_key", reader)
                    } else {
                        mask0 = mask0 and 0x8.inv()
                    }
                }

                4 -> {
                    Env = stringAdapter.fromJson(reader)
                    if (Env == null) {
                        throw Util.unexpectedNull("env", "env", reader)
                    } else
                        mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    Push_type = stringAdapter.fromJson(reader)
                    if (Push_type == null) {
                        throw Util.unexpectedNull("push_type", "push_type", reader)
                    } else {
                        mask0 = mask0 and 0x20.inv()
                    }
                }

                6 -> {
                    Nick_name = stringAdapter.fromJson(reader)
                    if (Nick_name == null) {
                        throw Util.unexpectedNull("nick_name", "nick_name", reader)
                    } else {
                        mask0 = mask0 and 0x40.inv()
                    }

                }

                7 -> {
                    Token_type = stringAdapter.fromJson(reader)
                    if (Token_type == null) {
                        throw Util.unexpectedNull("token_type", "token_type", reader)
                    } else {
                        mask0 = mask0 and 0x80.inv()
                    }
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its low eight bits cleared, which means all eight keys were read. Every
        // local is then non-null, so the plain constructor is enough.
        if (mask0 == -256) {
            @Suppress("UNCHECKED_CAST")

            return AddSockPushNotificationRequest(
                push_token = Push_token!!,
                device_nickname = Device_nickname!!,
                suid = Suid!!,
                account_key = Account_key!!,
                env = Env!!,
                push_type = Push_type!!,
                nick_name = Nick_name!!,
                token_type = Token_type!!,
            )
        } else {
            // At least one key was missing. For example, if only env is missing, bit 0x10 stays
            // set and mask0 = -256 + 16 = -240. That set bit tells the default-arguments
            // constructor to use env's default, an empty string.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is eight Strings, an Int mask and the default constructor marker.
                // It is looked up once and then kept in constructorRef.
                localConstructor = AddSockPushNotificationRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructor
            }

            // Missing fields are passed as null and ignored because their mask bits are set. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                Push_token,
                Device_nickname,
                Suid,
                Account_key,
                Env,
                Push_type,
                Nick_name,
                Token_type,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property, defaults included, as an object with eight keys in the same order as
     * options.
     */
    override fun toJson(writer: JsonWriter, addSockPushNotificationRequest: AddSockPushNotificationRequest?) {
        // Null input throws NullPointerException with this message rather than writing JSON null.
        Objects.requireNonNull(addSockPushNotificationRequest, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("push_token")
        stringAdapter.toJson(writer,
            addSockPushNotificationRequest?.push_token
        )

        writer.name("device_nickname")
        stringAdapter.toJson(writer,
            addSockPushNotificationRequest?.device_nickname
        )
        writer.name("suid")
        stringAdapter.toJson(writer, addSockPushNotificationRequest?.suid)
        writer.name("account_key")
        stringAdapter.toJson(writer,
            addSockPushNotificationRequest?.account_key
        )

        writer.name("env")
        stringAdapter.toJson(writer, addSockPushNotificationRequest
            ?.env)

        writer.name("push_type")
        stringAdapter.toJson(writer, addSockPushNotificationRequest
            ?.push_type)


        writer.name("nick_name")
        stringAdapter.toJson(writer, addSockPushNotificationRequest
            ?.nick_name)

        writer.name("token_type")
        stringAdapter.toJson(writer, addSockPushNotificationRequest
            ?.token_type)

        writer.endObject()
    }
}
