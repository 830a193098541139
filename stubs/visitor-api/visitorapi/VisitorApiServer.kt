// Stands in for the visitor API, which can't be reached here: a small HTTPS server on localhost.
package visitorapi

import jalvera.PayloadCodec
import minotec.HexByteFormatter
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.json.JSONObject
import java.io.Closeable
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection

/**
 * Accepts the given API keys. Starts on a free port with a certificate for localhost made now,
 * which this JVM is made to trust, as a real endpoint's CA-signed certificate would be.
 */
class VisitorApiServer(private val apiKeys: Set<String>) : Closeable {

    /** The decoded requests received, oldest first. */
    val requests = CopyOnWriteArrayList<JSONObject>()

    private val givenVisitorIds = ConcurrentHashMap.newKeySet<String>()

    // The factory's parameters, so bodies decode and answers encode as the SDK expects.
    private val codec = PayloadCodec(listOf(3.toByte(), 7.toByte()), 7, Byte.MAX_VALUE.toInt())

    private val server = MockWebServer()

    val url: String

    init {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory())
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request.body?.toByteArray() ?: byteArrayOf())
        }
        server.start()
        url = server.url("/").toString().trimEnd('/')
    }

    private fun answer(body: ByteArray): MockResponse {
        val requestId = UUID.randomUUID().toString()
        val json = try {
            JSONObject(String(codec.decode(body))).also { requests.add(it) }
        } catch (e: Exception) {
            return error(400, requestId, "RequestCannotBeParsed", "The request body could not be decoded.")
        }
        val apiKey = json.optString("c")
        if (apiKey.isEmpty()) {
            return error(403, requestId, "TokenRequired", "An API key is required.")
        }
        if (apiKey !in apiKeys) {
            return error(403, requestId, "TokenNotFound", "The API key is not known.")
        }
        // The real visitor API works out the visitor on its own side, while this stub takes the
        // first 20 characters of the SHA-256 digest, as joined by HexByteFormatter, of one value:
        // the deviceId under s67 or, when that is missing or empty, the a17 value. Equal values
        // therefore always give the same visitor ID here.
        val deviceId = json.optJSONObject("s67")?.optJSONObject("v")?.optString("deviceId").orEmpty()
        val source = deviceId.ifEmpty { json.optJSONObject("a17")?.optString("v").orEmpty() }
        val visitorId = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
            .joinToString("", transform = HexByteFormatter).take(20)
        val result = JSONObject().put("requestId", requestId).put("visitorId", visitorId)
        val seenBefore = !givenVisitorIds.add(visitorId)
        if (json.has("cbd")) {
            result.put("seenBefore", seenBefore)
        }
        return respond(200, result)
    }

    private fun error(code: Int, requestId: String, errorCode: String, message: String): MockResponse =
        respond(code, JSONObject().put("requestId", requestId).put("error", JSONObject().put("code", errorCode).put("message", message)))

    private fun respond(code: Int, json: JSONObject): MockResponse =
        MockResponse.Builder().code(code).body(Buffer().write(codec.encode(json.toString().toByteArray()))).build()

    override fun close() = server.close()
}
