/*
 * Maps stored race strings to Race subclasses, each pairing a display string id with the value
 * written back; MonitoreeKt converts a monitoree's race list through fromString and firebaseValue.
 */
package com.galbelia.owletcore.firebase.objects

import app.config.StringResources

sealed class Race(val stringId: Int, val firebaseValue: String) {
    /**
     * Equality checks only the runtime subclass, and hashCode uses only fixed values of each
     * subclass, so equal objects hash alike.
     */
    override fun hashCode(): Int = stringId * 31 + firebaseValue.hashCode()
    override fun equals(other: Any?): Boolean = (other != null && (other::class == this::class))

    class White  : Race(StringResources.whiteString, "white")
    class Hispanic  : Race(StringResources.hispanicString, "hispanic")
    class Black     : Race(StringResources.blackString, "black")
    class Asian     : Race(StringResources.asianString, "asian")
    class Indian : Race(StringResources.nativeAmericanString, "nativeAmerican")
    class NativeIslander : Race(StringResources.islanderString, "islander")
    class OtherRace : Race(StringResources.otherString, "other")

    companion object {
        @JvmStatic
        fun fromString(value: String): Race{
            // Any value not listed, case variants included, becomes OtherRace and is later written
            // back as "other".
            return when (value) {
                "white" -> { White() }
                "hispanic" -> { Hispanic() }
                "black" -> { Black() }
                "asian" -> { Asian() }
                "nativeAmerican" -> { Indian() }
                "islander" -> { NativeIslander() }
                "other" -> { OtherRace() }
                else -> { OtherRace() }
            }
        }
    }
}
