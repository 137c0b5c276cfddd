/*
 * Converts between API model objects (accounts, profiles, services, tips, sleep windows, events)
 * and the Reference objects and domain types that the rest of the client uses. Most of the
 * functions are one-way `when` mappings between parallel enums or sealed values, plus the stored
 * string values of the Reference-side types. The builders such as `ApiProfile.toReference` and
 * `ApiService.toReference` combine those small mappings and replace missing API fields with empty
 * strings, zero or false. Dates cross the boundary as UTC midnight in epoch seconds held in a
 * Double, and the birthdate helpers read that form back.
 */
package com.galbelia.owletcore.account.api

import app.sleep.event.Event2
import app.sleep.event.SleepWindow
import app.state.AccountState

import app.api.DeviceType
import app.api.Race2
import app.api.Relationship2
import app.api.ResourcePath
import app.api.ServiceType2
import app.api.TipCategory2
import app.api.lastPathSegment

import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiEvent
import com.galbelia.api.ApiProfile
import com.galbelia.api.ApiService
import com.galbelia.api.ApiSleepWindow
import com.galbelia.api.ApiTip
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.HighRiskItem
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.firebase.objects.TipCategory

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

import kotlin.math.roundToInt

/**
 * The `when` has no else branch, so adding a DeviceType constant stops compilation until it is
 * mapped. UNKNOWN yields "", the same value callers store when the device type is null.
 */
private fun DeviceType.toReferenceString() = when (this) {
    DeviceType.SMARTSOCK3 -> "smartSock3"
    DeviceType.SMARTSOCK -> "smartSock"
    DeviceType.CAMERA -> "owletCam"
    DeviceType.CAMERA_V2 -> "owletCam2"
    DeviceType.PRILENIX -> "smartSock3Sleep"
    DeviceType.SMARTSOCK3_MEDICAL -> "smartSock3DreamSamd"
    DeviceType.SMARTSOCK4_MEDICAL -> "smartSock4DreamSamd"
    DeviceType.UNKNOWN -> ""
}

public fun Reference.Device.getApiServiceType(): ServiceType2 {
    return when (info) {
        is AccountState.ApiVersionState -> ServiceType2.SOCK
        is AccountState.PlanState -> ServiceType2.CAMERA
        else -> ServiceType2.UNKNOWN
    }
}

/**
 * The fractional part of the stored seconds is dropped before the date is taken in UTC. For
 * example, 86399.9 becomes 86399, giving 1970-01-01, while 86400.0 gives 1970-01-02. A null
 * birthdate returns null.
 */
public fun Reference.User.birthdateToLocalDate(): LocalDate? = birthdate?.let {
    Instant.ofEpochSecond(it.toDouble().toLong())
        .atZone(ZoneOffset.UTC)
        .toLocalDate()
}

/**
 * Non-null counterpart of the User version; it also truncates the seconds to a Long before taking
 * the UTC date.
 */
public fun Double.birthdateToLocalDate(): LocalDate = this.let { seconds ->
    Instant.ofEpochSecond(seconds.toLong())
        .atZone(ZoneOffset.UTC)
        .toLocalDate()
}

/**
 * Divides, rounds to the nearest integer (ties go up), then widens back to Double. For example,
 * 3450 with scalar 1000 gives 3.45, then 3, then 3.0. weightScalar must be non-zero: a zero weight
 * over zero is NaN, and roundToInt throws on NaN.
 */
public fun Int.toApiWeight(weightScalar: Int): Double {
    return (this.toDouble() / weightScalar).roundToInt().toDouble()
}

/**
 * Compares against the stored value of a freshly built Gender instance. Any other string,
 * including the one for Gender.Unknown, returns null.
 */
public fun String.toApiGender(): ApiProfile.Gender? {
    return when (this) {
        Gender.Female().firebaseValue -> ApiProfile.Gender.Female
        Gender.Male().firebaseValue -> ApiProfile.Gender.Male
        else -> null
    }
}

/**
 * Inverse of Race2.toReference; any unrecognised string maps to Race2.UNKNOWN rather than null.
 */
public fun String.toApiRace(): Race2 {
    return when (this) {
        Race.Asian().firebaseValue -> Race2.Asian
        Race.Black().firebaseValue -> Race2.BlackAfricanAmerican
        Race.Indian().firebaseValue -> Race2.NativeAmericanAlaska
        Race.Hispanic().firebaseValue -> Race2.HispanicLatino
        Race.NativeIslander().firebaseValue -> Race2.PacificIslander
        Race.White().firebaseValue -> Race2.WhiteCaucasian
        Race.OtherRace().firebaseValue -> Race2.Other
        else -> Race2.UNKNOWN
    }
}

/**
 * Unmatched strings, including the stored value of Relationship.Unknown, map to
 * Relationship2.UNKNOWN.
 */
public fun String.toApiRelationship(): Relationship2 {
    return when (this) {
        Relationship.Biological().firebaseValue -> Relationship2.Biological
        Relationship.Adopted().firebaseValue -> Relationship2.Adopted
        Relationship.GeneralCare().firebaseValue -> Relationship2.GeneralCare
        Relationship.Grandchild().firebaseValue -> Relationship2.Grandchild
        Relationship.Other().firebaseValue -> Relationship2.OtherFamily
        else -> Relationship2.UNKNOWN
    }
}

/**
 * The else branch catches any remaining TipCategory2 constants. The chosen TipCategory is turned
 * into its string form by toString() on the whole `when` result.
 */
public fun TipCategory2.toReferenceTipCategory(): String {
    return when (this) {
        TipCategory2.BIRTHDAY -> TipCategory.BIRTHDAY
        TipCategory2.BOTTLE -> TipCategory.BOTTLE
        TipCategory2.DIAPER -> TipCategory.DIAPER
        TipCategory2.DOCTOR -> TipCategory.DOCTOR
        TipCategory2.FOOT -> TipCategory.FOOT
        TipCategory2.HAND -> TipCategory.HAND
        TipCategory2.HAPPY -> TipCategory.HAPPY
        TipCategory2.HEAD -> TipCategory.HEAD
        TipCategory2.HEARING -> TipCategory.HEARING
        TipCategory2.LEARNING_BLOCKS -> TipCategory.LEARNINGBLOCKS
        TipCategory2.MAD -> TipCategory.MAD
        TipCategory2.MIND -> TipCategory.MIND
        TipCategory2.MUSIC -> TipCategory.MUSIC
        TipCategory2.OWLET -> TipCategory.OWLET
        TipCategory2.SAD -> TipCategory.SAD
        TipCategory2.SIGHT -> TipCategory.SIGHT
        TipCategory2.SLEEP -> TipCategory.SLEEP
        TipCategory2.SPOON -> TipCategory.SPOON
        TipCategory2.TEETH -> TipCategory.TEETH
        TipCategory2.VOICE -> TipCategory.VOICE
        else -> TipCategory.OWLET
    }.toString()
}

/**
 * UNKNOWN returns null, so ApiProfile.toReference drops it from highRiskItems.
 */
public fun ApiProfile.PregnancyRisk.toReference(): HighRiskItem? {
    return when (this) {
        ApiProfile.PregnancyRisk.OTHER -> HighRiskItem.OtherComplications
        ApiProfile.PregnancyRisk.HIGH_BLOOD_PRESSURE -> HighRiskItem.HighBloodPressure
        ApiProfile.PregnancyRisk.DIABETES -> HighRiskItem.Diabetes
        ApiProfile.PregnancyRisk.GESTATIONAL_DIABETES -> HighRiskItem.GestationalDiabetes
        ApiProfile.PregnancyRisk.INFECTIONS -> HighRiskItem.Infections
        ApiProfile.PregnancyRisk.PREECLAMPSIA -> HighRiskItem.Preeclampsia
        ApiProfile.PregnancyRisk.PRETERM_LABOR -> HighRiskItem.PretermLabor
        ApiProfile.PregnancyRisk.MISCARRIAGE -> HighRiskItem.PregnancyLoss
        ApiProfile.PregnancyRisk.STILLBIRTH -> HighRiskItem.Stillbirth
        ApiProfile.PregnancyRisk.PLACENTA_PREVIA_ABRUPTION -> HighRiskItem.PlacentaPrevia
        ApiProfile.PregnancyRisk.CURRENT_DRUG_OR_ALCOHOL_USE -> HighRiskItem.CurrentSubstanceUse
        ApiProfile.PregnancyRisk.UNKNOWN -> null
    }
}

/**
 * Unlike Race2 and PregnancyRisk, UNKNOWN here still produces a non-null value, Gender.Unknown().
 */
public fun ApiProfile.Gender.toReference(): Gender {
    return when (this) {
        ApiProfile.Gender.Male -> Gender.Male()
        ApiProfile.Gender.Female -> Gender.Female()
        ApiProfile.Gender.UNKNOWN -> Gender.Unknown()
    }
}

/**
 * UNKNOWN returns null, which ApiProfile.toReference stores as an empty string in the races list.
 */
public fun Race2.toReference(): Race? {
    return when (this) {
        Race2.Other -> Race.OtherRace()
        Race2.Asian -> Race.Asian()
        Race2.BlackAfricanAmerican -> Race.Black()
        Race2.HispanicLatino -> Race.Hispanic()
        Race2.NativeAmericanAlaska -> Race.Indian()
        Race2.PacificIslander -> Race.NativeIslander()
        Race2.WhiteCaucasian -> Race.White()
        Race2.UNKNOWN -> null
    }
}

public fun Relationship2.toReference(): Relationship? {
    return when (this) {
        Relationship2.Biological -> Relationship.Biological()
        Relationship2.Adopted -> Relationship.Adopted()
        Relationship2.GeneralCare -> Relationship.GeneralCare()
        Relationship2.Grandchild -> Relationship.Grandchild()
        Relationship2.OtherFamily -> Relationship.Other()
        Relationship2.UNKNOWN -> Relationship.Unknown()
    }
}

/**
 * The subtype decides which Monitoree is built; UnknownProfile gets a plain Monitoree with no type
 * set. The shared fields are set afterwards for every branch.
 */
public fun ApiProfile.toReference(): Reference.Monitoree {
    val monitoree = when (this) {
        is ApiProfile.Child -> Reference.Monitoree.ChildMonitoree().also { child ->
            child.type = MonitoreeType.Child.firebaseValue
            // toInt() truncates rather than rounds, so 3.9 becomes 3.
            child.weight = weight?.toInt()
            child.gender = gender?.toReference()?.firebaseValue ?: ""
            child.relationship = relationship?.toReference()?.firebaseValue ?: ""
            // An unknown race becomes "" instead of being removed, so the list keeps the same
            // length and order as the API list.
            child.races = ArrayList(races?.map { it.toReference()?.firebaseValue ?: "" } ?: emptyList())
            child.nicuStay = nicuStay
            child.firstName = givenName ?: ""
        }
        is ApiProfile.Pregnancy -> Reference.Monitoree.MomMonitoree().also { mom ->
            mom.type = MonitoreeType.Mom.firebaseValue
            mom.numberPriorPregnancies = priorPregnancyCount ?: 0
            mom.nickname = babyNickname ?: ""
            // This is true whenever the list is non-empty, even if every entry is UNKNOWN and
            // highRiskItems stays empty.
            mom.isHighRisk = pregnancyRisks?.isNotEmpty() ?: false
            // Risks without a matching reference item are skipped
            pregnancyRisks?.map { it.toReference() }?.filterNotNull()?.forEach { mom.highRiskItems.add(it) }
            mom.isDueDateConfirmed = dueDateConfirmed ?: false
            mom.firstName = firstName ?: ""
            mom.lastName = lastName ?: ""
        }
        ApiProfile.UnknownProfile -> Reference.Monitoree()
    }

    // The name is parsed as a resource path: its second id becomes the monitoree id and its first
    // id becomes the account key. A null name is parsed as "".
    monitoree.id = ResourcePath(name ?: "").secondId
    monitoree.accountKey = ResourcePath(name ?: "").firstId
    // Dates become UTC midnight in epoch seconds, so 1970-01-02 gives 86400.0.
    // birthdateToLocalDate reverses this.
    monitoree.dueDate = dueDate?.atStartOfDay(ZoneOffset.UTC)?.toEpochSecond()?.toDouble()
    monitoree.birthDate = birthdate?.atStartOfDay(ZoneOffset.UTC)?.toEpochSecond()?.toDouble()

    return monitoree
}

/**
 * removePrefix leaves a name without the "accounts/" prefix unchanged. The birthdate uses the same
 * UTC-midnight epoch-second form as monitorees.
 */
public fun ApiAccount.toReference(): Reference.User {
    return Reference.User(
        id = name?.removePrefix("accounts/") ?: "",
        email = email ?: "",
        firstName = givenName ?: "",
        lastName = familyName ?: "",
        // An empty phone number falls back to the legacy one
        phone = (phoneNumber?.takeIf { it.isNotEmpty() } ?: phoneNumberLegacy) ?: "",
        birthdate = birthdate?.atStartOfDay(ZoneOffset.UTC)?.toEpochSecond()?.toDouble(),
    )
}

/**
 * The service name is parsed twice, once for the service id and once for the account id. The
 * device type string comes from the same mapping used by toDeviceReference.
 */
public fun ApiService.toReference(): Reference.Service {
    return Reference.Service(
        id = ApiServiceName(name ?: "").serviceId,
        accountKey = ApiServiceName(name ?: "").accountId,
        deviceKey = device?.dsn ?: "",
        type = device?.deviceType?.toReferenceString() ?: "",
    ).apply {
        // Each profile path contributes its second id as a key set to true; profiles whose id is
        // empty are skipped.
        profiles?.forEach { profileName ->
            ResourcePath(profileName).secondId
                .takeIf(String::isNotEmpty)
                ?.let { serviceUserKeys.put(it, true) }
        }
    }
}

/**
 * fromAge and toAge both take the single age passed in. A missing category uses the same fallback
 * as the else branch in toReferenceTipCategory.
 */
public fun ApiTip.toReference(age: Int): Reference.Tip {
    return Reference.Tip(
        id = name?.removePrefix("tips/") ?: "",
        fact = body ?: "",
        fromAge = age,
        toAge = age,
        category = tipCategory?.toReferenceTipCategory() ?: TipCategory.OWLET.toString()
    )
}

/**
 * The field names change but the values are copied as they are: name becomes privateAccountKey,
 * start becomes activeTime and end becomes unwindTime.
 */
public fun ApiSleepWindow.toDomain(): SleepWindow {
    return SleepWindow(
        privateAccountKey = this.name,
        activeTime = this.startTime,
        unwindTime = this.endTime
    )
}

/**
 * Returns null when the service has no device. Otherwise both dsn and id come from the device
 * serial, and name comes from the service's display name rather than the device.
 */
public fun ApiService.toDeviceReference(): Reference.Device? {
    if (device == null) return null
    return Reference.Device(
        dsn = device?.dsn ?: "",
        accountKey = ApiServiceName(name ?: "").accountId,
        id = device?.dsn ?: "",
        version = device?.firmwareVersion ?: "",
        name = this.displayName ?: "",
        type = device?.deviceType?.toReferenceString() ?: ""
    )
}

/**
 * The name, profile and service paths are reduced to their last segment. Only profile is called
 * without a null check.
 */
public fun ApiEvent.toDomain(): Event2 {
    return Event2(
        eventTime = this.eventTime,
        startTime = this.startTime,
        endTime = this.endTime,
        isDiscrete = this.isDiscrete,
        notes = this.notes,
        isUserModified = this.isUserModified,
        name = this.name?.lastPathSegment(),
        profileId = this.profile.lastPathSegment(),
        profileType = when(profileType) {
            // Profile types other than CHILD and PREGNANCY leave profileType null.
            ApiProfile.ProfileType.CHILD -> MonitoreeType.Child
            ApiProfile.ProfileType.PREGNANCY -> MonitoreeType.Mom
            else -> null
        },
        serviceId = this.service?.lastPathSegment(),
        eventType = when (this.eventType) {
            // This `when` has no else branch and maps one to one, so every ApiEvent.EventType
            // constant must be listed here or compilation fails.
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_UNSPECIFIED -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_UNSPECIFIED
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_HIGH_HR_ALRT -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_HIGH_HR_ALRT
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_LOW_BATT_ALRT -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_LOW_BATT_ALRT
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_LOW_HR_ALRT -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_LOW_HR_ALRT
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_LOW_INTEG_READ -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_LOW_INTEG_READ
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_LOW_OX_ALRT -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_LOW_OX_ALRT
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_SOCK_DISCON_ALRT -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_SOCK_DISCON_ALRT
            ApiEvent.EventType.EVENT_TYPE_SERVICE_SOCK_SOCK_OFF -> Event2.EventType.SERVICE_EVENT_TYPE_SOCK_SOCK_OFF
            ApiEvent.EventType.EVENT_TYPE_SERVICE_CAMERA_UNSPECIFIED -> Event2.EventType.SERVICE_EVENT_TYPE_CAMERA_UNSPECIFIED
            ApiEvent.EventType.EVENT_TYPE_SERVICE_CAMERA_SOUND -> Event2.EventType.SERVICE_EVENT_TYPE_CAMERA_SOUND
            ApiEvent.EventType.EVENT_TYPE_SERVICE_CAMERA_MOTION -> Event2.EventType.SERVICE_EVENT_TYPE_CAMERA_MOTION
            ApiEvent.EventType.EVENT_TYPE_PROFILE_SLEEP -> Event2.EventType.EVENT_TYPE_PROFILE_SLEEP
            ApiEvent.EventType.EVENT_TYPE_UNKNOWN -> Event2.EventType.EVENT_TYPE_UNKNOWN
        },
        serviceType = this.serviceType
    )
}
