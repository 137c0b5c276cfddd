/*
 * Converts stored gender strings into Gender subclasses, each holding a display string id and the
 * value written back; fromString maps anything except exact "male" or "female" to Unknown.
 */
package com.galbelia.owletcore.firebase.objects

import app.config.StringResources

sealed class Gender(val stringId: Int, val firebaseValue: String) {
    /**
     * Equality compares only the runtime subclass, so any Male equals any other Male, and hashCode
     * agrees.
     */
    override fun equals(other: Any?): Boolean = (other != null && (other::class == this::class))
    override fun hashCode(): Int = firebaseValue.hashCode()

    class Male     : Gender(StringResources.maleString,    "male")
    class Female   : Gender(StringResources.femaleString,  "female")
    class Unknown  : Gender(StringResources.unknownString, "")

    companion object {
        @JvmStatic
        fun fromString(value: String): Gender {
            return if (value == "male") Male() else if (value == "female") Female() else Unknown()
        }
    }
}
