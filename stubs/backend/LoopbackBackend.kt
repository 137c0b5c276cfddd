// Stand-in for the app's REST backend: an in-memory resource store served by MockWebServer on loopback.
package backend

import com.google.firebase.database.FirebaseDatabase
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.util.UUID

/**
 * Keeps what the app sends, by path. POST to a collection creates a resource with a new id (its
 * `name` is the resource path, `accounts/{id}/profiles/{id}`), GET reads a resource or lists a
 * collection (`{"profiles": [...]}`), PATCH merges, PUT replaces, DELETE removes. A create body that
 * wraps the resource under the collection's singular (`{"account": {...}, "password": ..}`) keeps
 * only the resource. Custom methods (`.../profiles/{id}:reassign`) answer for an existing target.
 */
object LoopbackBackend {
    /** The base-URL setting RetrofitApiFactory reads. */
    const val BASE_URL_PROPERTY = "galbelia.backend.url"

    private class Entry(val contentType: String, val bytes: ByteArray)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val resources = sortedMapOf<String, Entry>()

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = synchronized(resources) { answer(request) }
            }
            start()
        }
    }

    /** Starts the server on first use and returns its base URL. */
    val url: String get() = server.url("/").toString()

    /** Starts the server if needed and points the app's base-URL setting at it. */
    fun use(): String = url.also { System.setProperty(BASE_URL_PROPERTY, it) }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trim('/')
        val target = path.substringBefore(':')
        val body = request.body.readByteArray()
        val type = request.getHeader("Content-Type") ?: "application/json"
        return when (request.method) {
            "POST" -> when {
                target != path -> if (target in resources) ok("{}") else notFound()
                else -> {
                    val id = UUID.randomUUID().toString()
                    val singular = path.substringAfterLast('/').removeSuffix("s")
                    @Suppress("UNCHECKED_CAST")
                    val sent = parse(body)
                    val resource = ((sent[singular] as? Map<String, Any?>) ?: sent).toMutableMap()
                    resource["name"] = "${resourceName(path)}/$id"
                    store("$path/$id", resource)
                }
            }
            "GET" -> resources[path]?.let { MockResponse().setHeader("Content-Type", it.contentType).setBody(Buffer().write(it.bytes)) }
                ?: if (path.endsWith("s")) ok(json.toJson(mapOf(path.substringAfterLast('/') to children(path)))) else notFound()
            "PATCH" -> resources[path]?.let { old ->
                val merged = parse(old.bytes).toMutableMap()
                parse(body).forEach { (k, v) -> if (v == null) merged.remove(k) else merged[k] = v }
                store(path, merged)
            } ?: notFound()
            "PUT" -> {
                resources[path] = Entry(type, body)
                MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(body))
            }
            "DELETE" -> if ((resources.remove(path) != null) or databaseRemoves(path)) {
                resources.keys.removeAll { it.startsWith("$path/") }
                ok("{}")
            } else notFound()
            else -> MockResponse().setResponseCode(405)
        }
    }

    /** The server's part in the Realtime Database stand-in: an account's service deleted here leaves it as well. */
    private fun databaseRemoves(path: String) = Regex("v\\d+/accounts/([^/]+)/services/([^/]+)").matchEntire(path)
        ?.let { FirebaseDatabase.removeService(it.groupValues[1], it.groupValues[2]) } ?: false

    /** The API's resource name: the path without its version segment (`v2/`). */
    private fun resourceName(path: String) = path.replaceFirst(Regex("^v\\d+/"), "")

    private fun children(path: String) = resources.filterKeys { it.startsWith("$path/") && '/' !in it.removePrefix("$path/") }
        .values.map { parse(it.bytes) }

    @Suppress("UNCHECKED_CAST")
    private fun parse(bytes: ByteArray): Map<String, Any?> =
        if (bytes.isEmpty()) emptyMap() else read(JsonReader.of(Buffer().write(bytes))) as? Map<String, Any?> ?: emptyMap()

    /** Reads any JSON value; a repeated key keeps its last value, and whole numbers stay whole. */
    private fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonReader.Token.BEGIN_OBJECT -> linkedMapOf<String, Any?>().apply {
            reader.beginObject()
            while (reader.hasNext()) put(reader.nextName(), read(reader))
            reader.endObject()
        }
        JsonReader.Token.BEGIN_ARRAY -> mutableListOf<Any?>().apply {
            reader.beginArray()
            while (reader.hasNext()) add(read(reader))
            reader.endArray()
        }
        JsonReader.Token.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        JsonReader.Token.NULL -> reader.nextNull<Any>()
        else -> reader.nextString()
    }

    private fun store(path: String, resource: Map<String, Any?>): MockResponse {
        val text = json.toJson(resource)
        resources[path] = Entry("application/json", text.toByteArray())
        return ok(text)
    }

    private fun ok(text: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(text)

    /** A problem-details body, the error form the app parses (ApiProblem). */
    private fun notFound() = MockResponse().setResponseCode(404).setHeader("Content-Type", "application/problem+json")
        .setBody("""{"status":404,"title":"Not Found"}""")
}
