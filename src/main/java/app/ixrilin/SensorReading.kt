package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Temperature and other sensor readings from the camera
 * @param data raw data received from camera
 */
class SensorReading(private val data: ByteArray) {
    /**
     * The whole array is passed, and its size is given as the length to read.
     */
    private val dataClass = IxrilinMessages.EnvironmentSensorInfo(data, data.size)
    val tempInCelsius = dataClass.temperature_degrees_celcius
    val humidityPercent = dataClass.humidity_precent_rh
    val noiseInDB = dataClass.noise_db
    val brightnessLux = dataClass.brightness_lux
    val wifiRssi = dataClass.wifi_rssi
}
