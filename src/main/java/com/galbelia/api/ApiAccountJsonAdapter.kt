/*
 * Converts ApiAccount to and from a JSON object with Moshi. fromJson matches each key against
 * options, decodes its value with the LocalDate adapter or the shared String adapter, and clears
 * one bit of mask0 for each field it sees. The final mask picks the builder: the primary
 * constructor, or the defaults-aware constructor, which is found by reflection and then cached.
 * toJson writes all seven fields in the same order as options.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.time.LocalDate

internal class ApiAccountJsonAdapter(
  moshi: Moshi
 ) : JsonAdapter<ApiAccount>() {
 	/**
 	 * The key order here fixes the indexes that selectName returns, and the when branches in
 	 * fromJson and their mask bits depend on them: index n clears bit 1 shl n.
 	 */
 	private val options: JsonReader.Options = JsonReader.Options.of("birthdate", "email", "givenName",
 			"familyName", "name", "phoneNumber", "phoneNumberLegacy")
 	private val birthdateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(),
 			"birthdate")
 	/**
 	 * One String adapter serves all six string fields.
 	 */
 	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

 	@Volatile
 	private var constructorRef: Constructor<ApiAccount>? = null
  	override fun fromJson(reader: JsonReader): ApiAccount {
    reader.beginObject()
    var birthdate: LocalDate? = null
    var email: String? = null
    var givenName: String? = null
    var familyName: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var phoneNumberLegacy: String? = null
    // Starts with every bit set, and bit n is cleared when key n is read, so a bit left set marks
    // a field absent from the JSON. Duplicate keys clear the same bit again, and the later value
    // wins.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      	0 -> {
      		birthdate = birthdateAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000001.inv()
      	}
      	1 -> {
      		email = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000002.inv()
      	}
      	2 -> {
      		givenName = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000004.inv()
      	}
      	3 -> {
      		familyName = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000008.inv()
      	}
      	4 -> {
      		name = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000010.inv()
      	}
      	5 -> {
      		phoneNumber = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000020.inv()
      	}
      	6 -> {
      		phoneNumberLegacy = stringAdapter.fromJson(reader)
      		mask0 = mask0 and 0x00000040.inv()
      	}
      	-1 -> {
      		// Unknown name, skip it.
      		reader.skipName()
      		// Unknown keys are consumed whole, value included, so the reader stays in step for the
      		// next name.
      		reader.skipValue()
      	}
      }
    }
    reader.endObject()
    // 0xffffff80 means all seven low bits are cleared, so every key was present and the values go
    // straight to the primary constructor. For example, JSON holding only email leaves mask0 at
    // 0xfffffffd, which takes the else path.
    if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ApiAccount(
        birthdate = birthdate,
        email = email,
        givenName = givenName,
        familyName = familyName,
        name = name,
        phoneNumber = phoneNumber,
        phoneNumberLegacy = phoneNumberLegacy
      )
    } else {
      // This constructor takes the seven values, then the mask, then a marker. Each set mask bit
      // makes that parameter take its declared default, which is null here, instead of the value
      // passed in.
      val localConstructor: Constructor<ApiAccount> = this.constructorRef ?:
          ApiAccount::class.java.getDeclaredConstructor(LocalDate::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        birthdate,
        email,
        givenName,
        familyName,
        name,
        phoneNumber,
        phoneNumberLegacy,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiAccount?) {
    if (value_ == null) {
      // A null top-level value is rejected, so callers that need to write null must wrap the
      // adapter with nullSafe().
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
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("phoneNumberLegacy")
    stringAdapter.toJson(writer, value_.phoneNumberLegacy)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiAccount").append(')')
    }
  }
