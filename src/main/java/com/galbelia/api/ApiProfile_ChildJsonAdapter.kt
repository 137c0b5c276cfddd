/*
 * Converts ApiProfile.Child to and from a JSON object with ten named properties, using Moshi
 * adapters fetched once when the adapter is built. fromJson reads keys in any order, stores each
 * value and clears one mask bit per property seen. The mask then decides whether to call the
 * Kotlin constructor directly or to call its synthetic defaults constructor reflectively; that
 * constructor is looked up once and cached. toJson writes all ten properties in a fixed order.
 */
package com.galbelia.api

import app.api.Race2
import app.api.Relationship2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

internal class ApiProfile_ChildJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProfile.Child>() {
  /**
   * selectName returns a key's position in this list, or -1 for an unknown key. That position is
   * also the when branch and the mask bit for the property, so all three must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "birthdate",
      "dueDate", "profileType", "givenName", "gender", "nicuStay", "races", "relationship", "weight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "birthdate")

  private val profileTypeAdapter: JsonAdapter<ApiProfile.ProfileType> =
      moshi.adapter(ApiProfile.ProfileType::class.java, emptySet(), "profileType")

  private val genderAdapter: JsonAdapter<ApiProfile.Gender> =
      moshi.adapter(ApiProfile.Gender::class.java, emptySet(), "gender")

  /**
   * This is looked up for the primitive boolean because nicuStay is non-null. fromJson rejects an
   * explicit JSON null for it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "nicuStay")

  private val raceSetAdapter: JsonAdapter<Set<Race2>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Race2::class.java), emptySet(),
      "races")

  private val relationshipAdapter: JsonAdapter<Relationship2> =
      moshi.adapter(Relationship2::class.java, emptySet(), "relationship")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "weight")

  /**
   * Holds the defaults constructor after its first reflective lookup. If two threads race, each
   * stores an equivalent constructor and either one works.
   */
  @Volatile
  private var constructorCache: Constructor<ApiProfile.Child>? = null

  override fun fromJson(reader: JsonReader): ApiProfile.Child {
    var name: String? = null
    var birthdate: LocalDate? = null
    var dueDate: LocalDate? = null
    var profileType: ApiProfile.ProfileType? = null
    var givenName: String? = null
    var gender: ApiProfile.Gender? = null
    // Starts as false, not null, because the reflective call passes it to a primitive boolean
    // parameter. If the key is absent, its mask bit stays set and the declared default replaces
    // this false.
    var nicuStay: Boolean? = false
    var races: Set<Race2>? = null
    var relationship: Relationship2? = null
    var weight: Double? = null
    // Starts with all bits set, and each property read clears its own bit. A duplicate key only
    // overwrites the value. For example, reading just name and nicuStay clears bits 0 and 6,
    // leaving 0xffffffbe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          birthdate = localDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dueDate = localDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          profileType = profileTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          givenName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          gender = genderAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // An explicit null throws here, which keeps the !! in the direct constructor call from
          // failing.
          nicuStay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nicuStay",
              "nicuStay", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          races = raceSetAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          relationship = relationshipAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          weight = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including nested objects or arrays, so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has exactly the low ten bits cleared, so it means every key appeared. The
    // 0xffffffbe example falls to the reflective branch.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiProfile.Child(
        name = name,
        birthdate = birthdate,
        dueDate = dueDate,
        profileType = profileType,
        givenName = givenName,
        gender = gender,
        nicuStay = nicuStay!!,
        races = races,
        relationship = relationship,
        weight = weight
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ApiProfile.Child> = this.constructorCache ?:
          ApiProfile.Child::class.java.getDeclaredConstructor(String::class.java,
          LocalDate::class.java, LocalDate::class.java, ApiProfile.ProfileType::class.java,
          String::class.java, ApiProfile.Gender::class.java, Boolean::class.javaPrimitiveType,
          Set::class.java, Relationship2::class.java, Double::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // The arguments are the ten values, then the mask (a set bit makes that parameter take its
      // declared default), then null for the marker parameter.
      val instance: ApiProfile.Child = localConstructor.newInstance(
          name,
          birthdate,
          dueDate,
          profileType,
          givenName,
          gender,
          nicuStay,
          races,
          relationship,
          weight,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiProfile.Child?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable values go straight to their adapters, so whether a null is written is left to those
    // adapters and to the writer.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("birthdate")
    localDateAdapter.toJson(writer, value_.birthdate)
    writer.name("dueDate")
    localDateAdapter.toJson(writer, value_.dueDate)
    writer.name("profileType")
    profileTypeAdapter.toJson(writer, value_.profileType)
    writer.name("givenName")
    stringAdapter.toJson(writer, value_.givenName)
    writer.name("gender")
    genderAdapter.toJson(writer, value_.gender)
    writer.name("nicuStay")
    booleanAdapter.toJson(writer, value_.nicuStay)
    writer.name("races")
    raceSetAdapter.toJson(writer, value_.races)
    writer.name("relationship")
    relationshipAdapter.toJson(writer, value_.relationship)
    writer.name("weight")
    doubleAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "ApiProfile.Child" and 1 for
   * ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiProfile.Child").append(')')
      }
}
