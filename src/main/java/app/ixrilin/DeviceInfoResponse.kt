/*
 * Parses a DeviceInfo reply in init, copying its strings and counters and turning the capability
 * mask into a list of Feature values. Only model, dsn, version, capability and versionInt are
 * public; the other fields stay private.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import camera.Feature

class DeviceInfoResponse(
    private val data: ByteArray
) {

    val model: String
    private val vendor: String
    val dsn: String?
    val version: String
    private val sdInfo: String?
    val capability: List<Feature>
    val versionInt: Int
    private val total: Int
    private val free: Int
    private val regStatus: Int
    private val extended: Boolean
    private val extended2: Boolean

    // A feature is reported when all bits of its ordinal are set in the capability mask
    private fun getCapabilities(capabilityInt: Int): List<Feature> {
        // Features are tested in a fixed order, so the list keeps that order; Feature values not
        // named here never appear.
        val capabilities = ArrayList<Feature>()
        // For example, ordinal 3 with mask 0b0111 gives 3 and 7 = 3, so it is added; with mask
        // 0b0100 it gives 0 and is skipped. An ordinal of 0 always passes, since 0 and any mask is
        // 0.
        Feature.UnifiedRealtimeData.run {
            if (ordinal and capabilityInt == ordinal) {
                capabilities.add(this)
            }
        }
        Feature.CryDetection.run {
            if (ordinal and capabilityInt == ordinal) {
                capabilities.add(this)
            }
        }
        Feature.ClipsEnabled.run {
            if (ordinal and capabilityInt == ordinal) {
                capabilities.add(this)
            }
        }
        Feature.AccountIdEnabled.run {
            if (capabilityInt and ordinal == ordinal) {
                capabilities.add(this)
            }
        }
        // toList() hands out a read-only list, so callers cannot add to it through capability.
        return capabilities.toList()
    }

    init {
        // The whole array length is passed as the size to parse.
        val info = IxrilinMessages.DeviceInfo(
            data, data.size
        )
        model = info.model
        vendor = info.vendor
        dsn = info.dsn
        version = info.versionString
        sdInfo = info.sdinfo
        // capability is derived from the raw mask rather than copied; versionInt keeps the numeric
        // version beside the version string.
        capability = getCapabilities(info.capabilities)
        versionInt = info.version
        total = info.total
        free = info.free
        regStatus = info.register_status
        extended = info.extended
        extended2 = info.extended2
    }
}
