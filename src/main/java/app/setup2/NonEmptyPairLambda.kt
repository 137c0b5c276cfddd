/*
 * Returns true only when both strings are non-null and non-empty.
 */
package app.setup2

internal class NonEmptyPairLambda() : suspend (String?, String?) -> Boolean {
    override suspend fun invoke(p1: String?, p2: String?): Boolean {
        return !p2.isNullOrEmpty() && !p1.isNullOrEmpty()
    }
}
