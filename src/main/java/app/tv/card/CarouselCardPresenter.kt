/*
 * Presents sliders, events and app items as image-only carousel cards in one of three sizes.
 * cardSize is read at two points: when a view holder is created, to size the card's layout, and
 * when it is bound, to resize the image request to the same dimensions. Views made earlier keep
 * the size they were created with, so cardSize should be set before the row creates its first
 * view. Binding picks one image URL per item type and passes it to the ImageLoader along with the
 * loader's placeholder.
 */
package app.tv.card

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.cards.CarouselCard
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.cards.AppCard
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.milevo.tvapp.R

class CarouselCardPresenter(
    private val imageLoader: ImageLoader
) : Presenter() {
    /**
     * One of CAROUSEL, CAROUSEL_WIDE or MOVIE. Any other value leaves the layout params untouched
     * and sends no resize.
     */
    var cardSize: Int = CAROUSEL

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val cardView = CarouselCard(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // Each branch changes the card's existing layoutParams in place, so it relies on
            // CarouselCard already holding layout params after construction.
            when (cardSize) {
                CAROUSEL ->{
                    layoutParams.apply {
                        height = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_height)
                        width = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_width)
                    }
                }
                CAROUSEL_WIDE -> {
                    layoutParams.apply {
                        height = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_medium_height)
                        width = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_medium_width)
                    }
                }
                MOVIE-> {
                    layoutParams.apply {
                        height = context.resources.getDimensionPixelSize(R.dimen.tvup_card_heigth_default)
                        width = context.resources.getDimensionPixelSize(R.dimen.tvup_card_width_default)
                    }
                }
            }
        }
        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Source order: a Slider without welcomeSlider uses the related media photo, then image.
        // With welcomeSlider it uses imageTV, then imageFFN. Events use their photo, app items
        // their description (which holds the logo URL), and anything else none.
        val imageUrl: String? = when (item) {
            is Slider -> if (item.welcomeSlider == null) {
                item.relatedMedia?.pictures?.photo ?: item.image
            } else {
                item.welcomeSlider?.imageTV ?: item.welcomeSlider?.imageFFN
            }
            is Event -> item.pictures.photo
            is AppCard.AppItem -> item.description
            else -> null
        }
        // The cast requires a CarouselCard view, and a null holder also makes it throw.
        val carouselCard = viewHolder?.view as CarouselCard
        // A null URL is still sent, as an empty string, so every bind issues a load request into
        // imageCard.
        imageLoader.load(
            ImageRequest(
                source = ImageSource.UrlSource(imageUrl ?: ""),
                placeholder = imageLoader.placeholder,
                transformations = when (cardSize) {
                    // These sizes mirror the layout branches in onCreateViewHolder, so the image
                    // is resized to the card it fills. For example, CAROUSEL_WIDE uses the medium
                    // width and height resources in both places.
                    CAROUSEL -> setOf(
                        ImageRequest.Size2.Resize(
                            width = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_width),
                            height = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_height),
                        )
                    )
                    CAROUSEL_WIDE -> setOf(
                        ImageRequest.Size2.Resize(
                            width = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_medium_width),
                            height = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_medium_height),
                        )
                    )
                    MOVIE-> setOf(
                        ImageRequest.Size2.Resize(
                            width = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_card_width_default),
                            height = carouselCard.context.resources.getDimensionPixelSize(R.dimen.tvup_card_heigth_default),
                        )
                    )
                    else -> emptySet()
                }
            ),
            carouselCard.imageCard
        )
    }

    /**
     * Unbind leaves the card and its image as they are, and the next bind replaces the image.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}

    companion object {
        // Values for cardSize.
        const val CAROUSEL = 1
        const val CAROUSEL_WIDE = 2
        const val MOVIE = 3
    }
}
