/*
 * Converts a ClientIDRequest to and from a JSON object holding a nested client object and an
 * updateMask string. fromJson records in a bit mask which of the two keys it saw. When both are
 * present it calls the constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor, found by reflection and cached, so the class's defaults fill the gaps.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for the [ClientIDRequest] request body.
 */
public class ClientIDRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClientIDRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client", "updateMask")

  private val clientAdapter: JsonAdapter<Client> = moshi.adapter(Client::class.java, emptySet(),
      "client")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updateMask")

  @Volatile
  private var constructorRef: Constructor<ClientIDRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("ClientIDRequest")
      append(')')
   }

  override fun fromJson(reader: JsonReader): ClientIDRequest {
    var client: Client? = null
    var updateMask: String? = null
    // Starts with every bit set. Bit 0 is cleared when client is read and bit 1 when updateMask is
    // read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          client = clientAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client", "client",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          updateMask = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateMask",
              "updateMask", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared. If only client appeared,
    // mask is -2 and the else branch runs.
    if (mask == -4) {
      // All parameters present.
      return ClientIDRequest(
        client = client!!,
        updateMask = updateMask!!
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<ClientIDRequest> = if (localConstructorRef ==
          null) {
        ClientIDRequest::class.java.getDeclaredConstructor(Client::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      } else {
        localConstructorRef
      }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the default-constructor marker slot.
      return localConstructor.newInstance(
        client,
        updateMask,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientIDRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client")
    clientAdapter.toJson(writer, value_.client)
    writer.name("updateMask")
    stringAdapter.toJson(writer, value_.updateMask)
    writer.endObject()
  }
}
