/*
 * Holds one series event and its episodes as a mutable model that Gson fills from JSON by field
 * name, with a few keys remapped by annotations. Most fields are nullable and stay null when their
 * key is absent, while score, year, episode, season, totalEpisode and fastVodEnabled keep their
 * zero or false defaults. Two computed properties read the parsed state: eventKind turns the
 * private kind string into an Event.Kind, and durationMillis uses that kind together with the
 * begin and end times.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class SeriesEventEntity {
    /**
     * Accepts either "id" or "_id" from the JSON.
     */
    @SerializedName(value = "id", alternate = arrayOf("_id"))
    var id: String? = null
    var serieId: String? = null
    var seasonId: String? = null
    var type: Int? = null
    var plan: String? = null
    var allowRecord: Boolean? = null
    var title: String? = null
    var logoColor: String? = null
    var logoBlanco: String? = null
    var logoGris: String? = null
    var description: String? = null
    var startBookmark: Long? = null
    var endBookmark: Long? = null
    var endTime: Date? = null
    var beginTime: Date? = null
    var length: Long? = null
    var url: String? = null
    var urlRecording: String? = null
    var seguirViendoSeconds: Int? = null
    var app: String? = null
    var channel: String? = null
    var programId: String? = null
    var eventId: String? = null
    /**
     * Read from "score" or "scoreTVUp"; stays 0.0 when neither key is present.
     */
    @SerializedName(value = "score", alternate = arrayOf("scoreTVUp"))
    var score: Double = 0.toDouble()
    var catchup: Boolean? = null
    var quality: String? = null
    var duration: Double? = null
    var features: List<String>? = null
    var moviePictures: EventImages? = null
    var originalTitle: String? = null
    var directors: List<String>? = null
    var productors: List<String>? = null
    var writers: List<String>? = null
    var actors: List<String>? = null
    var synopsis: String? = null
    var synopsisLong: String? = null
    var intraCategory: String? = null
    var category: String? = null
    var language: String? = null
    var country: List<String>? = null
    var year: Int = 0
    var ageCode: String? = null
    var parentalControl: Boolean? = null
    var offerClaim: String? = null
    /**
     * Only read through eventKind, so an unknown or missing value behaves as EpgEvent.
     */
    private var kind: String? = null
    var channelCode: String? = null
    var channelName: String? = null
    var episode: Int = 0
    var season: Int = 0
    var totalEpisode: Int = 0
    var episodeTitle: String? = null
    var originalEpisodeTitle: String? = null
    var synopsisEpisode: String? = null
    var gender: String? = null
    var episodes: List<EventEntity>? = null
    var appName: String? = null
    var fastVodEnabled: Boolean = false
    /**
     * The JSON key is plural, but it maps to a single DeepLink object.
     */
    @SerializedName("deepLinks")
    var deepLink: DeepLink? = null

    // Matches the raw kind by name ignoring case, falling back to EpgEvent.
    val eventKind: Event.Kind
        get() =
            Event.Kind.values()
                .find { type -> type.name.equals(kind, true) }
                ?: Event.Kind.EpgEvent

    // 0 when either time is missing or the event is a CPG event.
    val durationMillis: Long
        get() {
            val startDate = beginTime
            val endDate = endTime
            // eventKind is recomputed on each access. For a begin of 10:00:00 and an end of
            // 10:45:00 this gives 2,700,000 ms; the result is negative if endTime is earlier than
            // beginTime.
            return if (startDate != null && endDate != null && eventKind != Event.Kind.CpgEvent) {
                endDate.time - startDate.time
            } else {
                0
            }
        }

    data class EventImages(var background: String? = null, var poster: String? = null, var photo: String? = null)

    /**
     * Reads the "android_tv" key of the object found under "deepLinks".
     */
    data class DeepLink(@SerializedName("android_tv") var androidTv: String? = null)
}
