package app.state

sealed class LoadResult<out T, out E> {

    /**  The most recent data that we fetched*/
    open val data: T? get() {
        // Loading and Error keep the last data, so a refresh keeps earlier data.
        return when (this) {
            is Empty -> null
            is Success -> data
            is Loading -> currentData
            is Error -> currentData
        }
    }

    /** The same as data, in the form the reducers read it. */
    val value: T?
        get() = data

    companion object {
        /** Loaded data is a Success. */
        fun <T> Loaded(data: T): Success<T> = Success(data)
    }

    object Empty : LoadResult<Nothing, Nothing>()
    data class Success<T>(override val data: T) : LoadResult<T, Nothing>()
    data class Loading<T>(val currentData: T?) : LoadResult<T, Nothing>()
    data class Error<T, E>(val error: E, val currentData: T?) : LoadResult<T, E>()
}
