/*
 * Builds the add-picture fragment from a ChildProfileAddPicture destination, passing its id and
 * name to the companion's newInstance.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileAddPictureFragment

internal class ChildProfileAddPictureNavigation(private val destination: Destination) :
    (ChildProfileAddPictureFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "child-profile-add-picture-fragment" to factory.newInstance((destination as Destination.ChildProfileAddPicture).id, (destination).name)
    }
