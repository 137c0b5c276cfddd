/*
 * Converts a Client to and from a JSON object with nine string keys. Six of them (name, accountId,
 * pushTokenType, pushToken, createTime, updateTime) accept JSON null, while clientDeviceType,
 * clientKey and languageCode reject it. fromJson clears one mask bit for each key read. It then
 * builds the Client directly when all nine keys were seen, or through the cached Kotlin
 * default-argument constructor when any was absent. toJson writes all nine keys in the same order
 * as the options table.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ClientJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Client>() {
  /**
   * Index order here must match the when branches in fromJson and the mask bits: reading the key
   * at index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "accountId",
      "pushTokenType",
      "clientDeviceType",
      "clientKey",
      "languageCode",
      "pushToken",
      "createTime",
      "updateTime"
   )

  /**
   * Used for the six optional keys; a JSON null is stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Used for clientDeviceType, clientKey and languageCode; a JSON null on any of these keys throws
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientDeviceType")

  @Volatile
  private var constructorRef: Constructor<Client>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(")
      append("Client")
      append(')')
   }

  override fun fromJson(reader: JsonReader): Client {
    var name: String? = null
    var accountId: String? = null
    var pushTokenType: String? = null
    var clientDeviceType: String? = null
    var clientKey: String? = null
    var languageCode: String? = null
    var pushToken: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    // All bits start set, and bits 0 to 8 are cleared as the nine keys are read, whatever their
    // values. A key sent as null therefore still counts as present.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          accountId = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          pushTokenType = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          clientDeviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientDeviceType",
              "clientDeviceType", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          clientKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientKey",
              "clientKey", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageCode",
              "languageCode", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          pushToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          createTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          updateTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 is -1 with the low nine bits cleared. If only updateTime is missing, bit 8 stays set
    // and mask is -256, so the reflective path runs. On this branch the !! casts cannot fail,
    // because each required key was read and its branch throws on null.
    if (mask == -512) {
      // All parameters present.
      return Client(
        name = name,
        accountId = accountId,
        pushTokenType = pushTokenType,
        clientDeviceType = clientDeviceType!!,
        clientKey = clientKey!!,
        languageCode = languageCode!!,
        pushToken = pushToken,
        createTime = createTime,
        updateTime = updateTime
      )
    } else {
      // The constructor is resolved by reflection once and then reused. Its parameters are the
      // nine strings, the int mask and the default-constructor marker.
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<Client> = if (localConstructorRef ==
          null) {
        Client::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      } else {
        localConstructorRef
      }
      // Absent keys reach the constructor as null, and their set mask bits make it use the
      // property's default instead.
      return localConstructor.newInstance(
        name,
        accountId,
        pushTokenType,
        clientDeviceType,
        clientKey,
        languageCode,
        pushToken,
        createTime,
        updateTime,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Client?) {
    // Null Client values are rejected; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, value_.accountId)
    writer.name("pushTokenType")
    nullableStringAdapter.toJson(writer, value_.pushTokenType)
    writer.name("clientDeviceType")
    stringAdapter.toJson(writer, value_.clientDeviceType)
    writer.name("clientKey")
    stringAdapter.toJson(writer, value_.clientKey)
    writer.name("languageCode")
    stringAdapter.toJson(writer, value_.languageCode)
    writer.name("pushToken")
    nullableStringAdapter.toJson(writer, value_.pushToken)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value_.createTime)
    writer.name("updateTime")
    nullableStringAdapter.toJson(writer, value_.updateTime)
    writer.endObject()
  }
}
