package minotec

/**
 * Formats a byte as a two-digit lowercase hex string
 */
object HexByteFormatter : Function1<Byte, String> {
    /**
     * Negative bytes print unsigned, e.g. -1 gives "ff", 10 gives "0a".
     */
    override fun invoke(byteValue: Byte): String {
        return java.lang.String.format("%02x", byteValue)
    }
}
