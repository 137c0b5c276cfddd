/*
 * Helpers that read the app store's Firebase snapshot for a monitoree: they pick its newest
 * avatar, find a device DSN and sock services, match child names, build age-based ranges, fill
 * pronoun placeholders in tips and load the avatar into an ImageView with Glide. Most of them read
 * GalbeLiaApp.store.state.core directly, so their results follow whatever snapshot the store holds
 * at call time. loadAvatar first resolves a download URL asynchronously, then posts the Glide load
 * to the view.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import app.glide.GlideApp
import app.state.AppReducer
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.getServiceType
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import com.galbelia.owletcore.firebase.objects.owletGender
import java.util.Calendar

/**
 * Picks the avatar with the largest timestamp; an empty avatars map gives null.
 */
fun Reference.Monitoree.latestAvatar(): Avatar? = avatars.values.maxByOrNull { it.timestamp }

/** The same, in the property and plain-function forms some screens use. */
val Reference.Monitoree.latestAvatar: Avatar?
    get() = latestAvatar()

/**
 * Renamed for the JVM because this function and the extension above would otherwise compile to the
 * same static signature.
 */
@JvmName("latestAvatarOf")
fun latestAvatar(monitoree: Reference.Monitoree): Avatar? = monitoree.latestAvatar()

/**
 * Takes the first camera service for this child's id, looks up its device by deviceKey and returns
 * that device's dsn; a missing step at any point yields an empty string.
 */
fun Reference.Monitoree.ChildMonitoree.deviceDsn(): String {
    return GalbeLiaApp
        .store
        .state
        .core.firebaseDatabase.findCameraServicesByBabyId(id)
        ?.firstOrNull()
        ?.let { service -> GalbeLiaApp.store.state.core.firebaseDatabase.devices[service.deviceKey] }
        ?.dsn ?: ""
}

/**
 * Renamed for the JVM for the same signature clash as latestAvatarOf.
 */
@JvmName("monthlyRangesOf")
internal fun monthlyRanges(monitoree: Reference.Monitoree): List<List<Int>> = monitoree.monthlyRanges()

internal fun Reference.Monitoree.monthlyRanges(): List<List<Int>> {

    // Without a birth date there is no age, so the result is an empty list.
    if (owletBirthDate == null) return ArrayList<List<Int>>()

    val now = Calendar.getInstance()
    val year = now.get(Calendar.YEAR)
    val durationYear = owletBirthDate!!.get(Calendar.YEAR)
    // Months from January of the birth year up to now, with Calendar months counted from zero.
    val correctMonth = (year - durationYear) * 12 + now.get(Calendar.MONTH)
    // The birth month counts as month 1: born in March and viewed in May of the same year gives 0
    // * 12 + 4 - 2 + 1 = 3.
    val duration = correctMonth - owletBirthDate!!.get(Calendar.MONTH) + 1

    // The ranges depend on the child's age in months
    return when (duration) {
        // Each entry is a start and end pair, and each end equals the next start; a duration of 0,
        // which occurs when the birth month is one month after the current month, shares the table
        // for 1.
        0, 1 -> mutableListOf(listOf(60, 66), listOf(66, 86), listOf(86, 189), listOf(189, 213), listOf(213, 220))
        2 -> mutableListOf(listOf(60, 66), listOf(66, 104), listOf(104, 189), listOf(189, 213), listOf(213, 220))
        3 -> mutableListOf(listOf(60, 66), listOf(66, 100), listOf(100, 184), listOf(184, 213), listOf(213, 220))
        4 -> mutableListOf(listOf(60, 66), listOf(66, 85), listOf(85, 184), listOf(184, 213), listOf(213, 220))
        5,6,7 -> mutableListOf(listOf(60, 66), listOf(66, 95), listOf(95, 165), listOf(165, 213), listOf(213, 220))
        8,9,10,11,12 -> mutableListOf(listOf(60, 66), listOf(66, 80), listOf(80, 170), listOf(170, 213), listOf(213, 220))
        13 -> mutableListOf(listOf(60, 66), listOf(66, 78), listOf(78, 165), listOf(165, 213), listOf(213, 220))
        // Durations of 18 or more, and negative ones, fall to else, which holds the same table as
        // 14 to 17.
        14,15,16,17 -> mutableListOf(listOf(60, 66), listOf(66, 75), listOf(75, 160), listOf(160, 213), listOf(213, 220))
        else -> mutableListOf(listOf(60, 66), listOf(66, 75), listOf(75, 160), listOf(160, 213), listOf(213, 220))
     }
}

/**
 * Compares the receiver with each child monitoree's trimmed first name, ignoring case; the
 * receiver itself is not trimmed.
 */
fun String.hasChildNamed(): Boolean {

    val childMonitorees = AppReducer.getChildMonitorees(GalbeLiaApp
        .store
        .state
        .core.firebaseDatabase)
        .map { it.value.firstName.trim() }

    return if (!childMonitorees.isNullOrEmpty()) {
        return childMonitorees.firstOrNull {  it.equals(this, ignoreCase = true) } != null
    } else false

}

/**
 * Shows the placeholder at once when no download URL can be requested; otherwise the image appears
 * once the URL arrives.
 */
internal fun loadAvatar(monitoree: Reference.Monitoree, monitoreeImage: ImageView, placeholder: Int = R.drawable.ic_babyface_placeholder_small) {

    // Clearing the view first cancels any earlier Glide request so it cannot land later, and
    // clearOnDetach stops the request when the view leaves the window.
    fun applyAvatar(uri: Uri) {

        GlideApp.with(monitoreeImage).clear(monitoreeImage)
        GlideApp.with(monitoreeImage)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(placeholder)
            .error(R.drawable.ic_babyface_placeholder_small)
            .into(monitoreeImage)
            .clearOnDetach()
    }

    // task is the download-URL task only when an avatar and a Firebase app both exist; otherwise
    // it is null.
    val task: Task<Uri>? = monitoree.latestAvatar()?.let { avatar ->

        GalbeLiaApp
            .store
            .state
            .core
            .getFirebaseApp()?.let { firebaseApp ->

                getAvatarStorageReference(firebaseApp, monitoree.id, avatar.filename).downloadUrl
                    .addOnSuccessListener { uri: Uri ->

                        val tag = monitoreeImage.getTag(R.string.monitoreeId)
                        // The view may be reused for another monitoree before the URL arrives, so
                        // the image is applied only if the view is untagged or still tagged with
                        // this id.
                        if (tag == null || tag == monitoree.id) {

                            // post queues the Glide load on the view's message queue instead of
                            // running it inside the listener.
                            monitoreeImage.post {
                               applyAvatar(uri)
                            }
                        }
                    }
            }

    }

    // No avatar could be requested, so show the placeholder
    if (task == null) monitoreeImage.setImageResource(placeholder)
}

/**
 * Splits the tip on asterisks and swaps each segment equal to a PronounCase tag for a gender word
 * or the first name. For "a*X*b", where X is BabyName's tag, the result is "a" + firstName + "b",
 * and the asterisks are dropped. A null context gives "".
 */
fun Reference.Monitoree.ChildMonitoree.formatTip(context: Context?, tip: String): String {

    return context?.let { ctx ->

        val gender = owletGender

        tip.split("*").map {

            when (it) {

                PronounCase.Posessive.tag -> { gender.getGenderTitle(ctx) }

                PronounCase.Regular.tag -> { gender.getGenderPronoun(ctx) }

                PronounCase.UppercasedPosessive.tag -> { gender.getGenderTitle(ctx, true) }

                PronounCase.UppercasedRegular.tag -> {  gender.getGenderPronoun(ctx, true)  }

                PronounCase.UppercasedObjective.tag -> { gender.getGenderName(ctx, true) }

                PronounCase.Objective.tag -> { gender.getGenderName(ctx) }

                PronounCase.BabyName.tag-> { firstName }

                else -> it
            }

        }.joinToString("")

    } ?: ""

}

/**
 * Returns the first service for this monitoree id whose type is SmartSock, SmartSock3 or PrileNix;
 * it returns null when none matches or the lookup gives null.
 */
fun String.findSmartSockService(): Reference.Service? {

    val availableSocks =  GalbeLiaApp
        .store
        .state
        .core.firebaseDatabase.findSmartSockServicesForMonitoree(this)
        ?.find {
            it.getServiceType() is ServiceType.SmartSock ||
                    it.getServiceType() is ServiceType.SmartSock3 ||
                    it.getServiceType() is ServiceType.PrileNix
        }

    return availableSocks
}



/**
 * True when the smart sock lookup for this child's id gives a non-empty list; unlike
 * findSmartSockService, it does not check service types.
 */
fun Reference.Monitoree.ChildMonitoree.hasService() : Boolean {

    val smartsockServices = GalbeLiaApp
        .store.state.core.firebaseDatabase.findSmartSockServicesForMonitoree(id)
    val hasService = (smartsockServices != null && smartsockServices.isNotEmpty())
    return hasService
}
