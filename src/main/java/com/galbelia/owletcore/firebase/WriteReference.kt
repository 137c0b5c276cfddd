/*
 * Maps each write request to the database location it targets and routes write actions into the
 * write state. New monitorees and pregnancy profiles get a freshly pushed key, while updates and
 * deletes reuse the record's id.
 */
package com.galbelia.owletcore.firebase

import app.state2.Action
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseReference
import com.galbelia.owletcore.firebase.managers.getDatabase

fun WriteReference.getDatabaseReference(firebaseApp: FirebaseApp): DatabaseReference? =
    firebaseApp.getDatabase()?.reference?.run {
        when (this@getDatabaseReference) {
            is WriteReference.User -> child("accountUsers")?.child(this@getDatabaseReference.id)
            is WriteReference.NewMonitoree -> child("serviceUsers")?.push()
            is WriteReference.UpdateMonitoree -> child("serviceUsers")?.child(this@getDatabaseReference.id)
            is WriteReference.Service -> child("services")?.child(this@getDatabaseReference.id)
            is WriteReference.UpdateDevice -> child("devices")?.child(this@getDatabaseReference.id)
            is WriteReference.DeleteReference -> getDeleteDatabaseReference(firebaseApp)
            is WriteReference.NewPregnancyProfile -> child("serviceUsers")?.push()
            is WriteReference.UpdatePregnancyProfile -> child("serviceUsers")?.child(this@getDatabaseReference.id)
        }
    }

fun WriteReference.DeleteReference.getDeleteDatabaseReference(firebaseApp: FirebaseApp): DatabaseReference? =
    firebaseApp.getDatabase()?.reference?.run {
        when (this@getDeleteDatabaseReference) {
            is WriteReference.DeleteReference.DeleteMonitoree -> child("serviceUsers")?.child(this@getDeleteDatabaseReference.id)
        }
    }

/**
 * Only a WriteAction changes the state, through its own reduce; any other action returns the same
 * state object.
 */
fun writeStateReducer(action: Action, state: WriteState): WriteState {
    return when (action) {
        is WriteAction -> action.reduce(state)
        else -> state
    }
}

/**
 * Reuses the JVM name from Reference.kt, which works because it sits in a different file class and
 * takes a WriteReference.
 */
@JvmName("databaseReferenceOf")
fun getDatabaseReference(reference: WriteReference, firebaseApp: FirebaseApp): DatabaseReference? = reference.getDatabaseReference(firebaseApp)
