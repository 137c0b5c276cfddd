/*
 * Resolves per-country support data for a locale: countryNameFull returns a support phone entry,
 * while countryNameShort and countryNameLong return camera and sock promo URLs. Each looks up the
 * locale's country in a remote-config map from the app store state, then in the bundled
 * SupportContent map, then in that map's US entry, and finally returns an empty string. The store
 * state must be an AppState2, or the cast throws.
 */
package app.util

import android.os.LocaleList
import app.state.SupportContent
import app.state.asCustomerSupportData
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import java.util.Locale

/**
 * An empty list yields null instead of an index error.
 */
fun LocaleList.firstLocale(): Locale? {
    return if (isEmpty) {
        null
    } else {
        get(0)
    }
}


fun Locale.countryNameFull(): String {
    val state = GalbeLiaApp.store.state as AppState2
    val fullNames = state.core.remoteConfigState.customerSupportPhone
    val name = fullNames[country]
    val productToName = SupportContent.phoneNumbers.asCustomerSupportData()
    val persona = productToName[country]
    val us = productToName[Locale.US.country]
    return name ?: persona ?: us ?: ""
}

fun Locale.countryNameShort():String {
    val state = GalbeLiaApp.store.state as AppState2
    val shortNames = state.core.remoteConfigState.customerSupportCamPromoURL
    val name = shortNames[country]
    val productToName = SupportContent.camProductUrls.asCustomerSupportData()
    val persona = productToName[country]
    val us = productToName[Locale.US.country]
    return name ?: persona ?: us ?: ""
}

fun Locale.countryNameLong():String {
    val state = GalbeLiaApp.store.state as AppState2
    val longNames = state.core.remoteConfigState.customerSupportSockPromoURL
    val name = longNames[country]
    val productToName = SupportContent.productUrls.asCustomerSupportData()
    val persona = productToName[country]
    val us = productToName[Locale.US.country]
    return name ?: persona ?: us ?: ""
}
