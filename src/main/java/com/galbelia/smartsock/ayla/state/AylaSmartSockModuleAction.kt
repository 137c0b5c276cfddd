/*
 * Device action naming a module by id together with the ModuleAction to perform on it. Equality
 * and hashing use both fields, so two instances with the same id and type count as equal.
 */
package com.galbelia.smartsock.ayla.state

import com.galbelia.owletcore.core.DeviceAction
import app.models.ModuleAction

class AylaSmartSockModuleAction(
    private var moduleId: String,
    var moduleType: ModuleAction
) : DeviceAction(moduleId) {
    override fun toString(): String {
        return "AylaSmartSockModuleAction(id=$moduleId, type=$moduleType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AylaSmartSockModuleAction) return false

        if (moduleId != other.moduleId) return false
        if (moduleType != other.moduleType) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination: the id hash times 31, plus the type hash.
        var result = moduleId.hashCode()
        result = 31 * result + moduleType.hashCode()
        return result
    }
}
