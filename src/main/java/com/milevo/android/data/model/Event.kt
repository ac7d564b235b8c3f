/*
 * Holds one catalogue, guide or recording entry as a serializable data class and works out its
 * display and timing state from the stored fields each time a property is read. The kind enum and
 * the numeric type drive the simple boolean checks. Richer properties combine those checks:
 * isLive, for example, excludes parent and CPG entries. Time-based properties read the system
 * clock on every access, so two reads can differ. Only seguirViendoSeconds and seasonInfo can be
 * reassigned after construction.
 */
package com.milevo.android.data.model

import android.net.Uri
import app.guide2.formatTime
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

data class Event(
    val id: String,
    val eventId: String,
    val programId: String?,
    val kind: Kind,
    val type: Int,
    val sourceId: String,
    val beginTime: Date?,
    val endTime: Date?,
    val duration: Double,
    val length: Long,
    val directors: List<String>?,
    val actors: List<String>?,
    val writers: List<String>?,
    val producers: List<String>?,
    val features: List<String>?,
    val country: List<String>?,
    val year: Int,
    val title: String,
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
    val category: MediaCategory?,
    val genre: MediaGenre?,
    val intraCategory: String,
    val score: Double,
    val quality: String?,
    val pictures: Pictures,
    val url: String?,
    val urlRecording: String?,
    val catchup: Boolean?,
    val fastVodEnabled: Boolean,
    val startBookmark: Long?,
    val endBookmark: Long?,
    val deeplink: String?,
    val app: String?,
    val appName: String?,
    val allowRecord: Boolean?,
    var seguirViendoSeconds: Int?,
    val cornerLogos: CornerLogos?,
    val description: String?,
    val plan: String?,
    val offerClaim: String?,
    val parentalControl: Boolean?,
    val channelName: String?,
    var seasonInfo: List<VelvaRia>? = null
) : Serializable {
    // Read by the is* properties and by toWireName.
    enum class Kind { MediaProduction, EpgEvent, FastEvent, Record, PendingRecord, WatchLater, FakeEvent, CpgEvent, Corner, Addon }

    data class Pictures(val background: String?, val poster: String?, val photo: String?) : Serializable
    data class CornerLogos(val logoGris: String?, val logoBlanco: String?, val logoColor: String?) : Serializable

    companion object {
        const val TYPE_DEFAULT = 0
        /**
         * Compared against type by isParent and isSeries, which feed isLive and
         * isCatchupAvailable.
         */
        const val TYPE_PARENT = 1
        const val TYPE_SERIES = 6

        /**
         * EpgEvent and PendingRecord share the wire name epg_event. Every other kind becomes its
         * enum name lowercased with the default locale, so MediaProduction yields mediaproduction.
         */
        fun toWireName(kind: Kind): String = when (kind) {
            Kind.EpgEvent,
            Kind.PendingRecord,
            -> "epg_event"

            else -> kind.name.lowercase(Locale.getDefault())
        }

        /**
         * Query key that urlId reads from the url of CPG events.
         */
        private const val QUERY_PARAMETER_ID = "id"
    }

    // Limited to identifying fields, so logged events show no synopsis, people or URLs.
    override fun toString(): String =
        "Event(id=$id, eventId=$eventId, title=$title, kind=$kind, sourceId=$sourceId)"

    // Corners and add-ons use description only, even when it is empty. Other events take the first
    // non-empty of the episode, long and short synopsis. A null result becomes an empty string.
    val displaySynopsis: String
        get() = when {
            isCorner || isAddon -> description
            !synopsisEpisode.isNullOrEmpty() -> synopsisEpisode
            !synopsisLong.isNullOrEmpty() -> synopsisLong
            !synopsis.isNullOrEmpty() -> synopsis
            else -> null
        } ?: ""

    val isCine: Boolean
        get() = category?.name == MediaCategory.Names.Cine.realValue

    // True only when begin <= now < end, with both times present.
    val isLive: Boolean
        get() = endTime != null && !isParent && !isCpgEvent && beginTime?.takeIf {
            val currentTime = System.currentTimeMillis()
            it.time <= currentTime && (endTime?.time ?: 0L) > currentTime
        } != null

    // Always in milliseconds: from a positive duration (minutes), else from the begin/end span or the length.
    val durationMillis: Long
        get() = when {
            duration > 0 -> TimeUnit.MINUTES.toMillis(duration.toLong())
            beginTime != null -> when {
                // A 90-minute begin/end span gives 5400000 here, in milliseconds as the comment above
                // states.
                endTime != null -> endTime!!.time - beginTime!!.time
                else -> TimeUnit.MINUTES.toMillis(length)
            }
            else -> TimeUnit.MINUTES.toMillis(length)
        }

    // Returns -1 when either time is missing or now lies outside the span. Otherwise it gives the
    // whole percent elapsed: 30 minutes into a 120-minute span gives 25.
    val progressPercent: Int
        get() {
            val now = Calendar.getInstance().timeInMillis
            val begin = beginTime?.time
            val end = endTime?.time
            return when {
                begin == null -> -1
                now < begin -> -1
                end == null -> -1
                now > end -> -1
                else -> ((now - begin) * 100 / (end - begin)).toInt()
            }
        }

    // Only CPG events yield an id. getQueryParameter throws UnsupportedOperationException for
    // non-hierarchical URIs, and that case is turned into null.
    val urlId: String?
        get() = when {
            isCpgEvent -> {
                url?.let {
                    try {
                        Uri.parse(it).getQueryParameter(QUERY_PARAMETER_ID)
                    } catch (e: UnsupportedOperationException) {
                        null
                    }
                }
            }
            else -> null
        }

    // Needs both times and compares their formatTime output.
    val isSameDay: Boolean
        get() = beginTime != null && endTime != null &&
            formatTime(beginTime) == formatTime(endTime)

    val isAddon: Boolean
        get() = kind == Kind.Addon

    val isCorner: Boolean
        get() = kind == Kind.Corner

    val isCpgEvent: Boolean
        get() = kind == Kind.CpgEvent

    // Also true for an event of any kind whose begin and end pass isSameDay.
    val isFakeEvent: Boolean
        get() = kind == Kind.FakeEvent || isSameDay

    // Without a begin time an event is never upcoming; hasEnded likewise needs an end time.
    val isUpcoming: Boolean
        get() = beginTime?.let { System.currentTimeMillis() < it.time } ?: false

    val isParent: Boolean
        get() = type == TYPE_PARENT

    val hasEnded: Boolean
        get() = endTime?.let { System.currentTimeMillis() > it.time } ?: false

    val isPendingRecord: Boolean
        get() = kind == Kind.PendingRecord

    val isRecordType: Boolean
        get() = kind == Kind.Record || kind == Kind.PendingRecord || kind == Kind.WatchLater

    val hasSerie: Boolean
        get() = !serieId.isNullOrEmpty()

    val isSeries: Boolean
        get() = type == TYPE_SERIES

    // A missing catchup flag counts as available, but only non-parent media productions qualify.
    val isCatchupAvailable: Boolean
        get() = !isParent && kind == Kind.MediaProduction && (catchup ?: true)

    val isWatchLater: Boolean
        get() = kind == Kind.WatchLater

    val isFastEvent: Boolean
        get() = kind == Kind.FastEvent

    // url wins whenever it is non-null, even if it is blank, so urlRecording is used only when url
    // is null. The result is trimmed and never null.
    val playbackUrl: String
        get() = (url ?: urlRecording)?.trim().orEmpty()
}
