/*
 * Runs clients from ZalmeZaFactory against a local VisitorApiServer that accepts only test-key. It
 * checks both what reaches the listeners and what the server decoded. Each test blocks up to sixty
 * seconds on a future that a listener completes, with the Android ID written beforehand and the
 * server closed afterwards.
 */
package com.zalmeza.android.fpjs_pro

import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import visitorapi.VisitorApiServer
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZalmeZaFactoryTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     * server.requests then holds only that test's requests, which single() and first() rely on.
     */
    private val server = VisitorApiServer(setOf("test-key"))
    private val factory = ZalmeZaFactory(RuntimeEnvironment.getApplication())

    @Before
    fun setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, "android_id", "a1b2c3d4")
    }

    @After
    fun stopServer() = server.close()

    /** Calls getVisitorId and waits for whichever listener it calls. */
    private fun visit(configuration: Configuration, call: ZalmeZa.((ZalmeZaProResponse) -> Unit, (Error) -> Unit) -> Unit): Any {
        // Both listeners complete one future typed Any, so callers cast or use is to learn which
        // one ran. get throws TimeoutException when neither runs in time.
        val result = CompletableFuture<Any>()
        factory.createInstance(configuration).call({ result.complete(it) }, { result.complete(it) })
        return result.get(60, TimeUnit.SECONDS)
    }

    @Test
    fun getVisitorIdSendsTheAndroidIdAndGivesAVisitorId() {
        val result = CompletableFuture<ZalmeZaProResponse>()
        // The one-listener overload leaves errors unheard, so a failed request shows up here as a
        // timeout, not as an assertion.
        factory.createInstance(Configuration("test-key", server.url)).getVisitorId { result.complete(it) }
        val response = result.get(60, TimeUnit.SECONDS)

        assertEquals(20, response.visitorId.length)
        // FingerprintResponse reads seenBefore only with the extended format, which Configuration
        // leaves off by default.
        assertNull(response.seenBefore)
        val request = server.requests.single()
        assertEquals("a1b2c3d4", request.getJSONObject("a1").getString("v"))
        assertEquals("a1b2c3d4", request.getJSONObject("s67").getJSONObject("v").getString("deviceId"))
    }

    @Test
    fun tagsAndLinkedIdReachTheServer() {
        val response = visit(Configuration("test-key", server.url)) { listener, errorListener ->
            getVisitorId(mapOf("order" to "42"), "user-7", listener, errorListener)
        }

        assertTrue(response is ZalmeZaProResponse)
        val request = server.requests.single()
        assertEquals("42", request.getJSONObject("t").getString("order"))
        assertEquals("user-7", request.getString("lid"))
    }

    @Test
    fun extendedResponseFormatTellsWhetherTheVisitorWasSeenBefore() {
        val configuration = Configuration("test-key", server.url, extendedResponseFormat = true)
        val first = visit(configuration) { listener, errorListener -> getVisitorId(listener, errorListener) }
        val second = visit(configuration) { listener, errorListener -> getVisitorId(listener, errorListener) }

        // The server keeps every visitor ID it has given, so the same device gets false the first
        // time and true the second.
        assertEquals(false, (first as ZalmeZaProResponse).seenBefore)
        assertEquals(true, (second as ZalmeZaProResponse).seenBefore)
        assertEquals(first.visitorId, second.visitorId)
        assertEquals(1, server.requests.first().getInt("cbd"))
    }

    @Test
    fun anUnknownApiKeyReachesTheErrorListenerAndIsLogged() {
        val error = visit(Configuration("other-key", server.url)) { listener, errorListener ->
            getVisitorId("", listener, errorListener)
        } as Error

        assertFalse(error is ResponseCannotBeParsed)
        assertEquals("The API key is not known.", error.description)
        // The server makes each request ID from a random UUID, whose string form is 36 characters.
        assertEquals(36, error.requestId.length)
        assertTrue(ShadowLog.getLogsForTag("ZalmeZa").any { it.msg.contains(error.requestId) })
    }

    @Test
    fun anEndpointWhereNothingListensGivesNetworkError() {
        // Opens a free port and closes it at once, so nothing listens there when the client
        // connects.
        val port = ServerSocket(0).use { it.localPort }
        val error = visit(Configuration("test-key", "https://localhost:$port")) { listener, errorListener ->
            getVisitorId(emptyMap(), listener, errorListener)
        }

        assertTrue(error is NetworkError)
    }
}
