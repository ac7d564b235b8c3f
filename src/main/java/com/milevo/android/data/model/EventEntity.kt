/*
 * Holds one event record read by Gson, with nested image and deep-link objects, and derives from
 * its raw fields whether it is on air now, which Event.Kind it is, and its length in milliseconds.
 * SerializedName lets id come from "id" or "_id" and score from "score" or "scoreTVUp", and maps
 * the "deepLinks" key to deepLink. The derived properties are recomputed on every read, and
 * isAiring reads the system clock each time.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventEntity(
    @SerializedName(value = "id", alternate = ["_id"]) val id: String,
    val eventId: String,
    val programId: String?,
    val kind: String,
    val type: Int?,
    val channel: String?,
    val channelCode: String?,
    val channelName: String?,
    val beginTime: Date?,
    val endTime: Date?,
    val duration: Double?,
    val length: Long?,
    val directors: List<String>?,
    val actors: List<String>?,
    val writers: List<String>?,
    val productors: List<String>?,
    val features: List<String>?,
    val country: List<String>?,
    val year: Int,
    val title: String?,
    val originalTitle: String?,
    val language: String?,
    val synopsis: String?,
    val synopsisLong: String?,
    val serieId: String?,
    val seasonId: String?,
    val season: Int,
    val episode: Int,
    val totalEpisode: Int,
    val episodeTitle: String?,
    val originalEpisodeTitle: String?,
    val synopsisEpisode: String?,
    val ageCode: String?,
    val category: String?,
    val intraCategory: String?,
    val quality: String?,
    val gender: String?,
    @SerializedName(value = "score", alternate = ["scoreTVUp"]) val score: Double,
    val moviePictures: EventImages?,
    val url: String?,
    val urlRecording: String?,
    val catchup: Boolean?,
    val fastVodEnabled: Boolean,
    val startBookmark: Long?,
    val endBookmark: Long?,
    @SerializedName("deepLinks") val deepLink: DeepLink?,
    val app: String?,
    val appName: String?,
    val allowRecord: Boolean?,
    val seguirViendoSeconds: Int?,
    val logoGris: String?,
    val logoBlanco: String?,
    val logoColor: String?,
    val description: String?,
    val plan: String?,
    val offerClaim: String?,
    val controlParental: Boolean?,
    // Corner rows of the start page fill these two from the show's title and raw description.
    val subtitle: String? = null,
    val shortDescription: String? = null
) {
    companion object {
        const val DEFAULT_INTRA_CATEGORY = "Otros"
    }

    data class EventImages(
        val background: String?,
        val poster: String?,
        val photo: String?
    )

    data class DeepLink(
        @SerializedName("android_tv") val androidTv: String?
    )

    val isAiring: Boolean
        get() {
            val startMillis = beginTime?.time
            val endMillis = endTime?.time

            // Both times must be present; an event missing either one is reported as not airing.
            if (startMillis != null && endMillis != null) {
                val now = System.currentTimeMillis()
                // The window includes its start but not its end: with begin 1000 and end 2000, now
                // 1000 gives true and now 2000 gives false.
                return startMillis <= now && now < endMillis
            }

            return false
        }

    // Compares kind with each constant name, ignoring case, so "fastevent" resolves to FastEvent;
    // any text that matches no constant falls back to EpgEvent.
    val eventKind: Event.Kind
        get() = Event.Kind.values().firstOrNull { kind.equals(it.name, ignoreCase = true) } ?: Event.Kind.EpgEvent

    // Fast and Cpg events report no duration; others use the begin/end span.
    val durationMillis: Long
        get() {
            return when (eventKind) {
                Event.Kind.FastEvent, Event.Kind.CpgEvent -> 0
                else -> {
                    val start = beginTime?.time
                    val end = endTime?.time
                    if (start != null && end != null) {
                        // A begin of 10:00:00 and an end of 10:30:00 give 1,800,000 milliseconds.
                        end - start
                    } else {
                        // A missing time also yields 0, so a 0 result cannot tell this case apart
                        // from a Fast or Cpg event.
                        0
                    }
                }
            }
        }
}
