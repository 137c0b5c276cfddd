/*
 * Extension properties that map raw strings and ints to enums, falling back to a fixed default
 * when nothing matches.
 */
package camera

val String.toModel:SensorChip
    get() {
        return when (this) {
            SensorChip.Sigmastar.string -> SensorChip.Sigmastar
            else -> SensorChip.Hisilicone
        }
    }

val Int.toType:EventType
    get() {
        return EventType.values().firstOrNull { this == it.enumVal }?: EventType.SyntheticRoomComfort
    }
