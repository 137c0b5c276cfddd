package com.galbelia.galbelia

import app.camera.debug.setChildBirthDates
import app.camera.debug.setFirstName
import app.network.toDate
import app.state.childMonitorees
import com.klaviyo.analytics.Klaviyo
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Sets the user's first name and child birth dates on the Klaviyo profile whenever they change.
 * Currently scoped to tracking KlaviyoSDK profile property, a dynamic list of child dob.
 */
suspend fun observeBirthDates() =
  GalbeLiaApp
    .store()
    .stateFlow
    .map { state ->
      state.core.currentUser?.firstName to state.core.firebaseDatabase.childMonitorees.values.map {
        // A child without a birth date gives null, so the list keeps one entry per child.
        it.owletBirthDate?.toDate()
      }
    }
    .distinctUntilChanged()
    .onEach { (firstName, dob) ->
      firstName?.let { Klaviyo.setFirstName(it) }
      // Dates are sent even when the first name is null. This runs only after the name or the date
      // list changes.
      Klaviyo.setChildBirthDates(dob)
    }
    .collect()
