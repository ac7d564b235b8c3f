package app.presenters

import app.image.ImageLoader
import app.manager.ChannelManager
import app.tv.card.CarouselCardPresenter
import contract.UserSessionStore

/**
 * What the card presenters of a row need, handed to each row as it is built: the channel list
 * (for logos and locks), the image loader and the user's session (for plan and recording checks).
 */
class LeanbackCardPresenterProvider(
    val eventFormatter: ChannelManager,
    val imageLoader: ImageLoader,
    val stringProvider: UserSessionStore
) {
    /**
     * A new carousel card presenter per row, sized by [cardSize]
     * (CarouselCardPresenter.CAROUSEL, CAROUSEL_WIDE or MOVIE).
     */
    fun createCarouselPresenter(cardSize: Int): CarouselCardPresenter =
        CarouselCardPresenter(imageLoader).apply { this.cardSize = cardSize }
}
