/*
 * Wraps a payload in a randomized envelope and reverses it. Encode writes a header, then random
 * padding, a random XOR key, and the payload XORed with that key. The header is a seed byte,
 * followed by two version bytes and a padding length, each added to the seed modulo 256. Decode
 * subtracts the seed, checks both version bytes against versionCode, skips the padding, reads the
 * key and undoes the XOR. A payload encoded by one instance decodes only under the same
 * versionCode and keySize.
 */
package jalvera

import kotlin.experimental.xor
import kotlin.random.Random
import kotlin.random.nextUInt

class PayloadCodec(
    val versionCode: List<Byte>,
    val keySize: Int,
    val maxPadding: Int
) : Obfuscator {

    // Layout: seed, version bytes and padding length offset by the seed, random padding, XOR key, XORed payload
    override fun encode(payload: ByteArray): ByteArray {
        val seed = Random.nextUInt(127u).toByte()
        // This yields a padding length from 0 to maxPadding; with maxPadding 10 and a draw of 37,
        // 37 % 11 gives 4.
        val padding = Random.nextUInt(127u).toByte() % (maxPadding + 1)
        val result = ByteArray(versionCode.size + 1 + 1 + padding + keySize + payload.size)
        result[0] = seed
        result[1] = addBytes(seed, versionCode[0])
        result[2] = addBytes(seed, versionCode[1])
        result[3] = addBytes(seed, padding.toByte())
        var offset = 4
        Random.nextBytes(padding).copyInto(result, offset)
        offset += padding
        val key = Random.nextBytes(keySize)
        key.copyInto(result, offset, 0, keySize)
        offset += key.size
        for (i in payload.indices) {
            // The key repeats cyclically, so with keySize 4 payload byte 5 uses key[1].
            result[offset + i] = key[i % keySize] xor payload[i]
        }
        return result
    }

    override fun decode(obfuscatedPayload: ByteArray): ByteArray {
        // A version mismatch, or a payload too short for its header, yields an empty array instead
        // of an error.
        if (obfuscatedPayload.size < versionCode.size + 1 + 1) {
            return byteArrayOf()
        }
        val seed = obfuscatedPayload[0]
        if (subtractBytes(obfuscatedPayload[1], seed) != versionCode[0].toInt()) {
            return byteArrayOf()
        }
        if (subtractBytes(obfuscatedPayload[2], seed) != versionCode[1].toInt()) {
            return byteArrayOf()
        }
        val padding = subtractBytes(obfuscatedPayload[3], seed)
        if (obfuscatedPayload.size < versionCode.size + 1 + 1 + padding + keySize) {
            return byteArrayOf()
        }
        val key = obfuscatedPayload.copyOfRange(versionCode.size + 1 + 1 + padding, versionCode.size + 1 + 1 + padding + keySize)
        return ByteArray(
            obfuscatedPayload.size - (versionCode.size + 1 + 1 + padding + keySize)
        ) { obfuscatedPayload[versionCode.size + 1 + 1 + padding + keySize + it] xor key[it % keySize] }
    }

    /**
     * The sum wraps modulo 256, so 200 plus 100 gives 300, which is stored as 44.
     */
    fun addBytes(b: Byte, key: Byte): Byte = (b.toInt() and 255).plus(key.toInt() and 255).toByte()

    /**
     * The result is reduced to the range 0..255, so subtracting 200 from 44 gives 100, which
     * undoes the 200-plus-100 example for addBytes.
     */
    fun subtractBytes(b: Byte, key: Byte): Int = (b.toInt() and 255).minus(key.toInt() and 255).toByte().toInt() and 255
}
