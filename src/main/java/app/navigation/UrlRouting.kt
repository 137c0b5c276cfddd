/*
 * Maps URL hosts and paths onto navigation enums and pulls a routing URL out of an Intent.
 */
package app.navigation

import android.content.Intent
import app.network.MoshiProvider
import com.galbelia.galbelia.navigation.LeanplumUrlAction

private fun String.findHost(): WebLinkPath {
    // Tries an exact host match, then any host containing the OwletDomain host, then Home, so the
    // result is never null.
    return WebLinkPath.values().firstOrNull { cp ->
        cp.hostPath == this
    } ?: if (this.contains(WebLinkPath.OwletDomain.hostPath)) {
        WebLinkPath.OwletDomain
    } else {
        null
    } ?: WebLinkPath.Home
}

private fun String.findHowToPage(): SockHelpPage {
    // Strips all slashes before comparing, and each find function falls back to a fixed default
    // instead of null.
    return SockHelpPage.values().firstOrNull { cp ->
        this.replace("/", "") == cp.path
    } ?: SockHelpPage.Landing
}

private fun String.findInfoPage(): HomeTileType {
    return HomeTileType.values().firstOrNull { cp ->
        this.replace("/", "") == cp.path
    } ?: HomeTileType.Home
}

private fun String.findOwletDomainPage(): NavigationRoute {
    return NavigationRoute.values().firstOrNull { cp ->
        this.replace("/", "") == cp.path
    } ?: NavigationRoute.Home
}

fun String.asHost() = findHost()

fun String.asHowToPath() = findHowToPage()

fun String.asInfoPath() = findInfoPage()

fun String.asOwletDomainPath() = findOwletDomainPage()

fun Intent.copyLeanplumExtra(intent: Intent) {
    // Copies the value as it is, which is null when the source intent lacks it.
    putExtra("_lpx", intent.getStringExtra("_lpx"))
}

fun Intent.extractRoutingUrl(): String? {
    // A galbelia data URI is returned whole. Otherwise the _lpx extra is read as JSON and its url
    // is used, giving null when either part is missing.
    return data?.takeIf { it.scheme == "galbelia" }?.let { dataString } ?: run {
        extras?.getString("_lpx")?.let { data ->
            MoshiProvider.moshi.adapter(LeanplumUrlAction::class.java).fromJson(data)?.url
        }
    }
}
