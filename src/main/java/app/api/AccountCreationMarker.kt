package app.api

/**
 * Tags an account creation method.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AccountCreationMarker
