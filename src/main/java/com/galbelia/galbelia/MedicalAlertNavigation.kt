package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.MedicalAlertFragment

/**
 * Destination must be Destination.MedicalNotification or a ClassCastException follows; the cast lets
 * babyId and sockDsn be read without recasting.
 */
internal class MedicalAlertNavigation(private val destination: Destination):
    (MedicalAlertFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "MedicalAlertFragment" to factory.newInstance(
            (destination as Destination.MedicalNotification).type,
            destination.babyId,
            destination.sockDsn)

    }
