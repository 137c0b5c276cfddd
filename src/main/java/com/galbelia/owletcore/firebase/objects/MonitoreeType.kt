/*
 * Distinguishes a monitored child from a mom, each with its Firebase string.
 */
package com.galbelia.owletcore.firebase.objects

enum class MonitoreeType(val firebaseValue: String) {
    Child("child"),
    Mom("mom")
}
