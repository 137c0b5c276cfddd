/*
 * Actions for loading a monitoree's tip: a request, then a loaded tip that may be null, a failure,
 * or an unload.
 */
package com.galbelia.owletcore.core

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class TipAction: Action() {

    class RequestTipFor protected constructor(): TipAction() {
        lateinit var monitoree: Reference.Monitoree
            private set

        /**
         * The public constructor always sets monitoree, so it is initialized before use.
         */
        constructor(monitoree: Reference.Monitoree): this() {
            this.monitoree = monitoree
        }
    }

    class DidLoadTip(val tip: Reference.Tip?): TipAction()
    object FailedToLoad: TipAction()
    object UnloadTip: TipAction()
}
