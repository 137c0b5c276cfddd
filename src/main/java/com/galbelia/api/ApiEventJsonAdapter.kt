/*
 * Converts ApiEvent to and from JSON with Moshi, passing each property to a per-type adapter that
 * is fetched from the Moshi instance when the adapter is constructed. Reading matches keys to
 * options by index and collects values in locals. It also records which defaultable properties
 * appeared in a bitmask. If every one of them appeared, the primary constructor is called.
 * Otherwise the Kotlin default-argument constructor is looked up by reflection, cached and given
 * the mask. Writing emits all thirteen keys in the same order as options.
 */
package com.galbelia.api

import app.api.DeviceType
import app.api.ServiceType2 as ServiceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class ApiEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiEvent>() {
  /**
   * The key order here fixes the indices that selectName returns, so the when branches in fromJson
   * must stay aligned with this list; inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "profile", "eventTime",
      "startTime", "endTime", "isDiscrete", "eventType", "notes", "deviceType", "isUserModified",
      "profileType", "service", "serviceType")

  /**
   * Shared by name, endTime, notes and service, which are all read as nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Same String type as stringAdapter, used for profile and startTime; a null result for either is
   * rejected where it is read.
   */
  private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "profile")

  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "eventTime")

  /**
   * Shared by isDiscrete and isUserModified. Their false starting values in fromJson are only
   * placeholders, because an absent key leaves its mask bit set and the constructor default
   * applies instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDiscrete")

  private val eventTypeAdapter: JsonAdapter<ApiEvent.EventType> =
      moshi.adapter(ApiEvent.EventType::class.java, emptySet(), "eventType")

  private val deviceTypeAdapter: JsonAdapter<DeviceType?> =
      moshi.adapter(DeviceType::class.java, emptySet(), "deviceType")

  private val profileTypeAdapter: JsonAdapter<ApiProfile.ProfileType?> =
      moshi.adapter(ApiProfile.ProfileType::class.java, emptySet(), "profileType")

  private val serviceTypeAdapter: JsonAdapter<ServiceType?> =
      moshi.adapter(ServiceType::class.java, emptySet(), "serviceType")

  /**
   * Holds the default-argument constructor after its first lookup. Volatile makes a reference
   * stored by one thread visible to others, but concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiEvent>? = null

  /**
   * The required keys profile, startTime and eventType carry no mask bit. A null read for one of
   * them throws unexpectedNull at once, and its absence throws missingProperty after endObject. A
   * repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ApiEvent {
    var name: String? = null
    var profile: String? = null
    var eventTime: LocalDate? = null
    var startTime: String? = null
    var endTime: String? = null
    var isDiscrete: Boolean = false
    var eventType: ApiEvent.EventType? = null
    var notes: String? = null
    var deviceType: DeviceType? = null
    var isUserModified: Boolean = false
    var profileType: ApiProfile.ProfileType? = null
    var service: String? = null
    var serviceType: ServiceType? = null
    // Each cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its value, so the reader lands on the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          // Bit positions equal constructor parameter positions: name is parameter 0, so its bit
          // is 1, and eventTime is parameter 2, so its bit is 4. Required parameters 1, 3 and 6
          // get no bit.
          mask0 = mask0 and 1.inv()
        }
        1 -> profile = requiredStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)
        2 -> {
          eventTime = localDateAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> startTime = requiredStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startTime", "startTime", reader)
        4 -> {
          endTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          isDiscrete = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isDiscrete", "isDiscrete", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> eventType = eventTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventType", "eventType", reader)
        7 -> {
          notes = stringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          deviceType = deviceTypeAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          isUserModified = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isUserModified", "isUserModified", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          profileType = profileTypeAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          service = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          serviceType = serviceTypeAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used directly.
    if (mask0 == -8118) {
      // -8118 is -1 with bits 0, 2, 4, 5, 7, 8, 9, 10, 11 and 12 cleared, and those bits sum to
      // 8117. If only name were missing, mask0 would be -8117 and the else branch would run.
      return ApiEvent(name, profile ?: throw Util.missingProperty("profile", "profile", reader),
          eventTime, startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime, isDiscrete,
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader), notes,
          deviceType, isUserModified, profileType, service,
          serviceType)
    } else {
      // The synthetic constructor takes the thirteen properties, then the mask, then a marker
      // argument passed as null. Set bits in the mask tell Kotlin which parameters take their
      // declared defaults.
      val localConstructor = constructorRef ?:
          ApiEvent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          LocalDate::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          ApiEvent.EventType::class.java, String::class.java, DeviceType::class.java,
          Boolean::class.javaPrimitiveType, ApiProfile.ProfileType::class.java, String::class.java,
          ServiceType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      return localConstructor.newInstance(
          name,
          profile ?: throw Util.missingProperty("profile", "profile", reader),
          eventTime,
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime,
          isDiscrete,
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          notes,
          deviceType,
          isUserModified,
          profileType,
          service,
          serviceType,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key in options order whatever its value, and leaves null handling for optional
   * fields to each property adapter and the writer.
   */
  override fun toJson(writer: JsonWriter, value_: ApiEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("profile")
    requiredStringAdapter.toJson(writer, value_.profile)
    writer.name("eventTime")
    localDateAdapter.toJson(writer, value_.eventTime)
    writer.name("startTime")
    requiredStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("isDiscrete")
    booleanAdapter.toJson(writer, value_.isDiscrete)
    writer.name("eventType")
    eventTypeAdapter.toJson(writer, value_.eventType)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("deviceType")
    deviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.name("isUserModified")
    booleanAdapter.toJson(writer, value_.isUserModified)
    writer.name("profileType")
    profileTypeAdapter.toJson(writer, value_.profileType)
    writer.name("service")
    stringAdapter.toJson(writer, value_.service)
    writer.name("serviceType")
    serviceTypeAdapter.toJson(writer, value_.serviceType)
    writer.endObject()
  }

  /**
   * The capacity of 30 is the length of GeneratedJsonAdapter(ApiEvent): 21 plus 8 plus 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiEvent").append(')')
  }
}
