package app.dial

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.milevo.tvapp.R
import com.milevo.tvapp.view.icon.EventInfoIconWrapper
import com.milevo.tvapp.util.Utils
import com.milevo.tvapp.view.icon.channel.ChannelInfoIconsWrapper
import java.util.Date
import java.util.WeakHashMap
import ui.binding.ChannelInfoViews
import ui.binding.TrackItemBinding

/*
 * ui.binding.ChannelInfoViews holds the views of the dial's details layout (fragment_details_dial)
 * in the order of their ids, as a view binding lists them: actorsTV, buttonsWrapperLL,
 * channelInfoIconsWrapper, dateInfoTV, dialChannelNameTV, dialSeekBar, directorsTV, endTimeTV,
 * eventInfoIconWrapper, iGuideTvLogoIV, longPressInfoTV, optionButtonsDockFL, plotViewPagerTV,
 * posterIV, showAvailabilityLayout, startTimeTV, tapOkForMoreInfoTV, titleInfoTV, titleTV. Its own
 * field names don't follow the ids; DetailsDialFragment reads the views by id through these.
 */

private val roots = WeakHashMap<ChannelInfoViews, View>()

/** Inflates fragment_details_dial and binds its views, as the binding's inflate would. */
fun inflateChannelInfoViews(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelInfoViews {
    val root = inflater.inflate(R.layout.fragment_details_dial, parent, false) as ConstraintLayout
    if (attachToParent) parent?.addView(root)
    fun <T : View> find(id: Int): T = root.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    val views = ChannelInfoViews(
        root,
        find<TextView>(R.id.actorsTV),
        find<LinearLayoutCompat>(R.id.buttonsWrapperLL),
        find<ChannelInfoIconsWrapper>(R.id.channelInfoIconsWrapper),
        find<TextView>(R.id.dateInfoTV),
        find<TextView>(R.id.dialChannelNameTV),
        find<SeekBar>(R.id.dialSeekBar),
        find<TextView>(R.id.directorsTV),
        find<TextView>(R.id.endTimeTV),
        find<EventInfoIconWrapper>(R.id.eventInfoIconWrapper),
        find<ImageView>(R.id.iGuideTvLogoIV),
        find<TextView>(R.id.longPressInfoTV),
        find<FrameLayout>(R.id.optionButtonsDockFL),
        find<TextView>(R.id.plotViewPagerTV),
        find<AppCompatImageView>(R.id.posterIV),
        TrackItemBinding.bindAvailabilityView(find(R.id.showAvailabilityLayout)),
        find<TextView>(R.id.startTimeTV),
        find<TextView>(R.id.tapOkForMoreInfoTV),
        find<TextView>(R.id.titleInfoTV),
        find<TextView>(R.id.titleTV)
    )
    roots[views] = root
    return views
}

/** The layout's root view (the binding keeps the views, not the root). */
val ChannelInfoViews.root: View get() = roots.getValue(this)

val ChannelInfoViews.actorsTV: TextView get() = titleText
val ChannelInfoViews.buttonsWrapperLL: LinearLayoutCompat get() = iconsLayout
val ChannelInfoViews.channelInfoIconsWrapper: ChannelInfoIconsWrapper get() = channelIcons
val ChannelInfoViews.dateInfoTV: TextView get() = nameText
val ChannelInfoViews.dialChannelNameTV: TextView get() = numberText
val ChannelInfoViews.dialSeekBar: SeekBar get() = seekBar
val ChannelInfoViews.directorsTV: TextView get() = startText
val ChannelInfoViews.endTimeTV: TextView get() = endText
val ChannelInfoViews.eventInfoIconWrapper: EventInfoIconWrapper get() = eventIcons
val ChannelInfoViews.iGuideTvLogoIV: ImageView get() = logoView
val ChannelInfoViews.longPressInfoTV: TextView get() = descriptionText
val ChannelInfoViews.optionButtonsDockFL: FrameLayout get() = frameLayout
val ChannelInfoViews.plotViewPagerTV: TextView get() = ratingText
val ChannelInfoViews.posterIV: AppCompatImageView get() = imageView
val ChannelInfoViews.showAvailabilityLayout: TrackItemBinding get() = detailBinding
val ChannelInfoViews.startTimeTV: TextView get() = genreText
val ChannelInfoViews.tapOkForMoreInfoTV: TextView get() = yearText
val ChannelInfoViews.titleInfoTV: TextView get() = castText
val ChannelInfoViews.titleTV: TextView get() = directorText

/** layout_show_availability's views (TrackItemBinding.bindAvailabilityView puts them by type). */
val TrackItemBinding.availabilityTV: AppCompatTextView get() = trackNameView
val TrackItemBinding.badgeIV: AppCompatImageView get() = selectorView

/** HTML text as DetailsDialFragment shows it (e.g. a bold label before its value). */
internal fun toPlainText(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The hour of a time on air; an event without that time shows none. */
internal fun Utils.formatDate(context: Context, date: Date?): String = date?.let { formatDate(context, it) }.orEmpty()
