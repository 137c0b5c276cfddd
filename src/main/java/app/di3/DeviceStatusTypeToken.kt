package app.di3

import app.jalretor.ControlSender
import org.kodein.type.TypeReference

/**
 * Lookup key for the ControlSender binding.
 */
class DeviceStatusTypeToken : TypeReference<ControlSender>()
