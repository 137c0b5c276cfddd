package app.prilenix

/** Asks for the signed-in user's Firebase token and hands it (null when there is none) to the callback. */
typealias AuthTokenRequest = ((String?) -> Unit) -> Unit
