/*
 * Both methods work on whole byte arrays, not streams.
 */
package jalvera

/**
 * Turns a request body into the bytes sent on the wire, and a response body back.
 */
interface Obfuscator {
    fun encode(payload: ByteArray): ByteArray

    fun decode(obfuscatedPayload: ByteArray): ByteArray
}
