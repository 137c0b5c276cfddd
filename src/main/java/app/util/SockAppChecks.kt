/*
 * Handles setup results showing that the app and the base unit belong to different builds or
 * regions. It shows an info dialog whose button navigates back to the select-sock-access-point
 * state, and callSupport opens the phone dialer for support. showWrongAppDialog takes a nullable
 * context and does nothing without one, and it ignores every other failure kind.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.models.BaseSetupResult
import app.models.SetupResult
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.Destination
import java.util.Locale

fun callSupport(context: Context) {
    dialSupportNumber(context)
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and places no call; the number part
 * of the tel: URI comes from countryNameFull on the device's default locale.
 */
private fun dialSupportNumber(context: Context) {
    val intent = Intent(Intent.ACTION_DIAL)
    val locale = Locale.getDefault()

    intent.data =  Uri.parse(
        "tel:" + locale.countryNameFull()
    )
    context.startActivity(intent)
}


fun SetupResult.showWrongAppDialog(context: Context?) {
    when (this) {
        is SetupResult.DeviceFailure -> {
            val setupError = errorType
            // Error types are matched in pairs by mismatch kind; any other errorType falls to the
            // empty else branch and shows nothing.
            when (setupError) {
                BaseSetupResult.FieldAppWithDevBase,
                BaseSetupResult.EuropeAppWithDevBase,
                -> {
                    if (context != null) {
                        context.showInfoDialog(
                            R.string.sock_wrong_app_title,
                            R.string.sock_non_dev_app_with_dev_base,
                            R.string.chat_customer_support,
                            {
                                // The support button first navigates back to the access-point
                                // selection and then opens the dialer, so one tap does both,
                                // navigation first.
                                GalbeLiaApp.navigator().navigate(
                                    NavigationAction.ShowFullScreen(
                                        Destination.BackToNamedState("select-sock-access-point")
                                    )
                                )
                                callSupport(context)
                            },
                        )
                    }
                }
                BaseSetupResult.DevAppWithFieldBase,
                BaseSetupResult.DevAppWithEuropeBase,
                -> {
                    if (context != null) {
                        context.showInfoDialog(
                            R.string.sock_wrong_app_title,
                            R.string.sock_dev_app_with_non_dev_base,
                            R.string.okay,
                            OpenAccessPointAction,
                        )
                    }
                }
                // Region mismatches use a region-specific title and message but lead to the same
                // navigation target as the dev mismatch above.
                BaseSetupResult.EuropeAppWithFieldBase,
                BaseSetupResult.FieldAppWithEuropeBase,
                -> {
                    if (context != null) {
                        context.showInfoDialog(
                            R.string.sock_cant_use_device_in_region_title,
                            R.string.sock_cant_use_device_in_region,
                            R.string.okay,
                            OpenAccessPointFallbackAction,
                        )
                    }
                }
                else -> {}
            }
        }
        is SetupResult.SetupFailure,
        is SetupResult.RegistrationFailure,
        is SetupResult.DsnFailure,
        is SetupResult.NetworkFailure,
        is SetupResult.ExceptionFailure,
        -> {
            // don't do anything
        }
    }
}
