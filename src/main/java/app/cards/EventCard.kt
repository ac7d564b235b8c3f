/*
 * Shows one programme event as a card: the init block inflates card_view_default and looks up its
 * image, progress, plan colour, title, time and series views, throwing on any missing ID. Callers
 * then fill it through setTitle, setStartAndEndTime or setProgressForWatchLater. For a live event
 * a five-second ticker redraws the progress bar; its subscription lives in disposable, and clear()
 * or a later live binding disposes it.
 */
package app.cards

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils

import androidx.core.content.ContextCompat

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.kotlin.subscribeBy

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import views.ViewFinder

import java.util.concurrent.TimeUnit

class EventCard(context: Context?) : FrameLayout(context!!) {
    /**
     * The setter disposes the previous subscription unless it is already disposed, so at most one
     * ticker runs per card; assigning null just stops the current one.
     */
    private var disposable: Disposable? = null
        private set(value) {
            field?.takeUnless { it.isDisposed() }?.dispose()
            field = value
        }


    val imageCard: ImageView
    val progressBar: ProgressBar
    val planColorView: FrameLayout
    val title: TextView
    val titleWrapper: LinearLayout
    val hour: TextView
    private val seriesInfo: TextView
    /** The time line also carries the recording icon, drawn at its end. */
    val recIcon: TextView get() = hour
    var id: String? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.card_view_default, this)
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(viewId)
        )
        imageCard = ViewFinder.findChild(this, R.id.cardIV) as ImageView?
            ?: throw missingView(R.id.cardIV)
        progressBar = ViewFinder.findChild(this, R.id.card_progress_bar) as ProgressBar?
            ?: throw missingView(R.id.card_progress_bar)
        planColorView = ViewFinder.findChild(this, R.id.planColorBarFL) as FrameLayout?
            ?: throw missingView(R.id.planColorBarFL)
        title = ViewFinder.findChild(this, R.id.text_card_title) as TextView?
            ?: throw missingView(R.id.text_card_title)
        titleWrapper = ViewFinder.findChild(this, R.id.title_wrapper) as LinearLayout?
            ?: throw missingView(R.id.title_wrapper)
        hour = ViewFinder.findChild(this, R.id.tv_card_event_time) as TextView?
            ?: throw missingView(R.id.tv_card_event_time)
        seriesInfo = ViewFinder.findChild(this, R.id.tv_series_info) as TextView?
            ?: throw missingView(R.id.tv_series_info)
    }

    private fun setSeasonAndEpisodeText(event: Event) {
        // Season and episode text is shown only when both numbers are positive; otherwise the
        // series line is emptied and the title limit removed.
        if (event.season > 0 && event.episode > 0) {
            val formatSeasonEpisode = context.getString(R.string.tvup_format_season_episode)
            val seasonEpisode: String = String.format(
                formatSeasonEpisode, Utils.padWithZero(
                    event.season.toString()
                ), Utils.padWithZero(event.episode.toString())
            )
            seriesInfo.text = seasonEpisode
            seriesInfo.visibility = View.VISIBLE

            //Limitar la longitud del título para evitar overflow si es necesario
            val maxLength = 22
            // The title gets what the series text leaves of 22 characters: a 9-character series
            // string limits the title to 13.
            title.filters = arrayOf<InputFilter>(
                LengthFilter(
                    maxLength - seriesInfo.text.length
                )
            )
        } else {
            seriesInfo.text = ""
            title.filters = arrayOf()
        }
    }

    fun setTitle(title: Int) {
        this.title.text = context.getString(title)
    }

    fun setTitle(event: Event) {
        // Resets the series text and limit so a reused card keeps nothing from its previous event;
        // the filter is set before the title text so it applies to it.
        seriesInfo.text = ""
        title.filters = arrayOf()
        if (event.hasSerie) {

            setSeasonAndEpisodeText(event)
        }
        // Fast events that are neither parent nor series also get season and episode text; if
        // hasSerie is also true the helper runs twice with the same result.
        if (event.isFastEvent && !event.isParent && !event.isSeries) {
            setSeasonAndEpisodeText(event)
        }
        title.text = event.title
    }

    fun setStartAndEndTime(event: Event) {
        if (event.isUpcoming) {
            hour.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, R.drawable.ic_rec_small),
                null
            )
        } else if (event.isLive) {
            hour.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, R.drawable.ic_play),
                null
            )
            progressBar.progressTintList =
                ColorStateList.valueOf(context.getColor(R.color.accent_secondary))
            //Calcula el porcentaje de tiempo desde el pasado hasta el actual
            val beginTime = event.beginTime?.time ?: return
            val endTime = event.endTime?.time ?: return

            //until null disposable, interval emit every 5seconds to calculate progress gone when event ends
            val ticks = Observable.interval(0L, 5L, TimeUnit.SECONDS, Schedulers.computation())
            val mainThread = AndroidSchedulers.mainThread()
            val bufferSize = Observable.bufferSize()
            disposable = ticks.observeOn(mainThread, false, bufferSize).subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    val currentTime = System.currentTimeMillis()
                    val offset = currentTime - beginTime
                    if (currentTime > endTime) {
                        // Past the end time the bar is hidden on each further tick; the ticker
                        // keeps running until disposed.
                        progressBar.visibility = GONE
                    } else {
                        // Progress is in milliseconds since begin: for a 10:00–11:00 event the max
                        // is 3,600,000, and at 10:15 the offset 900,000 fills a quarter of the
                        // bar.
                        progressBar.max = (endTime - beginTime).toInt()
                        progressBar.setProgress(offset.toInt(), true)
                        progressBar.visibility = VISIBLE
                    }
                }
            )
        }
    }

    fun clear() {
        // Goes through the disposable setter, which disposes the running ticker.
        disposable = null
    }

    fun setProgressForWatchLater(event: Event) {
        // Length is in minutes and progress in seconds: a 90-minute event gives max 5400, and 1800
        // watched seconds fill a third; no saved position means zero.
        progressBar.max = TimeUnit.MINUTES.toSeconds(event.length).toInt()
        progressBar.progress = event.seguirViendoSeconds ?: 0
        progressBar.progressTintList = ColorStateList.valueOf(Color.RED)
        progressBar.visibility = VISIBLE
    }

    fun setEventId(id: String) {
        this.id = id
    }
}
