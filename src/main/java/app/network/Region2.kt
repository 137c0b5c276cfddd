/*
 * Lists the selectable regions, each tied to a display string resource, a popupId, a server code,
 * a BackendStage and a string key. Only EuropeMiddleEastIndiaAfrica uses the EU server and the
 * Europe stage. Every other entry uses US, with five on Prod, one on Staging and one on Dev.
 */
package app.network

import androidx.annotation.StringRes

import app.config.StringResources
import app.config.VitalRangeSummary
import app.state.BackendStage

enum class Region2(
    @StringRes
    val displayRegion: Int,
    val popupId: Int,
    val regionServer: String,
    val environment: BackendStage,
    val regionString: String
) {
    EuropeMiddleEastIndiaAfrica(
        StringResources.f,
        VitalRangeSummary.b,
        "EU",
        BackendStage.Europe,
        "eu"
    ),
    NorthAmerica(StringResources.q, VitalRangeSummary.n, "US", BackendStage.Prod, "north_america"),
    LatinAmerica(StringResources.n, VitalRangeSummary.c, "US", BackendStage.Prod, "latin_america"),
    AsiaPacific(StringResources.b, VitalRangeSummary.a, "US", BackendStage.Prod, "asia_pacific"),
    /**
     * OtherRegion and NoOwletDevice carry 0 for popupId, unlike every other entry.
     */
    OtherRegion(StringResources.t, 0, "US", BackendStage.Prod, "other"),
    NoOwletDevice(StringResources.p, 0, "US", BackendStage.Prod, "no_device"),
    OwletStage(StringResources.v, VitalRangeSummary.p, "US", BackendStage.Staging, "stage"),
    OwletDev(StringResources.u, VitalRangeSummary.o, "US", BackendStage.Dev, "dev")
}
