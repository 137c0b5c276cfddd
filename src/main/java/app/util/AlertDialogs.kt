/*
 * Wraps Android platform calls behind Context extensions: building and showing AlertDialogs,
 * toasts, theme color and attribute lookup, the current Wi-Fi SSID, and opening other apps or
 * their store pages. Each dialog helper fills an AlertDialog.Builder with a title, an optional
 * message and buttons tied to caller lambdas, which default to private no-op objects, then shows
 * it. The two required-app dialogs check whether a package is installed to pick the positive
 * label, and clicking it launches that package or falls back to openStoreListing and openUrl.
 * Context-first wrappers let callers that hold a context value use the same helpers.
 */
package app.util

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.mitenia.aylasdk.util.ObjectUtils
import com.galbelia.galbelia.R

/**
 * Default button handler for showMessageDialog; it ignores both the dialog and the button index.
 */
private object NoOpClickListener {
    fun handleClick(@Suppress("UNUSED_PARAMETER") di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        // Default button action: nothing to do
    }
}

/**
 * Shows a one-button dialog and returns it so the caller can dismiss it later; the click handler
 * does not dismiss, since the platform closes an AlertDialog after a button handler runs, and the
 * dismiss listener, when given, fires however the dialog closes.
 */
fun Context.showMessageDialog(
    title: String,
    text: String,
    buttonStringId: Int = R.string.no,
    onClick: (DialogInterface, Int) -> Unit = { di, i -> NoOpClickListener.handleClick(di, i) },
    onDismissListener: DialogInterface.OnDismissListener? = null
): AlertDialog? {
    val alertBuilder = AlertDialog.Builder(this)

    alertBuilder.setTitle(title)
    alertBuilder.setMessage(text)
    alertBuilder.setPositiveButton(buttonStringId, onClick)
    alertBuilder.setOnDismissListener(onDismissListener)
    alertBuilder.create()
    val dialog: AlertDialog? = alertBuilder.show()

    return dialog
}

/**
 * Default positive action for showConfirmDialog and its context-first wrapper.
 */
private object NoOpConfirmPositiveAction {

    fun invoke() {
        // Default positive action: nothing to do
    }
}

/**
 * Default negative action, also used by showConfirmDialogWithDefaults when its onNegative is null.
 */
private object NoOpConfirmNegativeAction {

    fun invoke() {
        // Default negative action: nothing to do
    }
}

/**
 * A null message leaves the body empty and a null negativeString shows only the positive button;
 * the dismiss listener is attached only when non-null.
 */
fun Context.showConfirmDialog(title: String, message: String?, positiveString: String = getString(R.string.yes), negativeString: String? = getString(R.string.no), onPositive: () -> Unit = NoOpConfirmPositiveAction::invoke, onNegative: () -> Unit = NoOpConfirmNegativeAction::invoke, onDismissListener: DialogInterface.OnDismissListener? = null): AlertDialog {

    val alertBuilder = AlertDialog.Builder(this)
    alertBuilder.setTitle(title)
    if (message != null) alertBuilder.setMessage(message)

    // The callback runs before dismiss, so a dismiss listener already sees whatever onPositive
    // changed.
    alertBuilder.setPositiveButton(positiveString) { di, i -> onPositive(); di.dismiss() }
    if (negativeString != null) alertBuilder.setNegativeButton(negativeString) { di, i -> onNegative(); di.dismiss() }
    if (onDismissListener != null) {
        alertBuilder.setOnDismissListener(onDismissListener)
    }
    alertBuilder.create()
    val dialog = alertBuilder.show()


    return dialog
}

/**
 * Default positive action for showResultDialog.
 */
private object NoOpPositiveAction {
    fun invoke() {
        // Default positive action: nothing to do
    }
}

/**
 * Default negative action for showResultDialog.
 */
private object NoOpNegativeAction {
    fun invoke() {
        // Default negative action: nothing to do
    }
}

/**
 * Takes string resource ids instead of strings, returns nothing and always shows a negative
 * button.
 */
fun Context.showResultDialog(titleId: Int, messageId: Int?, positiveStringId: Int = R.string.yes, negativeStringId: Int = R.string.no, onPositive: () -> Unit = NoOpPositiveAction::invoke, onNegative: () -> Unit = NoOpNegativeAction::invoke) {
    val alertBuilder = AlertDialog.Builder(this)

    alertBuilder.setTitle(titleId)
    if (messageId != null) alertBuilder.setMessage(messageId)

    alertBuilder.setPositiveButton(positiveStringId) { di, i -> onPositive() }
    alertBuilder.setNegativeButton(negativeStringId) { di, i -> onNegative() }
    // Cancelling the dialog counts as a negative answer
    alertBuilder.setOnCancelListener { di -> onNegative() }
    alertBuilder.create()
    alertBuilder.show()
}

/**
 * Default positive action for showInfoDialog and for showInfoDialogWithDefaults when buttonAction
 * is null.
 */
private object NoOpInfoPositiveAction {
    fun invoke() {
        // Default positive action: nothing to do
    }
}

/**
 * Single-button dialog; cancelling it by back press or outside tap does not call onPositive.
 */
fun Context.showInfoDialog(titleId: Int, messageId: Int?, positiveStringId: Int = R.string.yes, onPositive: () -> Unit = NoOpInfoPositiveAction::invoke) {
    val alertBuilder = AlertDialog.Builder(this)

    alertBuilder.setTitle(titleId)
    if (messageId != null) alertBuilder.setMessage(messageId)

    alertBuilder.setPositiveButton(positiveStringId) { di, i -> onPositive() }
    alertBuilder.create()
    alertBuilder.show()
}

/**
 * If the package is installed the positive label is open_app, otherwise get_app; the click checks
 * installation again, so a package installed while the dialog is up is launched, not sent to the
 * store. Back and cancel both reach onNegative through showResultDialog.
 */
fun Context.showDreamRequiredDialog(onNegative: () -> Unit) {
    val title = R.string.owlet_dream_required_title
    showResultDialog(title, R.string.owlet_dream_required_message, if (isOwletSleepInstalled()) R.string.open_app else R.string.get_app, R.string.back, { openOwletSleepApp() }, onNegative)
}

/**
 * Default positive action for showTextInfoDialog and its context-first wrapper.
 */
private object NoOpTextPositiveAction {
    fun invoke() {
        // Default positive action: nothing to do
    }
}

/**
 * Like showInfoDialog, but messageId here is the message text itself, not a resource id.
 */
fun Context.showTextInfoDialog(titleId: Int, messageId: String?, positiveStringId: Int = R.string.okay, onPositive: () -> Unit = NoOpTextPositiveAction::invoke) {
    val alertBuilder = AlertDialog.Builder(this)

    alertBuilder.setTitle(titleId)
    if (messageId != null) alertBuilder.setMessage(messageId)

    alertBuilder.setPositiveButton(positiveStringId) { di, i -> onPositive() }
    alertBuilder.create()
    alertBuilder.show()
}

/**
 * With setCancelable(false), back presses and outside taps are ignored, so the positive button or
 * a dismiss call on the returned dialog is the only way to close it.
 */
fun Context.showNonCancelableDialog(title: String, message: String?, positiveString: String, onPositive: () -> Unit): AlertDialog? {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    if (message != null) builder.setMessage(message)
    builder.setPositiveButton(positiveString) { dialog, i ->
        onPositive()
        dialog.dismiss()
    }

    builder.setCancelable(false)
    builder.create()
    val noctaCareInstalledDialog = builder.show()
    return noctaCareInstalledDialog
}

/**
 * Same label choice and open-or-store flow as showDreamRequiredDialog, for the other package.
 */
fun Context.showCareRequiredDialog(onNegative: () -> Unit) {
    showResultDialog(R.string.owlet_care_required_title, R.string.owlet_care_required_message_v2, if (isGalbeLiaInstalled()) R.string.open_app else R.string.get_app, R.string.back, { openGalbeLiaApp() }, onNegative)
}

/**
 * A null receiver skips the toast silently; length goes straight to Toast.makeText, so it should
 * be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
fun Context?.showToast(message: String, length: Int) {
    if (this == null) return
    Toast.makeText(this, message, length).show()
}

fun Context.resolveColor(color: Int, theme: Resources.Theme): Int {
    return resources.getColor(color, theme)
}

/**
 * JvmName is needed because the extension compiles to a static resolveColor(Context, int, Theme),
 * the same JVM signature as this function.
 */
@JvmName("resolveColorOf")
fun resolveColor(context: Context, color: Int, theme: Resources.Theme) = context.resolveColor(color, theme)

/**
 * resolveRefs is true, so an attribute pointing at another resource is followed to its final
 * value; if the attribute is not found, data keeps its default of 0.
 */
fun Context.resolveThemeAttribute(@AttrRes id: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    return typedValue.data
}

/**
 * Renamed on the JVM for the same signature clash as resolveColorOf.
 */
@JvmName("resolveThemeAttributeOf")
fun resolveThemeAttribute(context: Context, @AttrRes id: Int) = context.resolveThemeAttribute(id)

/**
 * Three outcomes: null when Wi-Fi is off or not fully associated, an empty string when the
 * platform hides the name, otherwise the name passed through ObjectUtils.unquote.
 */
fun Context.getWifiSsid(): String? {
    val wifi: WifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (!wifi.isWifiEnabled) {
        return null
    }
    val connectionInfo: WifiInfo = wifi.getConnectionInfo()
    var ssid: String? = null
    // COMPLETED is the supplicant state after association and authentication finish; during
    // scanning or handshaking, ssid stays null.
    if (connectionInfo.getSupplicantState() === SupplicantState.COMPLETED) {
        ssid = ObjectUtils.unquote(connectionInfo.getSSID())
        if (ssid.equals(
                "<unknown ssid>",
                ignoreCase = true
            )
        ) { // If error in getting SSID, return blank value
            ssid = ""
        }
    }
// If we're not connected the SSID will be null.
    return ssid
}

/**
 * Both the older app_package and app_uid extras and the EXTRA_APP_PACKAGE key are set, so the
 * settings screen finds the package across platform versions.
 */
fun Context.openAppNotificationSettings() {
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.putExtra("app_package", packageName)
    intent.putExtra("app_uid", applicationInfo.uid)
    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    startActivity(intent)
}

/**
 * The sequence is lazy, so any() stops at the first match; the safe call tolerates null entries in
 * the list.
 */
private fun Context.isPackageInstalled(packageName: String): Boolean {
    return packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES).asSequence().filter { it?.packageName == packageName }.any()
}

/**
 * If the package has no launcher intent, nothing happens and no error is shown.
 */
private fun Context.launchPackage(packageNameToOpen: String) {
    val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(packageNameToOpen)
    if (launchIntent != null) {
        startActivity(launchIntent)
    }
}

/**
 * The market scheme needs a store app to handle it; without one, openUrl throws
 * ActivityNotFoundException and the web listing opens instead.
 */
fun Context.openStoreListing(packageNameToOpen: String) {
    try {
        openUrl("market://details?id=$packageNameToOpen")
    } catch (anfe: ActivityNotFoundException) {
        openUrl("https://play.google.com/store/apps/details?id=$packageNameToOpen")
    }
}

/**
 * Nothing is caught here, so ActivityNotFoundException reaches the caller, which openStoreListing
 * relies on.
 */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    ContextCompat.startActivity(this, intent, null)
}

/**
 * Launches the package when installed, otherwise opens its store listing.
 */
fun Context.openGalbeLiaApp() {
    val packageName = "com.galbelia.galbelia"
    if (isPackageInstalled(packageName)) {
        launchPackage(packageName)
    } else {
        openStoreListing(packageName)
    }
}

fun Context.openOwletSleepApp() {
    val packageName = "com.galbelia.sleep"
    if (isPackageInstalled(packageName)) {
        launchPackage(packageName)
    } else {
        openStoreListing(packageName)
    }
}

/**
 * Opens the store page of the app this code runs in.
 */
fun Context.openOwnStoreListing() {
    openStoreListing(packageName)
}

/**
 * A null context or a null anywhere in the chain yields 0.
 */
fun Context?.getAppVersionCode(): Int {
    return this?.packageManager?.getPackageInfo(this.packageName, 0)?.versionCode ?: 0
}

/**
 * These package names must match the literals in openGalbeLiaApp and openOwletSleepApp, or the
 * dialog label and the click action would disagree.
 */
fun Context.isGalbeLiaInstalled(): Boolean {
    return isPackageInstalled("com.galbelia.galbelia")
}

fun Context.isOwletSleepInstalled(): Boolean {
    return isPackageInstalled("com.galbelia.sleep")
}

/**
 * Context-first form of showConfirmDialog for callers that hold the context as a value; a null
 * onNegative does nothing.
 */
fun showConfirmDialogWithDefaults(context: Context, title: String, message: String?, positiveString: String, negativeString: String?, onPositive: () -> Unit = NoOpConfirmPositiveAction::invoke, onNegative: (() -> Unit)? = null, onDismissListener: DialogInterface.OnDismissListener? = null): AlertDialog =
    context.showConfirmDialog(title, message, positiveString, negativeString, onPositive, onNegative ?: NoOpConfirmNegativeAction::invoke, onDismissListener)

/**
 * Context-first forms of showInfoDialog and showTextInfoDialog; a null buttonAction does nothing.
 */
fun showInfoDialogWithDefaults(context: Context, titleId: Int, messageId: Int?, positiveStringId: Int, buttonAction: (() -> Unit)? = null) =
    context.showInfoDialog(titleId, messageId, positiveStringId, buttonAction ?: NoOpInfoPositiveAction::invoke)

fun showTextInfoDialogWithDefaults(context: Context, titleId: Int, message: String?, positiveStringId: Int, buttonAction: (() -> Unit)? = null) =
    context.showTextInfoDialog(titleId, message, positiveStringId, buttonAction ?: NoOpTextPositiveAction::invoke)

// Context-first call forms of openUrl and showToast, as most of their callers write them.
@JvmName("openUrlIn") fun openUrl(context: Context, url: String) = context.openUrl(url)
/**
 * The JvmNames keep these apart from the extension forms, which compile to the same JVM
 * signatures.
 */
@JvmName("showToastIn") fun showToast(context: Context?, message: String, length: Int) = context.showToast(message, length)
