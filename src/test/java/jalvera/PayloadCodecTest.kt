/*
 * Checks PayloadCodec built with the same arguments VisitorApiServer uses. decode must undo
 * encode, and a codec whose first list differs must decode another codec's output to an empty
 * array.
 */
package jalvera

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayloadCodecTest {

    private val codec = PayloadCodec(listOf(3.toByte(), 7.toByte()), 7, Byte.MAX_VALUE.toInt())

    @Test
    fun decodeGivesBackWhatEncodeWasGiven() {
        val payload = """{"c": "key", "url": "app"}""".toByteArray()

        // Each of the twenty rounds encodes anew, so the round trip must hold for every output
        // encode gives.
        repeat(20) {
            assertArrayEquals(payload, codec.decode(codec.encode(payload)))
        }
    }

    @Test
    fun aBodyWithOtherVersionBytesDecodesToEmpty() {
        val other = PayloadCodec(listOf(3.toByte(), 8.toByte()), 7, Byte.MAX_VALUE.toInt())

        assertEquals(0, codec.decode(other.encode("payload".toByteArray())).size)
    }
}
