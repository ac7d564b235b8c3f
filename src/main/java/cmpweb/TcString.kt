package cmpweb

import java.util.Base64

/**
 * The IAB TCF v2 TC string's core segment (the format's bit fields, base64url without padding),
 * with the given purpose consents and no vendor, legitimate-interest or publisher entries.
 */
object TcString {

    /** [purposeConsents] is one '1' or '0' per purpose, from purpose 1 on (at most 24). */
    fun core(
        createdMillis: Long,
        cmpId: Int,
        cmpVersion: Int,
        consentLanguage: String,
        vendorListVersion: Int,
        policyVersion: Int,
        purposeConsents: String,
        publisherCC: String,
    ): String {
        val bits = StringBuilder()
        fun put(value: Long, width: Int) {
            for (i in width - 1 downTo 0) bits.append(if ((value shr i) and 1L == 1L) '1' else '0')
        }
        fun letters(code: String) = code.uppercase().take(2).forEach { put((it - 'A').toLong(), 6) }
        val deciseconds = createdMillis / 100
        put(2, 6) // version
        put(deciseconds, 36) // created
        put(deciseconds, 36) // last updated
        put(cmpId.toLong(), 12)
        put(cmpVersion.toLong(), 12)
        put(1, 6) // consent screen
        letters(consentLanguage)
        put(vendorListVersion.toLong(), 12)
        put(policyVersion.toLong(), 6)
        put(1, 1) // service specific (in-app)
        put(0, 1) // non-standard texts
        put(0, 12) // special feature opt-ins
        bits.append(purposeConsents.take(24).padEnd(24, '0'))
        put(0, 24) // purposes' legitimate interest transparency
        put(0, 1) // purpose one treatment
        letters(publisherCC)
        put(0, 16) // vendor consents: max vendor id 0
        put(0, 1)
        put(0, 16) // vendor legitimate interests: max vendor id 0
        put(0, 1)
        put(0, 12) // publisher restrictions
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }
}
