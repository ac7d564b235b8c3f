package io

import dk.t_2
import rk.i_2

class LimitedSourceReader(val source: i_2) {
    /**
     * A single byte budget covers the whole read and is never reset, so a second readAll starts
     * from what is left.
     */
    var limit: Long = 256L * 1024L // 256 KiB

    fun readAll(): t_2 {
        val headersBuilder = t_2.a_2()
        while (true) {
            val line = source.G(limit)
            limit -= line.length.toLong()
            // An empty line ends the read and is not added.
            if (line.length == 0) break
            headersBuilder.b(line)
        }
        return headersBuilder.d()
    }
}
