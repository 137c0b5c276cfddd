/*
 * These actions change the monitoree map in place and return that same map, and monitoreesReducer
 * passes state to reduce. One action upserts or removes a single entry, and the other replaces the
 * whole set.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class MonitoreeAction : Action() {
    class DidUpdateMonitoree(val monitoreeID: String, val monitoree: Reference.Monitoree?): MonitoreeAction(){
        override fun reduce(state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree> {
            // A null monitoree deletes the key instead of storing a value.
            monitoree?.let {
                state[monitoreeID] = it
            } ?: run {
                state.remove(monitoreeID)
            }
            return state
        }
    }

    class DidUpdateAllMonitoree(val monitoreeMap: Map<String, Reference.Monitoree>) : MonitoreeAction(){
        override fun reduce(state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree> {
            monitoreeMap.forEach { (key, value) ->
                state[key] = value
            }
            // Keys absent from the incoming map are dropped, so state {a,b} with map {b,c} ends as
            // {b,c}.
            state.entries.removeIf( fun(entry : MutableMap.MutableEntry<String, Reference.Monitoree>): Boolean{
                return !monitoreeMap.containsKey(entry.key)
            })
            return state
        }
    }

    abstract fun reduce(state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree>
}
