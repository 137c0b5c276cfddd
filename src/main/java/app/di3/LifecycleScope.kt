/*
 * Lifecycle scopes; only an application-wide scope is declared.
 */
package app.di3

enum class LifecycleScope
{
    APPLICATION_SCOPE
}
