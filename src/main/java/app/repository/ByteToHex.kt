/*
 * Formats one byte as two lowercase hex digits, e.g. 10 gives 0a.
 */
package app.repository

internal object ByteToHex : Function1<Byte, String> {

    override fun invoke(p1: Byte): String {
        return "%02x".format(p1)
    }
}
