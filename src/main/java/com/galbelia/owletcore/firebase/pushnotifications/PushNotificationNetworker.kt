/*
 * Maps any non-null string to the fixed value PUSH_TOKEN_TYPE_FCM, and null to null.
 */
package com.galbelia.owletcore.firebase.pushnotifications

val String?.tokenType: String?
    get() = this?.let {"PUSH_TOKEN_TYPE_FCM"}
