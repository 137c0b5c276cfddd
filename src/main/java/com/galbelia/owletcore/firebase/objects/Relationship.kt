/*
 * Maps stored relationship strings to a closed set of relationship kinds, each pairing a display
 * string resource with the value written back to storage.
 */
package com.galbelia.owletcore.firebase.objects

import app.config.StringResources

sealed class Relationship(val stringId: Int, val firebaseValue: String) {
    companion object {
        /**
         * Matches by substring in the order listed, so the first contained key wins: a value
         * containing both "adopted" and "other" yields Adopted, and anything matching no key falls
         * back to Unknown.
         */
        fun fromString(relationship: String): Relationship {
            return when {
                relationship.contains("biologicalChild") -> Biological()
                relationship.contains("adopted") -> Adopted()
                relationship.contains("grandChild") -> Grandchild()
                relationship.contains("other") -> Other()
                relationship.contains("generalCare") -> GeneralCare()
                else -> Unknown()
            }
        }
    }

    /**
     * Subclasses hold no state of their own, so the class-based equality below treats every
     * instance of one as interchangeable.
     */
    class Biological() : Relationship(StringResources.relationshipBiologicalChild, "biologicalChild")
    class Adopted() : Relationship(StringResources.relationshipAdopted, "adopted")
    class Grandchild() : Relationship(StringResources.relationshipGrandchild, "grandChild")
    class Other() : Relationship(StringResources.relationshipOther, "other")
    class GeneralCare() : Relationship(StringResources.relationshipGeneralCare, "generalCare")
    class Unknown() : Relationship(StringResources.relationshipUnknown, "")

    // Any two instances of the same subclass are equal
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }
}
