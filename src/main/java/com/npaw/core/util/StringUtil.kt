package com.npaw.core.util

import org.json.JSONObject

object StringUtil {

    /**
     * A map as a JSON object string, e.g. {"a":"1"}.
     */
    @JvmStatic
    fun toString(map: Map<String, *>): String = JSONObject(map).toString()

    /**
     * The rendition label of a video track, e.g. 1280, 720 and 2500000 give "1280x720@2.5Mbps".
     * Unknown sizes (zero or less) are left out, and an unknown bitrate gives just the size.
     */
    @JvmStatic
    fun rendition(width: Int, height: Int, bitrate: Int): String {
        val size = if (width > 0 && height > 0) "${width}x$height" else ""
        if (bitrate <= 0) return size
        val rate = when {
            bitrate < 1_000 -> "${bitrate}bps"
            bitrate < 1_000_000 -> String.format(java.util.Locale.US, "%.1fKbps", bitrate / 1e3)
            else -> String.format(java.util.Locale.US, "%.1fMbps", bitrate / 1e6)
        }
        return if (size.isEmpty()) rate else "$size@$rate"
    }
}
