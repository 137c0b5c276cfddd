/*
 * Converts Message to and from JSON through Moshi. fromJson walks the object once, skips unknown
 * keys and clears one mask bit for each key it recognises. A full mask of 0xfffffff0 lets it call
 * the Message constructor directly. Otherwise the reflected default-argument constructor, cached
 * in constructorRef, fills the missing fields from Message's defaults. toJson always writes the
 * four keys in declaration order.
 */
package com.galbelia.camera

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message>() {
  /**
   * The index order here must match the when branches below and the bit that each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "recipientClientId",
      "senderClientId", "messagePayload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "senderClientId")

  @Volatile
  private var constructorRef: Constructor<Message>? = null

  override fun fromJson(reader: JsonReader): Message {
    var action: String? = null
    var recipientClientId: String? = null
    var senderClientId: String? = null
    var messagePayload: String? = null
    // Each cleared bit marks a parameter that was read instead of left at its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // stringAdapter serves both action and recipientClientId; both are non-null, so a JSON
          // null for either throws.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          recipientClientId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recipientClientId", "recipientClientId", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          senderClientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          messagePayload = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only recipientClientId leaves the mask at 0xfffffffd; bits 0,
    // 2 and 3 stay set, so action becomes "SDP_OFFER" and senderClientId and messagePayload become
    // null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, call the constructor directly.
      return Message(
          action = action as String,
          recipientClientId = recipientClientId as String,
          senderClientId = senderClientId,
          messagePayload = messagePayload
      )
    } else {
      // Some parameters were missing, let the synthetic constructor fill in their defaults.
      val localConstructor: Constructor<Message> = this.constructorRef
          ?: Message::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask comes after the four values, followed by a null marker, matching the parameter
      // list looked up above.
      return localConstructor.newInstance(
          action,
          recipientClientId,
          senderClientId,
          messagePayload,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("recipientClientId")
    stringAdapter.toJson(writer, value_.recipientClientId)
    writer.name("senderClientId")
    // With a writer that does not serialize nulls, a null senderClientId or messagePayload leaves
    // its key out.
    nullableStringAdapter.toJson(writer, value_.senderClientId)
    writer.name("messagePayload")
    nullableStringAdapter.toJson(writer, value_.messagePayload)
    writer.endObject()
  }

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(Message)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Message").append(')') }
}
