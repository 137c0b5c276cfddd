/*
 * Account actions carry hooks that prune cached monitoree and service maps keyed by id. The base
 * versions hand the map back untouched. An account update instead drops every entry its account no
 * longer lists, editing the passed map in place and returning that same map.
 */
package com.galbelia.owletcore.core

import com.galbelia.owletcore.firebase.Reference

import app.state2.Action

sealed class AccountAction: Action() {

    open fun filterMonitorees(state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree> {
        return state
    }

    open fun filterServices(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
        return state
    }

    /**
     * A null account means nothing is known to prune against, so both filters leave the state as
     * it is.
     */
    class DidUpdateAccount(val accountId: String, val account: Reference.Account?) : AccountAction() {

        override fun filterMonitorees(state: HashMap<String, Reference.Monitoree>): HashMap<String, Reference.Monitoree> {
            account ?: return state

            // Ids are gathered first and removed afterwards, because removing keys while iterating
            // over them would throw ConcurrentModificationException.
            val discardableIds = mutableSetOf<String>()
            state.keys.forEach { state ->
                if (state !in account.serviceUserKeys) {
                    discardableIds += state
                }
            }
            for (id in discardableIds) {
                state.remove(id)
            }
            return state
        }

        /**
         * For example, with keys a and b and serviceKeys of only a, b is removed and the map
         * holding only a is returned.
         */
        override fun filterServices(state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> {
            account ?: return state

            val discardableIds = mutableSetOf<String>()
            state.keys.forEach { id ->
                if (id !in account.serviceKeys) {
                    discardableIds += id
                }
            }
            for (id in discardableIds) {
                state.remove(id)
            }
            return state
        }
    }


}
