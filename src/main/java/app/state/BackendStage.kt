/*
 * Lists backend stages, each with a name and an endpoint suffix; Prod's suffix is empty.
 */
package app.state

enum class BackendStage(val named: String) {
	Unknown(""),
	NotSet(""),
	Dev("dev"),
	Staging("stage"),
	Prod("prod"),
	Europe("europe")
	;

	val endpoint: String
		get() {
			return when (this) {
				Unknown -> ".unknown"
				NotSet -> ".notset"
				Dev -> ".dev"
				Staging -> ".staging"
				Prod -> ""
				Europe -> ".eu"
			}
		}

	//@formatter:off
	companion object {
		/**
		 * Matching ignores case but compares with the constant names, not named: "stage" gives
		 * Dev, and any unmatched text gives Dev, so Unknown and NotSet never come from here.
		 */
		fun parse(string: String): BackendStage {
			return if (string.lowercase() == "Staging".lowercase()) Staging
					else if (string.lowercase() == "Prod".lowercase()) Prod
					else if (string.lowercase() == "Europe".lowercase()) Europe
					else Dev
		}
	}
	//@formatter:on

}
