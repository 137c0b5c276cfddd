package app.remote

import com.galbelia.owletcore.firebase.Reference

/**
 * @param service The service that contains the device
 * @param device The device that was registered
 */
data class RegisteredDevice(val service: Reference.Service, val device: Reference.Device)
