/*
 * Classifies a camera's humidity and temperature readings into levels. Each reading is compared
 * with the thresholds from the camera's low and high alert notification settings, or with fixed
 * defaults when a setting or threshold is absent. The file also holds the unit and power-state
 * conversions that these checks rely on.
 */
package app.climate

import camera.CameraEvent.EventNotificationEvent
import camera.CameraEvent.HumidityEvent
import camera.CameraEvent.TemperatureEvent
import camera.EventType
import camera.LiveCamera
import camera.PowerState

val LiveCamera.humidityRange: HumidityLevel
    get() {
        // If there is no humidity reading, the result is Unknown. A missing alert or a null
        // threshold falls back to 10 for the low bound and 90 for the high bound.
        val humidity = property(HumidityEvent::class) as? HumidityEvent ?: return HumidityLevel.Unknown
        val lowHumidity = property(EventType.LowHumidity.classType) as? EventNotificationEvent ?: null
        val threshold1 = lowHumidity?.settings?.threshold ?: 10
        val highHumidity = property(EventType.HighHumidity.classType) as? EventNotificationEvent ?: null
        val threshold2 = highHumidity?.settings?.threshold ?: 90
        return when {
            !humidity.isValid() -> HumidityLevel.Unknown
            // Validity is checked before the thresholds. Both bounds are exclusive, so with the
            // defaults, 90 is JustRight, 91 is Humid and 9 is Dry.
            humidity.humidityPercent > threshold2 -> HumidityLevel.Humid
            humidity.humidityPercent < threshold1 -> HumidityLevel.Dry
            else -> HumidityLevel.JustRight
        }
    }

val LiveCamera.temperatureRange: TemperatureLevel
    get() =
        (property(TemperatureEvent::class) as? TemperatureEvent)?.let {
            val lowTemp = property(EventType.LowTemp.classType) as? EventNotificationEvent ?: null
            // The thresholds are compared directly with tempCelsius, with defaults of 16 and 26. A
            // missing temperature reading makes the elvis at the end yield Unknown.
            val threshold1 = lowTemp?.settings?.threshold ?: 16
            val highTemp = property(EventType.HighTemp.classType) as? EventNotificationEvent ?: null
            val threshold2 = highTemp?.settings?.threshold ?: 26

            when {
                !it.isValid() -> TemperatureLevel.Unknown
                it.tempCelsius > threshold2 -> TemperatureLevel.Hot
                it.tempCelsius < threshold1 -> TemperatureLevel.Cold
                else -> TemperatureLevel.JustRight
            }
        } ?: TemperatureLevel.Unknown

val PowerState.toBool
    get() =
        when (this) {
            PowerState.On -> true
            PowerState.Off -> false
        }

val Boolean.toState
    get() =
        when (this) {
            true -> PowerState.On
            false -> PowerState.Off
        }

/**
 * The check is done in Fahrenheit. For example, -1 gives 30.2 and passes, while -2 gives 28.4 and
 * fails, so valid Celsius values run from -1 to 93, since 94 gives 201.2.
 */
fun TemperatureEvent.isValid() = tempCelsius.toFahrenheitDouble > 30 && tempCelsius.toFahrenheitDouble < 200

/**
 * Accepts 0 to 100 inclusive.
 */
fun HumidityEvent.isValid() = humidityPercent >= 0 && humidityPercent < 101

/**
 * Integer division truncates toward zero, so 100 gives 340/9 = 37, and 31 gives -5/9 = 0.
 */
val Int.fahrenheitToCelsius get() = (this - 32) * 5 / 9


val Int.toFahrenheitDouble get() = this * 9.0 / 5.0 + 32
/**
 * toLong drops the fraction, so 21 gives 69.8 and then 69, and -18 gives -0.4 and then 0.
 */
val Int.toFahrenheitRounded get() = toFahrenheitDouble.toLong()

// The forms in which the camera code calls the conversions above.
@JvmName("powerStateToBool")
fun getToBool(state: PowerState) = state.toBool

@JvmName("powerStateToBoolOf")
fun PowerState.getToBool() = toBool

@JvmName("booleanToState")
fun getToState(value: Boolean) = value.toState

@JvmName("booleanToStateOf")
fun Boolean.getToState() = toState

@JvmName("fahrenheitToCelsiusOf")
fun Int.getFahrenheitToCelsius() = fahrenheitToCelsius

@JvmName("toFahrenheitDoubleOf")
fun Int.getToFahrenheitDouble() = toFahrenheitDouble

@JvmName("toFahrenheitRoundedOf")
fun getToFahrenheitRounded(value: Int) = value.toFahrenheitRounded

@JvmName("temperatureRangeOf")
fun LiveCamera.getTemperatureRange() = temperatureRange

@JvmName("humidityRangeOf")
fun LiveCamera.getHumidityRange() = humidityRange
