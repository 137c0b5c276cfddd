package camera

/**
 * The features we support and enumerate here.
 */
enum class Feature {
    /**
     * NoFlag is declared first, so its ordinal is zero.
     */
    NoFlag,
    UnifiedRealtimeData,
    CryDetection,
    ClipsEnabled,
    AccountIdEnabled
}
