/*
 * Converts ApiService to and from JSON with the keys serviceType, device, displayName, name and
 * profiles. Each value goes through a delegate adapter obtained from the Moshi instance at
 * construction. serviceType is required: an explicit null or an absent key makes fromJson throw.
 * The other four keys each clear a mask bit. When all four appear, the constructor is called
 * directly. Otherwise the mask goes to the synthetic defaults constructor, which is found by
 * reflection and cached. toJson writes all five keys in a fixed order.
 */
package com.galbelia.api

import app.api.ServiceType2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiService>() {
    /**
     * The order here fixes the indexes returned by selectName, which the when branches in fromJson
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("serviceType", "device", "displayName", "name", "profiles")

    private val serviceTypeAdapter: JsonAdapter<ServiceType2> =
        moshi.adapter<ServiceType2>(ServiceType2::class.java, emptySet(), "serviceType")

    private val deviceAdapter: JsonAdapter<ApiServiceDevice?> =
        moshi.adapter<ApiServiceDevice?>(ApiServiceDevice::class.java, emptySet(), "device")

    /**
     * One String adapter serves both displayName and name. The field name passed to Moshi only
     * labels this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "displayName")

    /**
     * Kotlin generics are erased at runtime, so the Set of String type is built explicitly for
     * Moshi to resolve.
     */
    private val profilesAdapter: JsonAdapter<Set<String>?> = moshi.adapter<Set<String>?>(
        Types.newParameterizedType(
            MutableSet::class.java,
            String::class.java
        ), emptySet(), "profiles"
    )

    @Volatile
    private var cachedConstructor: Constructor<ApiService>? = null

    override fun toString(): String {
        // 32 is exactly the length of "GeneratedJsonAdapter(ApiService)".
        val sb = StringBuilder(32)
        return sb.append("GeneratedJsonAdapter(").append("ApiService").append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): ApiService {
        var serviceType: ServiceType2? = null
        var device: ApiServiceDevice? = null
        var displayName: String? = null
        var name: String? = null
        var profiles: Set<String>? = null
        // Bits 1 to 4 stand for device, displayName, name and profiles. Bit 0 is never cleared,
        // because serviceType is required and is checked separately rather than given a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for serviceType fails right away with unexpectedNull,
                    // unlike the other keys, which accept null.
                    serviceType = serviceTypeAdapter.fromJson(reader)
                    if (serviceType == null) {
                        throw Util.unexpectedNull("serviceType", "serviceType", reader)
                    }
                }

                1 -> {
                    device = deviceAdapter.fromJson(reader)
                    // A null device read from JSON still clears bit 1, so it overrides any
                    // default.
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    displayName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    profiles = profilesAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 has bits 1 to 4 clear and bit 0 set. Reading device and name only, for
        // example, gives 0xfffffff5, which takes the reflective path so that displayName and
        // profiles get their defaults.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiService(
                serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
                device = device,
                displayName = displayName,
                name = name,
                profiles = profiles,
            )
        }
        val localConstructor: Constructor<ApiService>? = this.cachedConstructor
        return if (localConstructor == null) {
            // The parameter types follow the erased constructor: profiles appears as the raw Set
            // type, then come the int mask and the marker type.
            val constructor = ApiService::class.java.getDeclaredConstructor(
                ServiceType2::class.java,
                ApiServiceDevice::class.java,
                String::class.java,
                String::class.java,
                MutableSet::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Concurrent first calls may repeat this lookup, and @Volatile publishes the stored
            // constructor to other threads.
            this.cachedConstructor = constructor
            constructor.newInstance(
                serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
                device, displayName, name, profiles, mask0, null
            )
        } else {
            localConstructor.newInstance(
                serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
                device, displayName, name, profiles, mask0, null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiService?) {
        if (value_ == null) {
            // Only a non-null ApiService can be written. A caller that needs null must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("serviceType")
        // serviceType is written first. The nullable fields after it are handed to their adapters
        // even when null, and the writer decides whether a null is emitted.
        serviceTypeAdapter.toJson(writer, value_.serviceType)

        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)

        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("profiles")
        profilesAdapter.toJson(writer, value_.profiles)

        writer.endObject()
    }
}
