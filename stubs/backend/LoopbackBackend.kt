// Stand-in for the app's REST backend: an in-memory resource store served by MockWebServer on loopback.
package backend

import com.google.firebase.database.FirebaseDatabase
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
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
        answerService(request.method!!, path, request.requestUrl!!, body)?.let { return it }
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

    /**
     * The outside services the app reaches through the same setting, where they differ from the
     * resources above: a push client is made by its first PATCH (`v1/clients/{id}`); a sign-out
     * (`notifications/{dsn}/trigger_apps`) removes the sock push triggers of its token; the camera
     * key service makes and keeps a key per camera (`kms` with its dsn, then `kms/{dsn}`); a
     * profile's sleep and vitals (`.../profiles/{id}/sleep`, `/vitals`, put whole in the shape
     * they are read in) are answered for the time range asked, and `/dates` lists the days in
     * range that hold any of them; a camera's firmware check (`updates/camera/{dsn}/latest`)
     * answers the update put there, or none, and its update status (`.../status`) is kept; a
     * push client's camera notification preferences (`v1/accounts/{a}/services/{s}/clients/{c}`)
     * are kept from its PATCH and read back by GET. Null for the rest.
     */
    private fun answerService(method: String, path: String, url: HttpUrl, body: ByteArray): MockResponse? = when {
        method == "PATCH" && path.startsWith("v1/clients/") && path !in resources -> store(path, parse(body))
        method == "DELETE" && path.endsWith("/trigger_apps") -> {
            val token = parse(body)["push_token"]
            val triggers = path.replaceAfterLast('/', "triggers/")
            resources.entries.removeIf { (key, entry) -> key.startsWith(triggers) && parse(entry.bytes)["push_token"] == token }
            ok("{}")
        }
        method == "POST" && path == "kms" -> parse(body)["dsn"].let { dsn ->
            store("kms/$dsn", mapOf("password" to UUID.randomUUID().toString(), "tutkid" to "$dsn-${UUID.randomUUID()}", "authKey" to UUID.randomUUID().toString()))
        }
        method == "GET" && path.contains(Regex("/profiles/[^/]+/(sleep|vitals)$")) -> {
            val from = url.queryParameter("startTime")!!.toLong()
            val to = url.queryParameter("endTime")!!.toLong()
            val kept = resources[path]?.let { parse(it.bytes) }.orEmpty().mapValues { (key, value) ->
                if (key == "sessions") (value as List<*>).filter { (it as Map<*, *>).let { s -> s.seconds("endTime") >= from && s.seconds("startTime") < to } }
                else windows(value) { it in from until to }
            }
            ok(json.toJson(kept))
        }
        method == "GET" && path.endsWith("/dates") -> {
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone(url.queryParameter("timeZone")) }
            val from = day.parse(url.queryParameter("startDate")!!)!!.time / 1000
            val to = day.parse(url.queryParameter("endDate")!!)!!.time / 1000
            val profile = path.removeSuffix("/dates")
            val times = listOf("sleep", "vitals").flatMap { starts(resources["$profile/$it"]?.let { e -> parse(e.bytes) }) }
            ok(json.toJson(mapOf("dates" to times.filter { it in from until to }.map { day.format(Date(it * 1000)) }.distinct().sorted())))
        }
        method == "GET" && path.matches(Regex("updates/camera/[^/]+/latest")) -> ok(resources[path]?.bytes?.let { String(it) } ?: "{}")
        method == "POST" && path.matches(Regex("updates/camera/[^/]+/status")) -> store(path, parse(body))
        method == "PATCH" && path.matches(Regex("v1/accounts/[^/]+/services/[^/]+/clients/[^/]+")) -> parse(body).let { sent ->
            @Suppress("UNCHECKED_CAST")
            store(path, resources[path]?.let { parse(it.bytes) }.orEmpty() + ((sent["client"] as? Map<String, Any?>) ?: sent))
        }
        else -> null
    }

    private fun Map<*, *>.seconds(key: String) = (this[key] as Number).toLong()

    /** Keeps the windows that start as [keep] says: the lists beside each `timeWindowStartTimes`, at any depth. */
    private fun windows(value: Any?, keep: (Long) -> Boolean): Any? {
        val map = value as? Map<*, *> ?: return value
        val starts = (map["timeWindowStartTimes"] as? List<*>)?.map { (it as Number).toLong() } ?: return map.mapValues { windows(it.value, keep) }
        val kept = starts.indices.filter { keep(starts[it]) }
        fun pick(v: Any?): Any? = when {
            v is List<*> && v.size == starts.size -> kept.map { v[it] }
            v is Map<*, *> -> v.mapValues { pick(it.value) }
            else -> v
        }
        return map.mapValues { pick(it.value) }
    }

    /** The start times (epoch seconds) of every window and session in [value]. */
    private fun starts(value: Any?): List<Long> = when (value) {
        is Map<*, *> -> value.flatMap { (key, v) ->
            when (key) {
                "timeWindowStartTimes" -> (v as List<*>).map { (it as Number).toLong() }
                "sessions" -> (v as List<*>).map { (it as Map<*, *>).seconds("startTime") }
                else -> starts(v)
            }
        }
        else -> emptyList()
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
