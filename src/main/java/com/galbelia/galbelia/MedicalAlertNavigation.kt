package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.MedicalAlertFragment

/**
 * Destination must be Destination.MedicalAlert or a ClassCastException follows; the cast lets
 * childId and dsn be read without recasting.
 */
internal class MedicalAlertNavigation(private val destination: Destination):
    (MedicalAlertFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "MedicalAlertFragment" to factory.newInstance(
            (destination as Destination.MedicalAlert).alertType,
            destination.childId,
            destination.dsn)

    }
