/*
 * Each action reduces the service map by mutating the map passed in and returning that same
 * instance, so changes are visible in place.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class ServiceAction : Action() {
    abstract fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service>

    /**
     * The resulting keys match serviceMap exactly: state {a, b} with serviceMap {b, c} ends as {b,
     * c}, with b replaced.
     */
    data class DidUpdateAllServices(val serviceMap: Map<String, Reference.Service>) : ServiceAction() {
        override fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
            serviceMap.forEach { (key, value) ->
                state[key] = value
            }
            // Drop services that are no longer present
            state.entries.removeIf { !serviceMap.containsKey(it.key) }
            return state
        }
    }

    data class DidUpdateService(val id: String, val service: Reference.Service?) : ServiceAction() {
        override fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
            // A null service deletes that id from the map.
            if (service == null) state.remove(id) else state[id] = service
            return state
        }
    }

    data class DidUpdateServiceUserKeys(val serviceId: String, val userKey: String) : ServiceAction() {
        override fun reduce(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
            // Replaces all user keys with this one key mapped to true; if the service is absent or
            // has no key map, nothing changes.
            state[serviceId]?.serviceUserKeys?.let {
                it.clear()
                it[userKey] = true
            }
            return state
        }
    }
}
