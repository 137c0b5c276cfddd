/*
 * Converts ServiceClientRequest to and from a JSON object holding a nested client, which goes
 * through the ServiceClient adapter, and an updateMask string. fromJson tracks in bit 1 of a mask
 * whether updateMask appeared. It then builds the object directly, or through a cached reflective
 * constructor that supplies the default. client has no default and is required on both paths.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceClientRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceClientRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client", "updateMask")

  private val serviceClientAdapter: JsonAdapter<ServiceClient> =
      moshi.adapter(ServiceClient::class.java, emptySet(), "client")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updateMask")

  @Volatile
  private var constructorRef: Constructor<ServiceClientRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ServiceClientRequest").append(')') }

  override fun fromJson(reader: JsonReader): ServiceClientRequest {
    var client: ServiceClient? = null
    var updateMask: String? = null
    // Only bit 1 is ever cleared here, when updateMask is read; client is checked for absence
    // separately instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // client
          client = serviceClientAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client",
              "client", reader)
        }
        1 -> {
          // updateMask
          updateMask = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateMask",
              "updateMask", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The cast to String holds because bit 1 is cleared only after a non-null updateMask was read.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with reflection default values are present.
      return ServiceClientRequest(
          client = client ?: throw Util.missingProperty("client", "client", reader),
          updateMask = updateMask as String
      )
    }
    // With updateMask absent the mask stays -1, so the defaults constructor sees bit 1 set and
    // fills updateMask itself.
    val localConstructor: Constructor<ServiceClientRequest> = this.constructorRef ?:
        ServiceClientRequest::class.java.getDeclaredConstructor(ServiceClient::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        client ?: throw Util.missingProperty("client", "client", reader),
        updateMask,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceClientRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client")
    serviceClientAdapter.toJson(writer, value_.client)
    writer.name("updateMask")
    stringAdapter.toJson(writer, value_.updateMask)
    writer.endObject()
  }
}
