/*
 * Models the records kept in the realtime database as subclasses of one sealed type and maps each
 * record to its database path. The database mapper fills these classes from snapshots, so
 * constructor fields are vars and unknown keys are skipped. The built-in equals treats two records
 * as the same entity when their ids match, while the properEquals extensions compare field
 * contents to tell whether a record really changed. getDatabaseReference turns a record into its
 * location, mostly using the record's id as the last path segment.
 */
package com.galbelia.owletcore.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseReference
import com.galbelia.owletcore.firebase.managers.getDatabase
import app.state.AccountState
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.ValueEventListener
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.HighRiskItem
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory

sealed class Reference {
    /**
     * Excluded from both reading and writing by the database mapper, so a listener kept on a
     * record is never saved with it.
     */
    @get:Exclude @set:Exclude
    var valueEventListener: ValueEventListener? = null

    /**
     * Every parameter has a default, so Kotlin also emits the no-argument constructor that the
     * mapper needs.
     */
    @IgnoreExtraProperties
    class User(
        var id: String = "",
        var email: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var phone: String = "",
        var country: String = "",
        var state: String = "",
        var city: String = "",
        var zip: String = "",
        var birthdate: Double? = null
    ) : Reference()

    @IgnoreExtraProperties
    class AppLogging(
        var versions: HashMap<String, Boolean> = HashMap()
    ) : Reference()

    @IgnoreExtraProperties
    class Service(
        var id: String = "",
        var accountKey: String = "",
        var serviceUserKeys: HashMap<String, Boolean> = HashMap(),
        var deviceKey: String = "",
        var status: String = "",
        var createdAt: String = "",
        @Deprecated(message ="use serviceType extension function if possible")
        var type: String = ""
    ) : Reference()

    /**
     * Open so the mom and child profiles can extend it; getDatabaseReference matches all three
     * kinds with one branch, so they share the serviceUsers node.
     */
    @IgnoreExtraProperties
    open class Monitoree constructor(
        var id: String = "",
        var type: String = "",
        var accountKey: String = "",
        var dueDate: Double? = null,
        var birthDate: Double? = null,
        var firstName: String = "",
        var lastName: String = "",
        var avatars: HashMap<String, com.galbelia.owletcore.firebase.objects.Avatar>  = HashMap()
    ) : Reference() {

        /**
         * Calls the base constructor with no arguments, so the shared fields are only filled in
         * after construction, as the mapper does.
         */
        class MomMonitoree(
            var numberPriorPregnancies: Int = 0,
            var nickname: String = "",
            var isHighRisk: Boolean = false,
            var highRiskItems: ArrayList<HighRiskItem> = ArrayList(),
            var isDueDateConfirmed: Boolean = false
        ) : Monitoree() {

        }

        class ChildMonitoree(
            var weight: Int? = null,
            var gender: String = "",
            var relationship: String = "",
            var races: ArrayList<String> = ArrayList(),
            var nicuStay: Boolean = false
        ) : Monitoree() {

        }
    }

    @IgnoreExtraProperties
    class Tip(
        var id: String = "",
        var fromAge: Int = 0,
        var toAge: Int = 0,
        var category: String = "",
        var fact: String = ""
    ) : Reference()

    /**
     * Keyed by age rather than by id: getDatabaseReference maps age 3 to tips/Age/3.
     */
    @IgnoreExtraProperties
    class TipId(
        var age: Int,
        var tipId: String = ""
    ) : Reference()

    /**
     * Not a Reference subtype, so it has no listener field, no id-based equals and no database
     * path.
     */
    @IgnoreExtraProperties
    class Link(
        var copy: String = "",
        var url: String = ""
    )

    @IgnoreExtraProperties
    class Account(
        @Exclude
        var id: String = "",
        var serviceKeys: HashMap<String, Boolean> = HashMap(),
        var serviceUserKeys: HashMap<String, Boolean> = HashMap(),
        var careNpsSubmittedAt: String = "",
        var dreamNpsSubmittedAt: String = ""
    ) : Reference()

    @IgnoreExtraProperties
    class Avatar(
        @Exclude
        var childId: String,
        var filename: String,
        var timestamp: Double
    ) : Reference()

    @IgnoreExtraProperties
    class Device(
        @Exclude
        var id: String = "",
        var accountKey: String = "",
        var dsn: String = "",
        var active: Long = 0,
        var connect: String = "",
        var model: String = "",
        var sdSize: Long = 0,
        var streamQuality: String = "",
        var version: String = "",
        var type: String = "",
        var name: String = "",
        var aylaEnvironment: String = ""
    ) : Reference() {
        /**
         * Recomputed from the type string on each read, so it follows any later change to type.
         */
        val info: AccountState get() {
            return DeviceTypeStrings.toDeviceType(
                type
            )
        }
    }

    @IgnoreExtraProperties
    class NotificationsHistory(
        @Exclude
        var id: String = "",
        var accountKey: String = "",
        var serviceNotificationsHistory: HashMap<String, ServiceNotificationsHistory> = HashMap()
    ) : Reference()

    /**
     * For the listed kinds, records match when their ids match, even if every other field differs.
     * A mom profile and a child profile with one id are equal, because both take the Monitoree
     * branch.
     */
    @Exclude
    override fun equals(other: Any?): Boolean {
        return when {
            this is User -> (other as? User)?.id == this.id
            this is Tip -> (other as? Tip)?.id == this.id
            this is Monitoree -> (other as? Monitoree)?.id == this.id
            this is Account -> (other as? Account)?.id == this.id
            this is Service -> (other as? Service)?.id == this.id
            this is Device -> (other as? Device)?.id == this.id
            this is Reference.NotificationsHistory -> (other as? NotificationsHistory)?.id == this.id
            else -> other?.javaClass == this.javaClass
        }
    }

    /**
     * The hash depends only on the runtime class, so it stays the same when id or any field
     * changes while the record sits in a set or map.
     */
    @Exclude
    override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }

}


/**
 * Returns null when getDatabase yields null. Otherwise a Service with id s1 maps to services/s1,
 * and an Avatar with childId c1 maps to serviceUsers/c1/avatars.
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
 * Compares only id, names, email, phone and birth date; country, state, city and zip are ignored.
 * Birth dates are truncated with toLong, so 100.9 and 100.2 match, two nulls match, and a null
 * against a value does not.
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
 * Checks the shared fields first, then calls the subtype overload chosen by the runtime type of
 * this. A child compared with a mom profile fails because the cast gives null, and a plain
 * Monitoree ignores the subtype fields of other.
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

/**
 * Covers only the child fields; the Monitoree overload that calls this checks the shared ones.
 */
fun Reference.Monitoree.ChildMonitoree.properEquals(other: Reference.Monitoree.ChildMonitoree?): Boolean {
    return other != null
            && this.weight == other.weight
            && this.gender == other.gender
            && this.relationship == other.relationship
            && this.races == other.races
            && this.nicuStay == other.nicuStay
}

/**
 * Covers only the mom fields; highRiskItems is compared as an ordered list, so the same items in a
 * different order do not match.
 */
fun Reference.Monitoree.MomMonitoree.properEquals(other: Reference.Monitoree.MomMonitoree?): Boolean {
    return other != null
            && this.numberPriorPregnancies == other.numberPriorPregnancies
            && this.nickname == other.nickname
            && this.isHighRisk == other.isHighRisk
            && this.highRiskItems == other.highRiskItems
            && this.isDueDateConfirmed == other.isDueDateConfirmed
}

/**
 * createdAt is left out, so two snapshots that differ only in creation time count as equal.
 */
fun Reference.Service.properEquals(other: Reference.Service?): Boolean {
    return other != null
            && this.id == other.id
            && this.accountKey == other.accountKey
            && this.serviceUserKeys == other.serviceUserKeys
            && this.deviceKey == other.deviceKey
            && this.status == other.status
            && this.type == other.type
}

/**
 * Compares the derived info instead of the raw type string, so two type strings that
 * DeviceTypeStrings maps to the same value count as equal.
 */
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
 * An empty map gives an empty string. With several keys, the key returned follows HashMap
 * iteration order rather than insertion order.
 */
val Reference.Service.serviceUserKey: String
    get() = if (serviceUserKeys.isNotEmpty()) serviceUserKeys.keys.first() else ""

/** The same key, in the two call forms the screens use. */
@JvmName("serviceUserKeyOf")
fun Reference.Service.getServiceUserKey(): String = serviceUserKey

/**
 * The distinct JVM names keep this function and the extension above apart, since both would
 * otherwise compile to a static getServiceUserKey taking one Service.
 */
@JvmName("serviceUserKeyOfService")
fun getServiceUserKey(service: Reference.Service): String = service.serviceUserKey

/**
 * Without the rename, this would share its JVM signature with the getDatabaseReference extension
 * on Reference above.
 */
@JvmName("databaseReferenceOf")
fun getDatabaseReference(reference: Reference, firebaseApp: FirebaseApp): DatabaseReference? = reference.getDatabaseReference(firebaseApp)
