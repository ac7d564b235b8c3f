/*
 * Builds identifiers. One is a 32-character hex hash of the account code joined with either a
 * playlist URL or a media URL's path. The other is a random 24-character id.
 */
package com.npaw.p2p.utils

import java.net.URI
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID

internal object StringUtil {
    private fun sha256(input: String): String? {
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hexString = StringBuilder()
            digest.digest(input.toByteArray(Charset.defaultCharset())).forEach {
                // Masking with 0xff maps a negative byte to 0–255, and a one-digit result gets a
                // leading zero, so byte 0x0a gives "0a" and the digest always becomes 64
                // characters.
                val hex = Integer.toHexString(0xff and it.toInt())
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            return hexString.toString()

        } catch (e: Exception) {
        }
        return null
    }

    fun generateHash(str: String): String? {
        if (str.isEmpty()) return null
        // Keeps the first 32 hex characters; text is encoded with the platform default charset.
        return sha256(str)?.substring(0,32)
    }

    fun getUrlPath(url: String): String {
        return URI.create(url).path
    }

    fun generateInfoHash(accountCode: String, mediaUrl: String, mediaPlaylistUrl: String? = null): String? {
        if (mediaPlaylistUrl != null && mediaPlaylistUrl.isNotEmpty()) {
            return generateHash(accountCode + mediaPlaylistUrl)
        } else if (mediaUrl.isNotEmpty()) {
            // Only the path is hashed, so media URLs differing just in host or query share a hash,
            // while a playlist URL is hashed whole.
            return generateHash(accountCode + getUrlPath(mediaUrl))
        }
        else return null
    }

    fun randomId(): String {
        // A UUID without dashes has 32 hex characters; the first 24 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24)
    }
}
