/*
 * Lists the server environments and the host each one uses.
 */
package app.state

enum class ServerEnvironment(val host: String) {

	DEV("dev.content.example"),
	PROD("content.example"),
	STAGING("staging.content.example")

}
