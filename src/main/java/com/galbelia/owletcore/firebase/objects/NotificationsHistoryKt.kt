/*
 * Only DidUpdateNotificationsHistory changes state, by writing into the given map, and every other
 * action returns the same map unchanged.
 */
@file:JvmName("NotificationsHistoryKt")

package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

fun notificationsHistoryReducer(action: Action, state: HashMap<String, Reference.NotificationsHistory>): HashMap<String, Reference.NotificationsHistory> {
    if(action is NotificationsHistoryAction.DidUpdateNotificationsHistory){
        return action.reduce(state)
    }else {
        return state
    }
}
