package app.api

/**
 * A field update is a custom alternative to optional values where a `null` field value is not
 * ambiguous between it being "not updating the field" and "updating the field to null". Hence, it
 * is not an `Optional` value, nor is it just a `null`.
 */
sealed class FieldUpdate<T> {
    /**
     * Equality ignores T, so every Unchanged equals every other. The class hash keeps hashCode
     * consistent with that.
     */
    class Unchanged<T> : FieldUpdate<T>() {
        override fun equals(other: Any?): Boolean = other is Unchanged<*>

        override fun hashCode(): Int = Unchanged::class.java.hashCode()
    }

    class Cleared<T> : FieldUpdate<T>() {
        override fun equals(other: Any?): Boolean = other is Cleared<*>

        override fun hashCode(): Int = Cleared::class.java.hashCode()
    }

    data class NewValue<T>(
        val value: T,
    ) : FieldUpdate<T>()

    companion object {
        /** Creates a [FieldUpdate] that corresponds to an update between [oldValue] and [newValue] */
        fun <T> of(
            oldValue: T?,
            newValue: T?,
        ): FieldUpdate<T> =
            if (oldValue != newValue) {
                // This is only reached when the values differ, so a null newValue means an
                // existing value is being removed.
                if (newValue == null) Cleared() else NewValue(newValue)
            } else {
                // Equal values, including both null, give Unchanged.
                Unchanged()
            }

        /**
         * Creates a [FieldUpdate] that corresponds to an update between [oldValue] and [newValue].
         *
         * A String field [FieldUpdate] treats a `null` or blank [newValue] as Cleared, or
         * otherwise NewValue
         */
        fun ofString(
            oldValue: String?,
            newValue: String?,
        ): FieldUpdate<String> =
            if (oldValue != newValue) {
                // Blank counts as cleared. ofString("a", " ") and ofString(null, "") are both
                // Cleared, but ofString(" ", " ") is Unchanged because the values are equal.
                if (newValue.isNullOrBlank()) Cleared() else NewValue(newValue)
            } else {
                Unchanged()
            }
    }
}
