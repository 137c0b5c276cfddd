/*
 * A singleton with no fields that pairs a fixed key with the fragment from
 * SetUpChildProfileFragment's Factory, and it needs no destination data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.SetUpChildProfileFragment

internal object SetUpChildProfileNavigator :
  (SetUpChildProfileFragment.Factory) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: SetUpChildProfileFragment.Factory
  ) = "set-up_child-profile-fragment" to navigate.newInstance()
}
