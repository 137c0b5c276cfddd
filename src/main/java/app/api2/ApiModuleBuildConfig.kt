/*
 * Carries app and build details that the API module supplies to RetrofitApiFactory.
 */
package app.api2

data class ApiModuleBuildConfig(
	val appName: String,
	val appVersion: String,
	val release: String,
	val model: String,
	val isDebug: Boolean
)
