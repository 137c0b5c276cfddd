/*
 * Converts ApiCreateAccountRequest to and from a JSON object that holds an account and a password.
 * fromJson fills two locals from known keys and skips unknown ones. Only after endObject does it
 * check that both values arrived, so absent or null values raise Moshi's JsonDataException. The
 * nested account is delegated to whatever adapter the Moshi instance supplies for ApiAccount.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiCreateAccountRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateAccountRequest>() {
  /**
   * Index 0 is account and 1 is password, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "password")

  private val accountAdapter: JsonAdapter<ApiAccount> =
      moshi.adapter(ApiAccount::class.java, emptySet(), "account")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "password")

  override fun fromJson(reader: JsonReader): ApiCreateAccountRequest {
    var account: ApiAccount? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> account = accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
            "account", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, and neither has a default value.
    return ApiCreateAccountRequest(
        account = account ?: throw Util.missingProperty("account", "account", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  /**
   * Always writes account before password, whatever order the keys had in the input.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCreateAccountRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account")
    accountAdapter.toJson(writer, value_.account)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * The capacity of 45 is 21 + 23 + 1, the length of
   * GeneratedJsonAdapter(ApiCreateAccountRequest).
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiCreateAccountRequest").append(')') }
}
