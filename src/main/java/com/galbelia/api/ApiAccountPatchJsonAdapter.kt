/*
 * Reads and writes ApiAccountPatch as a JSON object with the five keys birthdate, email,
 * givenName, familyName and phoneNumber. Decoding collects each value into a local variable and
 * builds the patch only after the object closes, so a key that is absent or explicitly null raises
 * a JsonDataException from Moshi's Util helpers. Encoding always emits all five keys in the same
 * fixed order. One FieldUpdate<String> adapter serves the four string fields, while birthdate uses
 * its own FieldUpdate<LocalDate> adapter.
 */
package com.galbelia.api

import app.api.FieldUpdate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

internal class ApiAccountPatchJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccountPatch>() {
  /**
   * selectName returns the index of the matching name in this list, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("birthdate", "email", "givenName",
      "familyName", "phoneNumber")

  private val birthdateAdapter: JsonAdapter<FieldUpdate<LocalDate>> =
      moshi.adapter(Types.newParameterizedType(FieldUpdate::class.java, LocalDate::class.java),
      emptySet(), "birthdate")

  /**
   * This one adapter handles email, givenName, familyName and phoneNumber, since all four share
   * the FieldUpdate<String> type.
   */
  private val stringAdapter: JsonAdapter<FieldUpdate<String>> =
      moshi.adapter(Types.newParameterizedType(FieldUpdate::class.java, String::class.java),
      emptySet(), "email")

  override fun fromJson(reader: JsonReader): ApiAccountPatch {
    var birthdate: FieldUpdate<LocalDate>? = null
    var email: FieldUpdate<String>? = null
    var givenName: FieldUpdate<String>? = null
    var familyName: FieldUpdate<String>? = null
    var phoneNumber: FieldUpdate<String>? = null
    reader.beginObject()
    // If a key appears more than once in the input, each occurrence overwrites the earlier value,
    // so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> birthdate = birthdateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthdate",
            "birthdate", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        2 -> givenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("givenName",
            "givenName", reader)
        3 -> familyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyName",
            "familyName", reader)
        4 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
            "phoneNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared, which becomes a
    // missing-property error rather than a default value.
    return ApiAccountPatch(
        birthdate = birthdate ?: throw Util.missingProperty("birthdate", "birthdate", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        givenName = givenName ?: throw Util.missingProperty("givenName", "givenName", reader),
        familyName = familyName ?: throw Util.missingProperty("familyName", "familyName", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAccountPatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birthdate")
    birthdateAdapter.toJson(writer, value_.birthdate)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("givenName")
    stringAdapter.toJson(writer, value_.givenName)
    writer.name("familyName")
    stringAdapter.toJson(writer, value_.familyName)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of GeneratedJsonAdapter(ApiAccountPatch), which is 21 +
   * 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiAccountPatch").append(')') }
}
