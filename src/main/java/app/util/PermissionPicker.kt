/*
 * Activity helpers for requesting permissions chosen by bit flags, acting on a deep-link action
 * and then clearing it in the app store, picking the theme from a feature flag, and showing
 * Material date and time pickers. requestPermissions calls getPermissions first and records the
 * result on the activity before deciding whether to ask. The picker helpers wire the given
 * callbacks to the dialogs and show them on the support fragment manager under fixed tags.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.glide.BaseActivity
import app.navigation.DeepLinkAction
import app.network.exhaustive
import app.state3.AppState2
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import java.util.Calendar
import java.util.TimeZone

/**
 * Request permissions for the activity
 * Works for multiple permissions and returns a single true/false on completion of the request
 * */
fun BaseActivity.requestPermissions(permissions: Int, onResult: (Boolean) -> Unit) {
    // First get the list of permissions
    val permissionList: Array<String> = getPermissions(permissions)
    // Recorded before the granted check, so it holds this call's list even when no request is
    // launched.
    requestedPermissions = permissionList

    // Don't bother asking for permissions again if they are already granted
    val allPermissionsGranted = permissionList.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    // A flag value with no known bits gives an empty array, and all() over nothing is true, so
    // onResult(true) runs at once.
    if(allPermissionsGranted) {
        onResult(true)
        return
    }

    // Keep the callback until the permission request completes
    onRequestPermissionCallback = onResult

    // Launch the permission request
    val uninitializedPermissions = permissionList.filter {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }
    // Only the still-missing permissions are asked for, under request code 3456; on this path
    // onResult is not called here, only stored in onRequestPermissionCallback.
    if(uninitializedPermissions.isNotEmpty()) {
        // 3456 is the permission request code
        ActivityCompat.requestPermissions(this, uninitializedPermissions.toTypedArray(), 3456)
    }

}

fun BaseActivity.hasAllPermissions(permissions: Array<String>): Boolean {
    return permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Maps bits of the flag value to permission names and ignores any other bits: 8 storage, 4 camera,
 * 0x10 coarse location, 0x20 microphone, 0x40 fine location, 0x80 notifications. For example 0x14
 * gives [CAMERA, ACCESS_COARSE_LOCATION].
 */
private fun getPermissions(permissions: Int): Array<String> {
    var list: ArrayList<String> = arrayListOf()

    // Write external storage
    if((permissions and 8) != 0) {
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // Camera
    if((permissions and 4) != 0) {
        list.add(Manifest.permission.CAMERA)
    }

    // Coarse Location
    if((permissions and 0x10) != 0) {
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    // Fine Location
    if((permissions and 0x40) != 0) {
        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // Mic
    if((permissions and 0x20) != 0) {
        list.add(Manifest.permission.RECORD_AUDIO)
    }

    // Location
    if((permissions and 0x40) != 0) {
        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // Notifications
    if((permissions and 0x80) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Notifications are listed only on API 33 and above; below that the bit adds nothing, so
        // it cannot block the all-granted result.
        list.add(Manifest.permission.POST_NOTIFICATIONS)
    }


    return list.toTypedArray()
}

/**
 * Whatever the action, afterwards it dispatches OpenIntent(Dismiss) so the stored navigation
 * action is cleared, even when it was already Dismiss.
 */
fun BaseActivity.openIntentAction(intentAction: DeepLinkAction) {
    // Done opens Wi-Fi settings, Cancel opens security settings, OpenLink opens its url and
    // Dismiss does nothing.
    when (intentAction) {
        is DeepLinkAction.Done -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS) )
        is DeepLinkAction.Cancel -> startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS) )
        is DeepLinkAction.OpenLink -> openUrl(intentAction.url)
        is DeepLinkAction.Dismiss -> {
        }
    }.exhaustive

    // Clear the nav action, the navigation action has been completed
    GalbeLiaApp.stateStore.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Dismiss))
}

fun AppCompatActivity.applyAppTheme() {
    val store = GalbeLiaApp.stateStore
    val state = store.state
    // The cast assumes the store holds an AppState2 and throws ClassCastException otherwise; a
    // true enableGlobalAppMode picks GlobalAppTheme and false picks AppTheme, affecting only views
    // inflated afterwards.
    val hasOnboarded = (state as AppState2).core.featureFlagState.enableGlobalAppMode.value
    // Apply the theme style for the app
    if(hasOnboarded) {
        setTheme(R.style.GlobalAppTheme)
    } else {
        setTheme(R.style.AppTheme)
    }
}


@SuppressLint("RestrictedApi")
fun FragmentActivity.showDatePicker(
    @StringRes titleText: Int = R.string.select_date,
    @StringRes positiveButtonText: Int = R.string.ok,
    @StringRes negativeButtonText: Int = R.string.cancel,
    startDate: Long,
    onPositiveButtonClickListener: (selection: Long) -> Unit,
    onNegativeButtonClickListener: ((View) -> Unit)? = null
) {
    // startDate is the initial selection in milliseconds, and the positive callback receives the
    // chosen selection as the same kind of Long.
    val datePicker = MaterialDatePicker.Builder
        .datePicker()
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setTitleText(titleText)
        .setPositiveButtonText(positiveButtonText)
        .setNegativeButtonText(negativeButtonText)
        .setSelection(startDate)
        .build()

    datePicker.addOnPositiveButtonClickListener {
        onPositiveButtonClickListener.invoke(it)
    }
    // The cancel listener is attached only when one is given; without it the negative button just
    // closes the dialog.
    if (onNegativeButtonClickListener != null) {
        datePicker.addOnNegativeButtonClickListener {
            onNegativeButtonClickListener.invoke(it)
        }
    }

    datePicker.show(supportFragmentManager, "date_picker")
}

@SuppressLint("RestrictedApi")
fun FragmentActivity.showTimePicker(
    @StringRes titleText: Int = R.string.select_time,
    @StringRes positiveButtonText: Int = R.string.ok,
    @StringRes negativeButtonText: Int = R.string.cancel,
    startHour: Int,
    startMinute: Int,
    onPositiveButtonClickListener: (time: Calendar) -> Unit,
    onNegativeButtonClickListener: ((View) -> Unit)? = null
) {
    // Reference time instance shared in scope
    val time = Calendar.getInstance(TimeZone.getDefault())

    // Create and build the time picker
    val timePicker = MaterialTimePicker.Builder()
        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
        .setTimeFormat(TimeFormat.CLOCK_12H)
        .setTitleText(titleText)
        .setPositiveButtonText(positiveButtonText)
        .setNegativeButtonText(negativeButtonText)
        .setHour(startHour)
        .setMinute(startMinute)
        .build()

    // add the positive time response and update it on the time instance
    timePicker.addOnPositiveButtonClickListener {
        // This Calendar.set overload takes year, month, day, hour and minute, so year, month and
        // day become 0 and only hour and minute carry the choice. Seconds and milliseconds stay as
        // they were when the picker was built, and the same Calendar is reused on every confirm.
        // The hour read here runs 0 to 23 even though the dialog shows a 12-hour clock.
        time.set(0, 0 ,0, timePicker.hour, timePicker.minute)
        onPositiveButtonClickListener(time)
    }
    if (onNegativeButtonClickListener != null) {
        timePicker.addOnNegativeButtonClickListener {
            onNegativeButtonClickListener.invoke(it)
        }
    }

    timePicker.show(supportFragmentManager, "time_picker")
}
