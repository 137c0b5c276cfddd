/*
 * A singleton with no fields that pairs a fixed key with the fragment from
 * SockSetupRegisterV2Fragment's companion, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupRegisterV2Fragment

internal object SockSetupRegisterV2Navigator :
  (SockSetupRegisterV2Fragment.Companion) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: SockSetupRegisterV2Fragment.Companion
  ) = "sock-setup-register-v2" to navigate.newInstance()
}
