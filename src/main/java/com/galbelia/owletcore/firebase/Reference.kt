package com.galbelia.owletcore.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseReference
import com.galbelia.owletcore.firebase.managers.getDatabase

/**
 * Maps each Reference to its database node, or null when the app has no database. For example, a
 * TipId with age 3 gives "tips/Age/3". The when has no else, so every new Reference subtype needs
 * a branch here.
 */
fun Reference.getDatabaseReference(firebaseApp: FirebaseApp): DatabaseReference? =
    firebaseApp.getDatabase()?.reference?.run {
        when (this@getDatabaseReference) {
            is Reference.AppLogging -> child("appLogging")
            is Reference.User -> child("accountUsers")?.child(this@getDatabaseReference.id)
            is Reference.Service -> child("services")?.child(this@getDatabaseReference.id)
            is Reference.Monitoree -> child("serviceUsers")?.child(this@getDatabaseReference.id)
            is Reference.Tip -> child("tips")?.child(this@getDatabaseReference.id)
            is Reference.TipId -> child("tips")?.child("Age")?.child(this@getDatabaseReference.age.toString())
            is Reference.Account -> child("accounts")?.child(this@getDatabaseReference.id)
            is Reference.Avatar -> child("serviceUsers")?.child(this@getDatabaseReference.childId)?.child("avatars")
            is Reference.Device -> child("devices")?.child(this@getDatabaseReference.id)
            is Reference.NotificationsHistory -> child("notificationsHistory")?.child(this@getDatabaseReference.id)
        }
    }

/**
 * Compares field by field, and a null other is never equal. Birthdates count as equal when their
 * toLong() values match, or when both are null.
 */
fun Reference.User.properEquals(other: Reference.User?): Boolean {
    return other != null
            && this.id == other.id
            && this.firstName == other.firstName
            && this.lastName == other.lastName
            && this.email == other.email
            && this.phone == other.phone
            && this.birthdate?.toLong() == other.birthdate?.toLong()
}

/**
 * Shared fields are checked first, then subtype fields. If other is a different subtype, the as?
 * cast gives null and the result is false. Any other subtype is compared on shared fields only.
 */
fun Reference.Monitoree.properEquals(other: Reference.Monitoree?): Boolean =
    other != null
            && this.id == other.id
            && this.accountKey == other.accountKey
            && this.type == other.type
            && this.dueDate == other.dueDate
            && this.birthDate == other.birthDate
            && this.firstName == other.firstName
            && this.lastName == other.lastName
            && this.avatars == other.avatars
            && when (this) {
        is Reference.Monitoree.ChildMonitoree -> properEquals(other as? Reference.Monitoree.ChildMonitoree)
        is Reference.Monitoree.MomMonitoree -> properEquals(other as? Reference.Monitoree.MomMonitoree)
        else -> true
    }

fun Reference.Monitoree.ChildMonitoree.properEquals(other: Reference.Monitoree.ChildMonitoree?): Boolean {
    return other != null
            && this.weight == other.weight
            && this.gender == other.gender
            && this.relationship == other.relationship
            && this.races == other.races
            && this.nicuStay == other.nicuStay
}

fun Reference.Monitoree.MomMonitoree.properEquals(other: Reference.Monitoree.MomMonitoree?): Boolean {
    return other != null
            && this.numberPriorPregnancies == other.numberPriorPregnancies
            && this.nickname == other.nickname
            && this.isHighRisk == other.isHighRisk
            && this.highRiskItems == other.highRiskItems
            && this.isDueDateConfirmed == other.isDueDateConfirmed
}

fun Reference.Service.properEquals(other: Reference.Service?): Boolean {
    return other != null
            && this.id == other.id
            && this.accountKey == other.accountKey
            && this.serviceUserKeys == other.serviceUserKeys
            && this.deviceKey == other.deviceKey
            && this.status == other.status
            && this.type == other.type
}

fun Reference.Device.properEquals(other: Reference.Device?): Boolean {
    return other != null
            && this.id == other.id
            && this.accountKey == other.accountKey
            && this.dsn == other.dsn
            && this.active == other.active
            && this.connect == other.connect
            && this.model == other.model
            && this.sdSize == other.sdSize
            && this.streamQuality == other.streamQuality
            && this.version == other.version
            && this.info == other.info
            && this.name == other.name
            && this.aylaEnvironment == other.aylaEnvironment
}

fun Reference.Tip.properEquals(other: Reference.Tip?): Boolean {
    return other != null
            && this.id == other.id
            && this.fromAge == other.fromAge
            && this.toAge == other.toAge
            && this.category == other.category
            && this.fact == other.fact
}

/**
 * Returns the first key in serviceUserKeys, or "" when there are none. With several keys, the one
 * returned depends on the map's iteration order.
 */
val Reference.Service.serviceUserKey: String
    get() = if (serviceUserKeys.isNotEmpty()) serviceUserKeys.keys.first() else ""

/** The same key, in the two call forms the screens use. */
@JvmName("serviceUserKeyOf")
fun Reference.Service.getServiceUserKey(): String = serviceUserKey

@JvmName("serviceUserKeyOfService")
fun getServiceUserKey(service: Reference.Service): String = service.serviceUserKey

@JvmName("databaseReferenceOf")
fun getDatabaseReference(reference: Reference, firebaseApp: FirebaseApp): DatabaseReference? = reference.getDatabaseReference(firebaseApp)
