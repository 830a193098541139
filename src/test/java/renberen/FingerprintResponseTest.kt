/*
 * Feeds FingerprintResponse JSON bodies directly, with the extended format on by default, and
 * checks three outcomes. A visitorId body gives a response, an error body gives an Error carrying
 * the server's requestId and message, and text that isn't JSON or lacks both keys gives
 * ResponseCannotBeParsed.
 */
package renberen

import com.zalmeza.android.fpjs_pro.ResponseCannotBeParsed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FingerprintResponseTest {

    private fun parse(body: String, extendedResponseFormat: Boolean = true) =
        FingerprintResponse(body.toByteArray(), extendedResponseFormat, Results())

    @Test
    fun aSuccessBodyGivesTheResponse() {
        val body = """{"requestId": "r1", "visitorId": "v1", "seenBefore": true}"""
        // parse builds a fresh object on each call. A non-null response here together with a null
        // error below shows that exactly one field is set.
        val response = parse(body).response!!

        assertNull(parse(body).error)
        assertEquals("r1", response.requestId)
        assertEquals("v1", response.visitorId)
        assertEquals(true, response.seenBefore)
        // seenBefore is read only with the extended response format.
        assertNull(parse(body, extendedResponseFormat = false).response!!.seenBefore)
    }

    @Test
    fun anErrorBodyGivesAnErrorWithTheRequestIdAndMessage() {
        val parsed = parse("""{"requestId": "r2", "error": {"code": "TokenNotFound", "message": "Unknown key"}}""")

        assertNull(parsed.response)
        assertEquals("r2", parsed.error!!.requestId)
        assertEquals("Unknown key", parsed.error!!.description)
    }

    @Test
    fun aBodyThatCannotBeParsedGivesResponseCannotBeParsed() {
        val notJson = parse("<html>")
        val neither = parse("""{"requestId": "r3"}""")

        assertTrue(notJson.error is ResponseCannotBeParsed)
        // Invalid JSON fails before requestId is read, so the ID stays empty, while the body
        // holding only requestId keeps r3.
        assertEquals("", notJson.error!!.requestId)
        assertTrue(neither.error is ResponseCannotBeParsed)
        assertEquals("r3", neither.error!!.requestId)
        assertNull(FingerprintResponse(null, true, Results()).error)
    }
}
