/*
 * Result of getServicesAndDevices, holding services and devices as two separate lists.
 */
package app.remote

import com.galbelia.owletcore.firebase.Reference

data class ServicesAndDevices(
    val services: List<Reference.Service>,
    val devices: List<Reference.Device>
)
