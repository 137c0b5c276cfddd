/*
 * Converts ApiProfile.Pregnancy to and from a JSON object with thirteen named properties, using
 * Moshi adapters fetched once when the adapter is built. fromJson reads keys in any order, records
 * each value and clears one mask bit per key seen. After the object closes, the mask chooses
 * between the direct constructor, used when every key appeared, and the cached synthetic defaults
 * constructor, which fills in declared defaults for missing keys. toJson writes all thirteen
 * properties in the order of the options list.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

internal class ApiProfile_PregnancyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProfile.Pregnancy>() {
  /**
   * A key's position here is its when branch and its mask bit; for example, pregnancyStatus is 11
   * and clears bit 11 (0x800). Reordering one list without the others would store values under the
   * wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "birthdate", "dueDate",
      "profileType", "createTime", "updateTime", "babyNickname", "dueDateConfirmed", "firstName",
      "lastName", "pregnancyRisks", "pregnancyStatus", "priorPregnancyCount")

  /**
   * A single String adapter serves name, babyNickname, firstName and lastName. A single LocalDate
   * adapter serves all four date properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "birthdate")

  private val profileTypeAdapter: JsonAdapter<ApiProfile.ProfileType> =
      moshi.adapter(ApiProfile.ProfileType::class.java, emptySet(), "profileType")

  /**
   * Boxed Boolean, so an explicit null for dueDateConfirmed is stored rather than rejected. Unlike
   * nicuStay in the Child adapter, no key here throws on null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "dueDateConfirmed")

  private val riskSetAdapter: JsonAdapter<Set<ApiProfile.PregnancyRisk>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, ApiProfile.PregnancyRisk::class.java),
      emptySet(), "pregnancyRisks")

  private val statusAdapter: JsonAdapter<ApiProfile.PregnancyStatus> =
      moshi.adapter(ApiProfile.PregnancyStatus::class.java, emptySet(), "pregnancyStatus")

  /**
   * Boxed Int, so a null priorPregnancyCount can be held and passed to the constructor.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priorPregnancyCount")

  /**
   * Filled on the first partial object and reused afterward. The volatile write makes it visible
   * across threads.
   */
  @Volatile
  private var constructorCache: Constructor<ApiProfile.Pregnancy>? = null

  override fun fromJson(reader: JsonReader): ApiProfile.Pregnancy {
    var name: String? = null
    var birthdate: LocalDate? = null
    var dueDate: LocalDate? = null
    var profileType: ApiProfile.ProfileType? = null
    var createTime: LocalDate? = null
    var updateTime: LocalDate? = null
    var babyNickname: String? = null
    var dueDateConfirmed: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var pregnancyRisks: Set<ApiProfile.PregnancyRisk>? = null
    var pregnancyStatus: ApiProfile.PregnancyStatus? = null
    var priorPregnancyCount: Int? = null
    // Every bit starts set. JSON with only dueDate and pregnancyStatus clears bits 2 and 11,
    // leaving 0xfffff7fb.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options returns -1 and is skipped, so extra keys never fail parsing.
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
          createTime = localDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          updateTime = localDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          babyNickname = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          dueDateConfirmed = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          firstName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          lastName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          pregnancyRisks = riskSetAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          pregnancyStatus = statusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          priorPregnancyCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly the low thirteen bits cleared, which happens only when all thirteen
    // keys appeared. The 0xfffff7fb example takes the reflective branch.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiProfile.Pregnancy(
        name = name,
        birthdate = birthdate,
        dueDate = dueDate,
        profileType = profileType,
        createTime = createTime,
        updateTime = updateTime,
        babyNickname = babyNickname,
        dueDateConfirmed = dueDateConfirmed,
        firstName = firstName,
        lastName = lastName,
        pregnancyRisks = pregnancyRisks,
        pregnancyStatus = pregnancyStatus,
        priorPregnancyCount = priorPregnancyCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ApiProfile.Pregnancy> = this.constructorCache ?:
          ApiProfile.Pregnancy::class.java.getDeclaredConstructor(String::class.java,
          LocalDate::class.java, LocalDate::class.java, ApiProfile.ProfileType::class.java,
          LocalDate::class.java, LocalDate::class.java, String::class.java, Boolean::class.javaObjectType,
          String::class.java, String::class.java, Set::class.java, ApiProfile.PregnancyStatus::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }
      // Kotlin gives each parameter whose mask bit is set its declared default and ignores the
      // value passed for it. The trailing null fills the marker parameter.
      val instance: ApiProfile.Pregnancy = localConstructor.newInstance(
          name,
          birthdate,
          dueDate,
          profileType,
          createTime,
          updateTime,
          babyNickname,
          dueDateConfirmed,
          firstName,
          lastName,
          pregnancyRisks,
          pregnancyStatus,
          priorPregnancyCount,
          mask0,
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiProfile.Pregnancy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order whether or not they appeared when read. Whether a null
    // value is written is left to its adapter and to the writer.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("birthdate")
    localDateAdapter.toJson(writer, value_.birthdate)
    writer.name("dueDate")
    localDateAdapter.toJson(writer, value_.dueDate)
    writer.name("profileType")
    profileTypeAdapter.toJson(writer, value_.profileType)
    writer.name("createTime")
    localDateAdapter.toJson(writer, value_.createTime)
    writer.name("updateTime")
    localDateAdapter.toJson(writer, value_.updateTime)
    writer.name("babyNickname")
    stringAdapter.toJson(writer, value_.babyNickname)
    writer.name("dueDateConfirmed")
    booleanAdapter.toJson(writer, value_.dueDateConfirmed)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("pregnancyRisks")
    riskSetAdapter.toJson(writer, value_.pregnancyRisks)
    writer.name("pregnancyStatus")
    statusAdapter.toJson(writer, value_.pregnancyStatus)
    writer.name("priorPregnancyCount")
    integerAdapter.toJson(writer, value_.priorPregnancyCount)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for "ApiProfile.Pregnancy" and 1
   * for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiProfile.Pregnancy").append(')')
      }
}
