package app.setup2

/**
 * Checks that both strings are neither null nor empty.
 */
internal class NonBlankPairLambda {
    /**
     * Whitespace-only strings pass; only null or zero-length strings fail.
     */
    suspend operator fun invoke(s1: String?, s2: String?) =
        !s1.isNullOrEmpty() && !s2.isNullOrEmpty()
}
