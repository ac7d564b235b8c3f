/*
 * Reads header lines until a blank line and builds OkHttp Headers from them.
 */
package io

import okhttp3.Headers
import okio.BufferedSource

class LimitedSourceReader(val source: BufferedSource) {
    var limit: Long = 256L * 1024L // 256 KiB

    fun readAll(): Headers {
        val headersBuilder = Headers.Builder()
        while (true) {
            // Throws EOFException when no line break appears within the remaining limit.
            val line = source.readUtf8LineStrict(limit)
            limit -= line.length.toLong()
            if (line.length == 0) break
            headersBuilder.add(line)
        }
        return headersBuilder.build()
    }
}
