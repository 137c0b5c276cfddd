/*
 * Converts ApiServicePatch values to and from JSON objects with the keys serviceType and
 * displayName, each handled by an adapter fetched from Moshi at construction. Reading scans the
 * keys in any order, keeps the values in locals and builds the patch only after the closing brace.
 * Both keys are required, and neither may be null. Writing always emits both keys in a fixed
 * order.
 */
package com.galbelia.api

import app.api.FieldUpdate
import app.api.ServiceType2 as ServiceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "CONFLICTING_OVERLOADS", "DEPRECATION",
    "DEPRECATION_ERROR", "OVERLOAD_RESOLUTION_AMBIGUITY", "RedundantVisibilityModifier",
    "SpellCheckingInspection", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER",
    "unused")
class ApiServicePatchJsonAdapter(moshi: Moshi) : JsonAdapter<ApiServicePatch>() {
  /**
   * selectName returns 0 for serviceType and 1 for displayName, following this order, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serviceType", "displayName")

  @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  private val serviceTypeAdapter: JsonAdapter<ServiceType?> = moshi.adapter(ServiceType::class.java,
      emptySet(), "serviceType")

  private val displayNameAdapter: JsonAdapter<FieldUpdate<String>> =
      moshi.adapter(Types.newParameterizedType(FieldUpdate::class.java, String::class.java),
      emptySet(), "displayName")

  override fun fromJson(reader: JsonReader): ApiServicePatch {
    var serviceType: ServiceType? = null
    var displayName: FieldUpdate<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, and a repeated key overwrites the earlier
        // value.
        0 -> serviceType = serviceTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
        1 -> displayName = displayNameAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("displayName", "displayName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported here as missing, which is a separate error from the
    // null check made while reading.
    return ApiServicePatch(
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiServicePatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceType")
    serviceTypeAdapter.toJson(writer, value_.serviceType)
    writer.name("displayName")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }

  /**
   * 37 is the label's exact length: 21 for the prefix, 15 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiServicePatch").append(')')
    }
}
