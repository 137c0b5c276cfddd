/*
 * Turns a Retrofit response into a LoadResult: the mapped body on success, otherwise an ApiProblem
 * that keeps the previous data.
 */
package app.state

import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.account.api.toApiProblem
import retrofit2.Response

fun <R, T> Response<R>.toResult(currentData: T?, mapper: (R) -> T): LoadResult<T, ApiProblem> {
    return if (this.isSuccessful) {
        LoadResult.Success(mapper(this.body() as R))
    } else {
        LoadResult.Error(this.toApiProblem(), currentData)
    }
}
