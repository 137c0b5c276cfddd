/*
 * Builds a Moshi polymorphic factory that decodes ApiServiceDevice JSON by the string in its
 * deviceType field, with one label per subtype added by looping over every DeviceType. Objects
 * whose label matches none of these labels go to a fallback adapter, which reads them as
 * ApiServiceDevice.Unknown.
 */
package app.api.json

import app.api.DeviceType
import com.galbelia.api.ApiServiceDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object DeviceTypeAdapters {

    fun createDeviceAdapterFactory(): PolymorphicJsonAdapterFactory<ApiServiceDevice> {
        var factory = PolymorphicJsonAdapterFactory.of(ApiServiceDevice::class.java, "deviceType")
            .withFallbackJsonAdapter(DeviceTypeFallbackAdapter)
        for (type: DeviceType in DeviceType.values()) {
            // withSubtype returns a new factory rather than changing this one, so each result is
            // assigned back. The when covers the whole enum, so a new DeviceType without a branch
            // does not compile.
            factory = when (type) {
                DeviceType.SMARTSOCK -> factory.withSubtype(
                    ApiServiceDevice.Sock::class.java,
                    "DEVICE_TYPE_SMARTSOCK"
                )

                DeviceType.SMARTSOCK3 -> factory.withSubtype(
                    ApiServiceDevice.SockV3::class.java,
                    "DEVICE_TYPE_SMARTSOCK3"
                )

                // Three labels read into PrileNix; labels must stay distinct even when the
                // subtype repeats.
                DeviceType.SMARTSOCK3_MEDICAL -> {
                    factory.withSubtype(
                        ApiServiceDevice.PrileNix::class.java,
                        "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD"
                    )
                }

                DeviceType.SMARTSOCK4_MEDICAL -> {
                    factory.withSubtype(
                        ApiServiceDevice.PrileNix::class.java,
                        "DEVICE_TYPE_SMARTSOCK4_DREAMSAMD"
                    )
                }

                DeviceType.PRILENIX -> {
                    factory.withSubtype(
                        ApiServiceDevice.PrileNix::class.java,
                        "DEVICE_TYPE_SMARTSOCK3_SLEEP"
                    )
                }

                DeviceType.CAMERA -> factory.withSubtype(
                    ApiServiceDevice.Camera::class.java,
                    "DEVICE_TYPE_CAMERA"
                )

                DeviceType.CAMERA_V2 -> factory.withSubtype(
                    ApiServiceDevice.CameraV2::class.java,
                    "DEVICE_TYPE_CAMERA2"
                )

                // UNKNOWN adds no label, so an unlisted label such as DEVICE_TYPE_X reaches the
                // fallback adapter.
                DeviceType.UNKNOWN -> factory
            }
        }
        return factory
    }

    private object DeviceTypeFallbackAdapter : JsonAdapter<Any>() {

        /**
         * Walks the whole object and only checks whether deviceType holds a string. For example,
         * {"deviceType":"DEVICE_TYPE_X","id":1} gives Unknown, while a numeric deviceType gives
         * null.
         */
        override fun fromJson(reader: JsonReader): Any? {
            reader.beginObject()
            var result: Any? = null
            while (true) {
                when (reader.peek()) {
                    // The value after a name is not read here; the next pass of the loop reads it
                    // through readJsonValue.
                    JsonReader.Token.NAME -> when (reader.nextName()) {
                        "deviceType" -> if (reader.peek() == JsonReader.Token.STRING) {
                            result = ApiServiceDevice.Unknown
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
            // With serializeNulls off, Moshi drops a null that follows an object name together
            // with that name, so the field is left out. The caller's setting is put back
            // afterwards.
            writer.serializeNulls = false
            writer.nullValue()
            writer.serializeNulls = serializeNulls
        }
    }
}
