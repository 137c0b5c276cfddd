// Stand-in for the app's REST backend (and the video cloud's token, data endpoint and clip archive): an in-memory resource store served by MockWebServer on loopback, with the device registration (camera 2's by QR token, camera 1's by its service's device), conversion and user-mapper services tied to the database and device-cloud stand-ins.
package backend

import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.google.firebase.database.FirebaseDatabase
import com.mitenia.aylasdk.setup.BaseStations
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
        answerService(request.method!!, path, request.requestUrl!!, body, request.getHeader("Authorization"))?.let { return it }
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
     * (`notifications/{dsn}/trigger_apps`) removes the sock push triggers of its token, a sock's
     * removal (`notifications/{dsn}/triggers`) all of that dsn's; the camera
     * key service makes and keeps a key per camera (`kms` with its dsn, answering a kept one; then `kms/{dsn}`); a
     * profile's sleep and vitals (`.../profiles/{id}/sleep`, `/vitals`, put whole in the shape
     * they are read in) are answered for the time range asked, and `/dates` lists the days in
     * range that hold any of them; a clip batch delete (`.../clips:batchDelete`) removes the clips it names.
     * The sock cloud's mini token (`mini`) is made fresh for each request.
     * The video cloud: the security token service (the root, form `Action=AssumeRoleWithWebIdentity`) hands out
     * fresh session keys; the video service's data endpoint (`getDataEndpoint`) is this server; its
     * archived media answers `getClip` with the media a run put for the stream (`streams/{name}`, PUT
     * with its content type) and `getHLSStreamingSessionURL` with that media's URL here.
     * A device registration (`sock/{dsn}`, `camera/{dsn}`) answers the
     * device's type and puts its service and device in the signed-in account's database; a device
     * conversion (`v1/accounts/{a}/dsns/{dsn}`) gives the account's device the new type; the user
     * mapper (`suid/{child}`) keeps the child's sock and answers the mapping; a camera 2's service
     * (`v2/accounts/{a}/services` with a registration token) joins the camera that presented the token;
     * one naming its device (camera 1's) puts that device in the account's database.
     * A camera's firmware check (`updates/camera/{dsn}/latest`)
     * answers the update put there, or none, and its update status (`.../status`) is kept; a
     * push client's camera notification preferences (`v1/accounts/{a}/services/{s}/clients/{c}`)
     * are kept from its PATCH and read back by GET. Null for the rest.
     */
    private fun answerService(method: String, path: String, url: HttpUrl, body: ByteArray, authorization: String?): MockResponse? = when {
        method == "PATCH" && path.startsWith("v1/clients/") && path !in resources -> store(path, parse(body))
        method == "DELETE" && path.endsWith("/trigger_apps") -> {
            val token = parse(body)["push_token"]
            val triggers = path.replaceAfterLast('/', "triggers/")
            resources.entries.removeIf { (key, entry) -> key.startsWith(triggers) && parse(entry.bytes)["push_token"] == token }
            ok("{}")
        }
        method == "POST" && path == "kms" -> parse(body)["device_serial_number"].let { dsn ->
            resources["kms/$dsn"]?.let { ok(String(it.bytes)) } ?: store("kms/$dsn", mapOf("password" to UUID.randomUUID().toString(), "tutkid" to "$dsn-${UUID.randomUUID()}", "authKey" to UUID.randomUUID().toString()))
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
        method == "DELETE" && path.endsWith("/triggers") -> {
            resources.keys.removeAll { it.startsWith("$path/") }
            ok("{}")
        }
        method == "POST" && path.endsWith("/clips:batchDelete") -> {
            val version = path.substringBefore('/')
            (parse(body)["clips"] as List<*>).forEach { name -> resources.keys.removeAll { it == "$version/$name" || it.startsWith("$version/$name/") } }
            ok("{}")
        }
        method == "POST" && path.isEmpty() && String(body).contains("Action=AssumeRoleWithWebIdentity") -> sessionCredentials()
        method == "POST" && path == "getDataEndpoint" -> ok(json.toJson(mapOf("DataEndpoint" to LoopbackBackend.url)))
        method == "POST" && path == "getClip" -> resources["streams/${parse(body)["StreamName"]}"]
            ?.let { MockResponse().setHeader("Content-Type", it.contentType).setBody(Buffer().write(it.bytes)) } ?: notFound()
        method == "POST" && path == "getHLSStreamingSessionURL" -> "streams/${parse(body)["StreamName"]}".let { stream ->
            if (stream in resources) ok(json.toJson(mapOf("HLSStreamingSessionURL" to LoopbackBackend.url + stream))) else notFound()
        }
        method == "GET" && path == "mini" -> ok(json.toJson(mapOf("mini_token" to UUID.randomUUID().toString())))
        method == "POST" && path.matches(Regex("(sock|camera)/[^/]+")) -> uid(authorization)?.let { register(it, path.substringBefore('/'), path.substringAfter('/')) } ?: unauthorized()
        method == "PATCH" && path.matches(Regex("v1/accounts/[^/]+/dsns/[^/]+")) -> path.split('/').let { convert(it[2], it[4], parse(body)["deviceType"]) }
        method == "POST" && path.startsWith("suid/") -> if (uid(authorization) == null) unauthorized() else parse(body)["dsn"].let { dsn ->
            val kept = resources[path]?.let { parse(it.bytes) }?.takeIf { it["dsn"] == dsn }
            store(path, mapOf("dsn" to dsn, "suid" to path.removePrefix("suid/"), "history_id" to (kept?.get("history_id") ?: UUID.randomUUID().toString())))
        }
        method == "GET" && path.matches(Regex("updates/camera/[^/]+/latest")) -> ok(resources[path]?.bytes?.let { String(it) } ?: "{}")
        method == "POST" && path.matches(Regex("updates/camera/[^/]+/status")) -> store(path, parse(body))
        method == "PATCH" && path.matches(Regex("v1/accounts/[^/]+/services/[^/]+/clients/[^/]+")) -> parse(body).let { sent ->
            @Suppress("UNCHECKED_CAST")
            store(path, resources[path]?.let { parse(it.bytes) }.orEmpty() + ((sent["client"] as? Map<String, Any?>) ?: sent))
        }
        method == "POST" && path.matches(Regex("v2/accounts/[^/]+/services")) && parse(body)["registrationToken"] != null ->
            registerCameraV2(path.split('/')[2], parse(body))
        method == "POST" && path.matches(Regex("v2/accounts/[^/]+/services")) -> createDeviceService(path, parse(body))
        else -> null
    }

    /**
     * A service created for a device the body names (`service.device`: its dsn and a known device
     * type, as camera 1 setup sends it): the service and device, of that type, go in the account's
     * database and the service is kept and answered as a plain resource is. Null for any other body (kept as a plain resource).
     */
    @Suppress("UNCHECKED_CAST")
    private fun createDeviceService(path: String, sent: Map<String, Any?>): MockResponse? {
        val account = path.split('/')[2]
        val device = ((sent["service"] as? Map<*, *>)?.get("device") as? Map<*, *>) ?: return null
        val dsn = device["dsn"] as? String ?: return null
        val type = registrationTypes.entries.firstOrNull { it.value == device["deviceType"] }?.key ?: return null
        val service = UUID.randomUUID().toString()
        FirebaseDatabase.serverWrite(account, mapOf(
            "devices/$dsn" to mapOf("dsn" to dsn, "accountKey" to account, "type" to type),
            "services/$service" to mapOf("deviceKey" to dsn, "accountKey" to account, "status" to "active", "type" to type),
            "accounts/$account/serviceKeys/$service" to true,
        ))
        return store("$path/$service", (sent["service"] as Map<String, Any?>) + ("name" to "${resourceName(path)}/$service"))
    }

    /** The security token service's answer to a web-identity sign-in: fresh session keys for an hour. */
    private fun sessionCredentials(): MockResponse {
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        return MockResponse().setHeader("Content-Type", "text/xml").setBody(
            "<AssumeRoleWithWebIdentityResponse><AssumeRoleWithWebIdentityResult><Credentials>" +
                "<AccessKeyId>${UUID.randomUUID()}</AccessKeyId><SecretAccessKey>${UUID.randomUUID()}</SecretAccessKey>" +
                "<SessionToken>${UUID.randomUUID()}</SessionToken><Expiration>$expiration</Expiration>" +
                "</Credentials></AssumeRoleWithWebIdentityResult></AssumeRoleWithWebIdentityResponse>"
        )
    }

    /** The registration service's device types, by the type the database keeps. */
    private val registrationTypes = mapOf(
        DeviceTypeStrings.SOCK_V2 to "DEVICE_TYPE_SMARTSOCK", DeviceTypeStrings.SOCK_V3 to "DEVICE_TYPE_SMARTSOCK3",
        DeviceTypeStrings.SOCK_DREAM to "DEVICE_TYPE_SMARTSOCK3_SLEEP", DeviceTypeStrings.CAMERA_V1 to "DEVICE_TYPE_CAMERA",
        DeviceTypeStrings.CAMERA_V2 to "DEVICE_TYPE_CAMERA2",
    )

    /**
     * A sock is known once the device cloud registered its base (its model is the type); a camera
     * registers as a camera. The account gets a new service of that type for the device, keyed by its dsn.
     */
    private fun register(account: String, kind: String, dsn: String): MockResponse {
        val type = (if (kind == "sock") BaseStations.registeredModel(dsn) else DeviceTypeStrings.CAMERA_V1) ?: return notFound()
        val service = UUID.randomUUID().toString()
        val created = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val written = FirebaseDatabase.serverWrite(account, mapOf(
            "devices/$dsn" to mapOf("dsn" to dsn, "accountKey" to account, "type" to type),
            "services/$service" to mapOf("deviceKey" to dsn, "accountKey" to account, "status" to "active", "createdAt" to created, "type" to type),
            "accounts/$account/serviceKeys/$service" to true,
        ))
        return if (written) ok(json.toJson(mapOf("device" to mapOf("dsn" to dsn, "deviceType" to (registrationTypes[type] ?: type))))) else notFound()
    }

    /**
     * A camera 2 joins the account that asks with the registration token of the setup QR code it
     * scanned (a run puts the camera's `cameras/{dsn}` with that `registrationToken`): its service
     * and device go in the account's database and the service is answered. Until such a camera is
     * there, ownership isn't verified (403, which the app retries).
     */
    private fun registerCameraV2(account: String, sent: Map<String, Any?>): MockResponse {
        val dsn = resources.entries.firstOrNull { (key, entry) -> key.matches(Regex("cameras/[^/]+")) && parse(entry.bytes)["registrationToken"] == sent["registrationToken"] }
            ?.key?.removePrefix("cameras/") ?: return MockResponse().setResponseCode(403).setHeader("Content-Type", "application/problem+json")
            .setBody("""{"status":403,"title":"Forbidden","detail":"Failed ownership verification."}""")
        val service = UUID.randomUUID().toString()
        FirebaseDatabase.serverWrite(account, mapOf(
            "devices/$dsn" to mapOf("dsn" to dsn, "accountKey" to account, "type" to DeviceTypeStrings.CAMERA_V2),
            "services/$service" to mapOf("deviceKey" to dsn, "accountKey" to account, "status" to "active", "type" to DeviceTypeStrings.CAMERA_V2),
            "accounts/$account/serviceKeys/$service" to true,
        ))
        return ok(json.toJson(mapOf("serviceType" to (sent["service"] as? Map<*, *>)?.get("serviceType"), "name" to "accounts/$account/services/$service",
            "device" to mapOf("deviceType" to registrationTypes[DeviceTypeStrings.CAMERA_V2], "dsn" to dsn))))
    }

    /** The account's device with [dsn] takes the type [deviceType] names. */
    private fun convert(account: String, dsn: String, deviceType: Any?): MockResponse {
        val type = registrationTypes.entries.firstOrNull { it.value == deviceType }?.key ?: return notFound()
        val key = (FirebaseDatabase.serverRead(account, "devices") as? Map<*, *>)?.entries
            ?.firstOrNull { (it.value as? Map<*, *>)?.let { d -> d["dsn"] == dsn && d["accountKey"] == account } == true }?.key ?: return notFound()
        FirebaseDatabase.serverWrite(account, mapOf("devices/$key/type" to type))
        return ok("{}")
    }

    /** The signed-in user the ID token names (its `user_id` claim), or null. */
    private fun uid(authorization: String?): String? = authorization?.removePrefix("Bearer ")?.split('.')?.getOrNull(1)
        ?.let { runCatching { parse(java.util.Base64.getUrlDecoder().decode(it))["user_id"] as? String }.getOrNull() }

    private fun unauthorized() = MockResponse().setResponseCode(401).setHeader("Content-Type", "application/problem+json")
        .setBody("""{"status":401,"title":"Unauthorized"}""")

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
