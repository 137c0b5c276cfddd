/*
 * Wraps a profile id string; create just calls the constructor.
 */
package app.clip

@JvmInline
value class ProfileId(val profileId: String) {
    companion object {
        fun create(profileId: String) = ProfileId(profileId)
    }
}
