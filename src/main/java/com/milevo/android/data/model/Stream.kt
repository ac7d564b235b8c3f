/*
 * Holds the stream addresses for a channel: DASH and HLS URLs, a free stream and a subtitles
 * stream. Gson reads the first two under lowercase or uppercase keys. The class is Serializable,
 * so it can be written with Java serialization, and it compares by value.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
Clase que representa las rutas al stream y a los subtítulos
 */
class Stream(@SerializedName(value = "hls", alternate = ["HLS"]) private val hls: String?, @SerializedName(value = "dash", alternate = ["DASH"]) private val dash: String?, @SerializedName("FREE_STREAM") val freemiunStream: String?,
             @SerializedName("SUBTITLES_STREAM") private val subtitlesStream: String?) : Serializable {

    /**
     * Prefers dash and falls back to hls, returning an empty string when both are null or blank;
     * for example, dash "  " and hls "x" give "x".
     */
    val playableUrl: String
        get() {
            return if (!dash.isNullOrBlank()) dash else if (!hls.isNullOrBlank()) hls else ""
        }


    override fun toString() = "Stream(hls=$hls, dash=$dash, freemiunStream=$freemiunStream, subtitlesStream=$subtitlesStream)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Stream) return false

        return hls == other.hls
                && dash == other.dash
                && freemiunStream == other.freemiunStream
                && subtitlesStream == other.subtitlesStream

    }

    override fun hashCode(): Int {
        var result = hls?.hashCode() ?: 0
        result = 31 * result + (dash?.hashCode() ?: 0)
        result = 31 * result + (freemiunStream?.hashCode() ?: 0)
        result = 31 * result + (subtitlesStream?.hashCode() ?: 0)
        return result
    }

}
