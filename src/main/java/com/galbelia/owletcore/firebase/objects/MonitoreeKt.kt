/*
 * Converts monitoree records between stored and typed forms: UTC minute-precision date strings,
 * epoch-based birth and due dates, gender, relationship and race values, and the avatar storage
 * path. monitoreesReducer sends actions to MonitoreeAction.reduce or AccountAction filtering, and
 * clears state on sign-out. The date-difference helpers divide elapsed milliseconds by fixed unit
 * lengths.
 */
@file:JvmName("MonitoreeKt")

package com.galbelia.owletcore.firebase.objects

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.StorageReference
import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.managers.getStorage
import app.network.millis
import app.network.seconds
import app.state2.Action
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Throws(ParseException::class)
fun firebaseDateParser(date: String): Calendar {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    val s = date.replace("Z$", "+0000")
    // Throws ParseException unless the text starts with the pattern, so input with seconds after
    // the minutes fails; UTC comes from the formatter's time zone.
    val d  = format.parse(s)
    val cal: Calendar = Calendar.getInstance()
    cal.time = d
    return cal
}

fun firebaseDateParser(seconds: Double): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    // DateFormat.format takes a Number as epoch milliseconds, so 90.0 seconds becomes 90000 ms,
    // printed as the minute after the epoch, with 30 seconds dropped.
    return format.format(1000.0 * seconds)
}

fun firebaseDateParser(date: Calendar): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(date.time)
}

/**
 * The path is Avatars, then the signed-in uid, childId and filename; it throws
 * NullPointerException if getStorage returns null.
 */
fun getAvatarStorageReference(firebaseApp: FirebaseApp, childId: String, filename: String): StorageReference =
    firebaseApp.getStorage()!!.getReference("Avatars")
        .child(firebaseApp.getFirebaseAuth()?.uid ?: "")
        .child(childId)
        .child(filename)

/**
 * Only an exact match with Mom's stored value gives Mom, and every other type value reads as
 * Child.
 */
val Reference.Monitoree.monitoreeType: MonitoreeType get() { return if (this.type == MonitoreeType.Mom.firebaseValue) MonitoreeType.Mom else MonitoreeType.Child }
/**
 * The function is renamed on the JVM because the property getter already compiles to
 * getMonitoreeType with the same signature.
 */
@JvmName("monitoreeTypeOf")
fun Reference.Monitoree.getMonitoreeType(): MonitoreeType = monitoreeType

val Reference.Monitoree.ChildMonitoree.owletGender: Gender get() { return Gender.fromString(this.gender) }
fun Reference.Monitoree.ChildMonitoree.setOwletGender(value: Gender){ this.gender = value.firebaseValue }

val Reference.Monitoree.ChildMonitoree.owletRelationship: Relationship get() { return Relationship.fromString(this.relationship) }
fun Reference.Monitoree.ChildMonitoree.setOwletRelationship(value: Relationship){ this.relationship = value.firebaseValue }

/**
 * Reading maps each stored string through Race.fromString, and writing stores each firebaseValue.
 */
val Reference.Monitoree.ChildMonitoree.owletRaces: ArrayList<Race> get() { return this.races.raceArray; }
fun Reference.Monitoree.ChildMonitoree.setOwletRaces(value: ArrayList<Race>){ this.races = value.stringArray; }

val Reference.Monitoree.owletBirthDate: Calendar?
    get() =
        Calendar.getInstance().also {
            // Because also is inline, this return leaves the getter itself, so a missing birthDate
            // yields null, not a calendar set to now.
            it.timeInMillis = (this.birthDate?:return null).millis
        }

val Reference.Monitoree.owletDueDate: Calendar?
    get() =
        Calendar.getInstance().also {
            it.timeInMillis = (this.dueDate?:return null).millis
        }

fun Reference.Monitoree.setOwletBirthDate(value: Calendar?) { this.birthDate = value?.let { it.timeInMillis.seconds } }
fun Reference.Monitoree.setOwletDueDate(value: Calendar?) { this.dueDate = value?.let { it.timeInMillis.seconds } }

@JvmName("owletBirthDateOf")
fun Reference.Monitoree.getOwletBirthDate(): Calendar? = owletBirthDate
@JvmName("owletDueDateOf")
fun Reference.Monitoree.getOwletDueDate(): Calendar? = owletDueDate

val ArrayList<String>.raceArray: ArrayList<Race> get() {
    // Builds a new list in the same order, and unknown strings become OtherRace.
    return this.fold(arrayListOf<Race>()){ races, value -> races.add(Race.fromString(value)); races }
}

val ArrayList<Race>.stringArray: ArrayList<String> get() {
    return this.fold(arrayListOf<String>()){ strings, race -> strings.add(race.firebaseValue); strings }
}

fun ArrayList<Race>.getStringArray(context: Context): ArrayList<String> { // Convenience function for races values being string resource ids
    return this.fold(arrayListOf<String>()){ strings, race -> strings.add(context.getString(race.stringId)); strings }
}

/**
 * Any other action returns the same map instance, while sign-out swaps in a new empty map.
 */
fun monitoreesReducer(action: Action, state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree> {
    var addedState = state
    if(action is MonitoreeAction) {
        addedState = action.reduce(state)
    }else if(action is AccountAction){
        addedState = action.filterMonitorees(state)
    }else if(action is AuthenticationAction.DidSignOut){
        addedState = hashMapOf()
    }
    return addedState
}

/**
 * Integer division truncates toward zero, so 1.9 days gives 1, and the result is negative when d1
 * is before d2.
 */
fun daysBetween(d1: Calendar, d2: Calendar): Int{
    return ((d1.timeInMillis - d2.timeInMillis) / 86400000).toInt()
}

fun weeksBetween(d1: Calendar, d2: Calendar): Int{
    return ((d1.timeInMillis - d2.timeInMillis) / 604800000).toInt()
}

fun weeksOldMinusMonths(d1: Calendar, d2: Calendar, monthsOld: Int): Int{
    // Field 2 is Calendar.MONTH, so this moves the caller's d2 forward by monthsOld months, and it
    // stays changed after the call.
    d2.add(2, monthsOld)
    return ((d1.timeInMillis - d2.timeInMillis) / 604800000).toInt()
}

/**
 * A month is a fixed 30 days, so 31 elapsed days gives 1.
 */
fun monthsBetween(d1: Calendar, d2: Calendar): Int{
    return ((d1.timeInMillis - d2.timeInMillis) / 2592000000L).toInt()
}

fun yearsBetween(d1: Calendar, d2: Calendar): Int{
    return ((d1.timeInMillis - d2.timeInMillis) / 31536000000L).toInt()
}
