/*
 * Binds Event items to MovieCard poster cards. It picks the image from the poster, then the
 * channel thumbnail, then a bundled fallback. It tints the plan colour bar from the user's
 * capabilities and shows a start time when start-over is allowed. Every bind sets the image, bar
 * and start-time views in each branch, so the empty unbind leaves nothing that the next bind does
 * not overwrite.
 */
package app.tv.card

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.cards.MovieCard
import app.manager.ChannelManager
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.UserSessionStore
import android.view.View

class PosterEventPresenter(
    private val channelManager: ChannelManager,
    private val imageLoader: ImageLoader,
    userCapabilitiesControllerProvider: UserSessionStore,
) : EventCardPresenter(userCapabilitiesControllerProvider) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = MovieCard(context)
        view.isFocusableInTouchMode = true
        view.isFocusable = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Every item must be an Event; any other type makes this cast throw.
        item as Event
        val cardView = viewHolder?.view as MovieCard
        val posterImageUrl = item.pictures.poster
        val logoUrl = channelManager.getChannel(item.sourceId)?.thumbnailUrl

        // For example, a null poster with thumbnail "T" loads "T", and neither one present loads
        // fallback_movie_poster from resources.
        val imageSource =  if(posterImageUrl.isNullOrEmpty()) {
            if(logoUrl.isNullOrEmpty()) {
                val drawable = R.drawable.fallback_movie_poster
                ImageSource.DrawableIdSource(drawable)
            } else {
                ImageSource.UrlSource(logoUrl)
            }
        } else {
            ImageSource.UrlSource(posterImageUrl)
        }

        var fallbackDrawable: Int? = null
        // With a thumbnail, it becomes the cacheKey and no error drawable is set. Without one, the
        // cacheKey is null and errors show fallback_movie_poster.
        val decryptionKey = if(logoUrl.isNullOrEmpty()) {
            fallbackDrawable = R.drawable.fallback_movie_poster
            null
        } else {
            logoUrl
        }

        val options = mutableSetOf<ImageRequest.Size2>()
        // A locked channel also requests Original alongside the resize to poster dimensions.
        if (channelManager.isLocked(item.sourceId)) {
            options.add(ImageRequest.Size2.Original)
        }
        val width = cardView.context.getResources().getDimensionPixelSize(R.dimen.poster_card_width)
        val height = cardView.context.getResources().getDimensionPixelSize(R.dimen.poster_card_height)
        options.add(ImageRequest.Size2.Resize(width, height))

        val request = ImageRequest(
            source = imageSource,
            errorId = fallbackDrawable,
            cacheKey = decryptionKey,
            transformations = options
        )
        imageLoader.load(request, cardView.cardIV)

        // A planColor that Color.parseColor rejects stays transparent. Unlike EventCardPresenter2,
        // the gradient overlay has no toggle here.
        if (userCapabilities.isSupportedRegion(item.sourceId)) {
            val planColor = userCapabilities.getLocalizedLabel(item.sourceId)
            var color = Color.TRANSPARENT
            try {
                color = Color.parseColor(planColor)
            } catch (e: Exception) {
            }
            cardView.planColorBar.setBackgroundColor(color)
            cardView.planColorBar.setForeground(
                ContextCompat.getDrawable(
                    cardView.context,
                    R.drawable.bg_gradient_card_plan_color_bar
                )
            )
        } else {
            cardView.planColorBar.setBackgroundColor(Color.TRANSPARENT)
            cardView.planColorBar.setForeground(null)
        }

        if(userCapabilities.canStartOver(item)) {
            cardView.movieStartTimeTV.text = String.format(cardView.context.getString(R.string.tvup_format_hour),
                app.guide2.formatTime(item.beginTime))
            cardView.movieStartTimeTV.visibility = View.VISIBLE
        } else {
            cardView.movieStartTimeTV.visibility = View.GONE
        }

        // The inherited bind runs last here, after this presenter's view changes, while
        // EventCardPresenter2 calls it first.
        super.onBindViewHolder(viewHolder, item)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
