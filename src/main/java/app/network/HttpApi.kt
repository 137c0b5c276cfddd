/*
 * Declares the four request operations that ApiClient implements. Each one reports asynchronously
 * through onSuccess or onFailure(code, message) instead of returning a value. patch2 and get2 take
 * a map of extra headers, while post2 and delete2 take a single Authorization value.
 */
package app.network

import kotlin.collections.HashMap

interface HttpApi {

    fun patch2(
        url: String,
        headers: HashMap<String, String>,
        json: Any,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    )

    fun get2(
        url: String,
        headers: HashMap<String, String>,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    )

    fun delete2(
        url: String,
        authorization: String,
        json: Any,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    )


    fun post2(
        url: String,
        authorization: String,
        json: Any,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    )

}
