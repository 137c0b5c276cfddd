/*
 * Returns the given app state unchanged; one shared instance serves as a subscription mapper.
 */
package com.galbelia.galbelia.ui

import app.state3.AppState2

internal class IdentityMapper: (AppState2) -> AppState2 {
    override fun invoke(it: AppState2): AppState2 {
        return it
    }

    companion object {
        val instance = IdentityMapper()
    }
}
