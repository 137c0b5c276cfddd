/*
 * Banner actions reduce a Reference.Banners by changing its messages map in place and returning
 * that same object; an update merges in unseen ids and a dismissal flags one entry.
 */
package com.galbelia.owletcore.firebase.objects

import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.redux.Action

sealed class BannerAction : Action() {
  abstract fun reduce(state: Reference.Banners): Reference.Banners

  data class UpdateBanners(val banners: Reference.Banners?) : BannerAction() {
    override fun reduce(state: Reference.Banners): Reference.Banners {
      // Only adds banners not already known, so existing entries keep their state
      banners?.also {
        for ((id, banner) in banners.messages) {
          if (!state.messages.keys.contains(id))
            state.messages[id] = banner
        }
      }
      return state
    }
  }

  data class DismissBanner(val id: String) : BannerAction() {
    /**
     * An id with no entry leaves the state untouched, because ?. skips the assignment.
     */
    override fun reduce(state: Reference.Banners) = state.apply { messages[id]?.dismissed = true }
  }
}
