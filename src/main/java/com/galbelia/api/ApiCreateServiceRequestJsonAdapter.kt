/*
 * Converts ApiCreateServiceRequest to and from JSON with Moshi. fromJson reads the three known
 * keys into locals and records in a bit mask which optional keys appeared. It then calls either
 * the primary constructor or a reflective defaults constructor, so absent fields keep their
 * declared defaults. toJson writes all three keys in a fixed order through the same nested
 * adapters.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCreateServiceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCreateServiceRequest>() {
  /**
   * The positions in this list are the cases in fromJson: 0 is service, 1 is requestId and 2 is
   * registrationToken, while selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("service",
      "requestId",
      "registrationToken")

  private val serviceAdapter: JsonAdapter<ApiService> =
      moshi.adapter(ApiService::class.java, emptySet(), "service")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  @Volatile
  private var constructorRef: Constructor<ApiCreateServiceRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiCreateServiceRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiCreateServiceRequest {
      // Starts with every bit set; a cleared bit means that parameter was read from JSON, and a
      // set bit tells the defaults constructor to use its default.
      var mask0 = -1
      var service: ApiService? = null
      var requestId: String? = null
      var registrationToken: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            service = serviceAdapter.fromJson(reader)
            // An explicit JSON null for service fails here, while a missing service key is caught
            // only after the loop.
            if (service == null) {
                throw Util.unexpectedNull("service", "service", reader)
            }
          }
          1 -> {
              requestId = stringAdapter.fromJson(reader)
              mask0 = mask0 and (1 shl 1).inv()
          }
          2 -> {
              registrationToken = stringAdapter.fromJson(reader)
              mask0 = mask0 and (1 shl 2).inv()
          }
          -1 -> {
            // Unknown keys are skipped along with their values instead of being rejected.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff9 is every bit set except bits 1 and 2, so both optional keys were present; for
      // example, only requestId leaves 0xfffffffd, which takes the reflective path and gives
      // registrationToken its default.
      if (mask0 == 0xfffffff9.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          if (service == null) {
              throw Util.missingProperty("service", "service", reader)
          }
          return ApiCreateServiceRequest(
              service = service,
              requestId = requestId,
              registrationToken = registrationToken
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<ApiCreateServiceRequest> =
              this.constructorRef ?:
              ApiCreateServiceRequest::class.java.getDeclaredConstructor(ApiService::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          return localConstructor.newInstance(
              service ?: throw Util.missingProperty("service", "service", reader), // 0
              requestId, // 1
              registrationToken, // 2
              mask0, // 3
              null // 4
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: ApiCreateServiceRequest?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written, including requestId and registrationToken when they are null.
      writer.beginObject()
      writer.name("service")
      serviceAdapter.toJson(writer, value_.service)
      writer.name("requestId")
      stringAdapter.toJson(writer, value_.requestId)
      writer.name("registrationToken")
      stringAdapter.toJson(writer, value_.registrationToken)
      writer.endObject()
  }
}
