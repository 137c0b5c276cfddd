/*
 * Builds a presigned WebSocket URI. sign copies the viewer URI's query into a sorted map and adds
 * the signing parameters. It then hashes the canonical request into the string to sign, derives
 * the key through chained HMACs and appends the hex signature. Each call creates its own date
 * formatter, digest and MAC; the object holds only constants.
 */
package app.streaming

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Presigns the signaling channel's WebSocket URI with AWS Signature Version 4 (query-string form,
 * service kinesisvideo). The viewer endpoint's query (channel ARN, client id) is signed along.
 */
object SignedUriBuilder {
    private const val ALGORITHM = "AWS4-HMAC-SHA256"
    private const val SERVICE = "kinesisvideo"
    /**
     * Seconds the URI stays valid after X-Amz-Date.
     */
    private const val EXPIRES_SECONDS = "299"

    fun sign(
        viewerUri: URI,
        accessKey: String,
        secretKey: String,
        sessionToken: String,
        wssUri: URI,
        region: String,
        now: Date = Date()
    ): URI {
        val amzDate = format("yyyyMMdd'T'HHmmss'Z'", now)
        val dateStamp = format("yyyyMMdd", now)
        val scope = "$dateStamp/$region/$SERVICE/aws4_request"
        val host = wssUri.host
        // Kept sorted by key because the canonical query must list parameters in name order.
        // Values are decoded here and encoded once when the query is joined.
        val params = sortedMapOf<String, String>()
        viewerUri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            // A pair with no "=" gets an empty value: "a" splits to [a], and appending "" gives
            // [a, ""].
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            params[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
        params["X-Amz-Algorithm"] = ALGORITHM
        params["X-Amz-Credential"] = "$accessKey/$scope"
        params["X-Amz-Date"] = amzDate
        params["X-Amz-Expires"] = EXPIRES_SECONDS
        // An empty session token leaves the parameter out instead of signing an empty value.
        if (sessionToken.isNotEmpty()) params["X-Amz-Security-Token"] = sessionToken
        params["X-Amz-SignedHeaders"] = "host"
        val query = params.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        val path = wssUri.rawPath.takeUnless { it.isNullOrEmpty() } ?: "/"
        // Only the host header is signed. The payload hash is SHA-256 of no bytes, because the GET
        // has no body.
        val canonicalRequest = "GET\n$path\n$query\nhost:$host\n\nhost\n${hex(sha256(ByteArray(0)))}"
        val stringToSign = "$ALGORITHM\n$amzDate\n$scope\n${hex(sha256(canonicalRequest.toByteArray()))}"
        var key = "AWS4$secretKey".toByteArray()
        // The key starts as "AWS4" plus the secret and is re-HMACed with date, region, service and
        // "aws4_request" in that order.
        for (part in listOf(dateStamp, region, SERVICE, "aws4_request")) key = hmac(key, part)
        val signature = hex(hmac(key, stringToSign))
        // The signature is appended after the signed query, since it cannot be part of what it
        // signs.
        return URI.create("${wssUri.scheme}://$host$path?$query&X-Amz-Signature=$signature")
    }

    private fun format(pattern: String, date: Date) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /** RFC 3986 unreserved characters stay as they are. */
    private fun encode(value: String) =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun hmac(key: ByteArray, data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())

    /**
     * %02x on a negative byte still yields two digits; -1 gives "ff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
