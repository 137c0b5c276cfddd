/*
 * Converts NpsSurveyRequest to and from JSON with Moshi and hands the nested npsResponse object to
 * the adapter Moshi supplies for NpsResponseRequest. Reading requires npsResponse and keeps the
 * newly generated requestId when the JSON has none. Writing emits both fields every time.
 */
package com.leanplum.appinbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NpsSurveyRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NpsSurveyRequest>() {
  /**
   * selectName returns 0 for npsResponse and 1 for requestId, which matches the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("npsResponse", "requestId")

  private val npsResponseRequestAdapter: JsonAdapter<NpsResponseRequest> =
      moshi.adapter(NpsResponseRequest::class.java, emptySet(), "npsResponse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NpsSurveyRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NpsSurveyRequest {
    var npsResponse: NpsResponseRequest? = null
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws, unlike a missing key, which fails only after the object ends.
        0 -> npsResponse = npsResponseRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("npsResponse", "npsResponse", reader)
        1 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NpsSurveyRequest(
        npsResponse = npsResponse ?: throw Util.missingProperty("npsResponse", "npsResponse",
            reader)
    ).also {
        // Without a requestId in the JSON, the random UUID from construction stays, so two parses
        // of the same input get different ids.
        it.requestId = requestId ?: it.requestId
    }
  }

  override fun toJson(writer: JsonWriter, value_: NpsSurveyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("npsResponse")
    npsResponseRequestAdapter.toJson(writer, value_.npsResponse)
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }
}
