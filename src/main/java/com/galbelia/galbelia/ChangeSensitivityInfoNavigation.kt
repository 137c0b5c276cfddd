/*
 * A singleton function object that pairs the tag "change-sensitivity-helper-fragment" with a new
 * fragment from the supplied factory, needing no destination data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChangeSensitivityInfoFragment

internal object ChangeSensitivityInfoNavigation: (ChangeSensitivityInfoFragment.Factory) -> Pair<String, OwletFragment> by { factory ->
    "change-sensitivity-helper-fragment" to factory.newInstance()
}
