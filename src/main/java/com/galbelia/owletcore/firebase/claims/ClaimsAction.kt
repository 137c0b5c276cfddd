/*
 * Action carrying a complete ClaimsState that the claims reducer installs wholesale.
 */
package com.galbelia.owletcore.firebase.claims

import app.state2.Action

sealed class ClaimsAction: Action() {

    data class Update(val claims: ClaimsState): ClaimsAction()

}
