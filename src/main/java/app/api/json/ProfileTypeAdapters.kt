/*
 * Builds a Moshi polymorphic factory that decodes ApiProfile JSON by its profileType string, the
 * same way DeviceTypeAdapters does for devices. Each ApiProfile.ProfileType adds its label, but
 * UNKNOWN adds none, so unlisted labels reach a fallback that returns ApiProfile.UnknownProfile.
 */
package app.api.json

import com.galbelia.api.ApiProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object ProfileTypeAdapters {

    fun createProfileAdapterFactory(): PolymorphicJsonAdapterFactory<ApiProfile> {
        var factory = PolymorphicJsonAdapterFactory.of(ApiProfile::class.java, "profileType")
            .withFallbackJsonAdapter(ProfileTypeFallbackAdapter)
        // A new ProfileType constant needs a branch here, because the when must cover the whole
        // enum and each withSubtype result replaces the factory.
        for (type: ApiProfile.ProfileType in ApiProfile.ProfileType.values()) {
            factory = when (type) {
                ApiProfile.ProfileType.CHILD -> factory.withSubtype(
                    ApiProfile.Child::class.java,
                    "PROFILE_TYPE_CHILD",
                )

                ApiProfile.ProfileType.PREGNANCY -> factory.withSubtype(
                    ApiProfile.Pregnancy::class.java,
                    "PROFILE_TYPE_PREGNANCY"
                )

                ApiProfile.ProfileType.UNKNOWN -> factory
            }
        }
        return factory
    }

    private object ProfileTypeFallbackAdapter : JsonAdapter<Any>() {

        /**
         * Skips every value of the object and returns UnknownProfile only if profileType holds a
         * string, otherwise null. The value after a name is consumed on the next pass by
         * readJsonValue.
         */
        override fun fromJson(reader: JsonReader): Any? {
            reader.beginObject()
            var result: Any? = null
            while (true) {
                when (reader.peek()) {
                    JsonReader.Token.NAME -> when (reader.nextName()) {
                        "profileType" -> if (reader.peek() == JsonReader.Token.STRING) {
                            result = ApiProfile.UnknownProfile
                        }
                    }

                    JsonReader.Token.END_OBJECT -> {
                        reader.endObject()
                        return result
                    }

                    else -> reader.readJsonValue()
                }
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // This adapter is only meant for reading, but every JsonAdapter has to implement toJson().
            // This writes 'null' to the output stream.
            val serializeNulls = writer.serializeNulls
            // Turning serializeNulls off makes Moshi leave out the field name together with the
            // null when writing inside an object.
            writer.serializeNulls = false
            writer.nullValue()
            writer.serializeNulls = serializeNulls
        }
    }
}
