/*
 * Holds the coroutine dispatchers as constructor parameters that default to the standard kotlinx
 * Dispatchers, so callers can substitute their own. Only the default, IO and main dispatchers are
 * exposed.
 */
package app.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
)
