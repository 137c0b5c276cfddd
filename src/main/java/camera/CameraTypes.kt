package camera

/**
 * Any string other than Sigmastar's maps to Hisilicone.
 */
val String.toModel:DeviceType
    get() {
        return when (this) {
            DeviceType.Sigmastar.string -> DeviceType.Sigmastar
            else -> DeviceType.Hisilicone
        }
    }

val Int.toType:EventType
    get() {
        // Unmatched codes fall back to SyntheticRoomComfort.
        return EventType.values().firstOrNull { this == it.enumVal }?: EventType.SyntheticRoomComfort
    }
