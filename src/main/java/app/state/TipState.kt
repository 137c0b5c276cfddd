/*
 * Models the tip lifecycle as four states, two of which carry the monitoree or tip involved.
 */
package app.state

import com.galbelia.owletcore.firebase.Reference

sealed class TipState {

    class Unloaded: TipState()

    class Requested(val monitoree: Reference.Monitoree): TipState()

    class Loaded(val tip: Reference.Tip): TipState()

    class Failed: TipState()


    /**
     * Compares by variant and payload, so separately created Unloaded or Failed instances are
     * equal, as are Requested states for the same monitoree.
     */
    override fun equals(other: Any?): Boolean {
        return when (this) {
            is Unloaded -> other is Unloaded
            is Requested -> other is Requested && (other as Requested).monitoree == this.monitoree
            is Loaded -> other is Loaded && (other as Loaded).tip == this.tip
            is Failed -> other is Failed
        }
    }

}
