package iot.mqtt

/**
 * Validates whether a wildcard is correctly placed in a given topic filter element.
 *
 * The rule we implement here is that a wildcard needs to either be the first character of the element or
 * be preceded by a '/' character, and either be the last character of the element or be followed by
 * a '/' character.
 *
 * Instances where a wildcard at a position is invalid are:
 *
 *	```
 *	/a/+b/
 *	/a/b+/
 *	/a/b+c/
 *	/a/b+.../
 *	```
 *
 * @return true if wildcard is correctly placed (or not present) and false if the placement isn't valid
 */
fun String.isValidWildcardPlacement(): Boolean {
	// Only '+' is checked; an empty string returns true. Example: "a/+/b" is true, "a/b+" is
	// false.
	val length = this.length
	var i = 0
	while (i < length) {
		// NUL marks a position outside the string, so '+' at either end passes. A real NUL
		// character beside '+' passes the same way.
		val previousChar = this.getOrElse(i - 1) { '\u0000' }
		val nextChar = this.getOrElse(i + 1) { '\u0000' }

		if (this[i] == '+') {
			if (previousChar != '/' && previousChar != '\u0000') {
				return false
			}
			if (nextChar != '/' && nextChar != '\u0000') {
				return false
			}
		}

		i++
	}

	return true
}

/**
 * Does the topic filter have a wildcard?
 *
 * @return true if topic filter has a wildcard, otherwise false
 */
internal fun String.hasWildcard(): Boolean {
	// Only '+' counts as a wildcard here.
	return this.contains("+")
}
