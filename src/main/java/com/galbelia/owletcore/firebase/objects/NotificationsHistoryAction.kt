/*
 * This action stores or overwrites one notifications history under its id in the passed map and
 * returns that same map; notificationsHistoryReducer calls it.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class NotificationsHistoryAction : Action() {
    class DidUpdateNotificationsHistory(val id: String, val notificationsHistory: Reference.NotificationsHistory): NotificationsHistoryAction(){
        override fun reduce(state: HashMap<String, Reference.NotificationsHistory>): HashMap<String, Reference.NotificationsHistory> {
            state[id] = notificationsHistory;
            return state
        }
    }

    abstract fun reduce(state: HashMap<String, Reference.NotificationsHistory>): HashMap<String, Reference.NotificationsHistory>
}
