/*
 * A closed set of service kinds: the first three carry a mutable aylaId, while the camera kinds
 * are singleton objects.
 */
package com.galbelia.owletcore.firebase.objects

sealed class ServiceType {
    class SmartSock(var aylaId: String = "") : ServiceType()
    class SmartSock3(var aylaId: String = "") : ServiceType()
    class PrileNix(var aylaId: String = "") : ServiceType()
    object Camera : ServiceType()
    object CameraV2 : ServiceType()
}
