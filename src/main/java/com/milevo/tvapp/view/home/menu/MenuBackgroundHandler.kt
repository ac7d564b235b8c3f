/*
 * Turns a menu state into an image load for the fragment's background view. Main and Card states
 * follow the same path: a URL source when the state has a URL, otherwise a fixed drawable. A
 * resize to the view's measured size follows, with the same drawable as the error image. The
 * fragment's image loader then performs the load, and separate setter objects handle success and
 * error.
 */
package com.milevo.tvapp.view.home.menu

import app.image.ImageRequest
import app.image.ImageSource

class MenuBackgroundHandler(
    val fragment: HomeMenuFragment
):(HomeMenuViewModel.MenuState)->Unit {

    override fun invoke(state: HomeMenuViewModel.MenuState) {
        // Main uses the window background as both fallback and error image; for example,
        // Main(null) loads that drawable directly.
        if(state is HomeMenuViewModel.MenuState.Main){
            val source = state.url?.let{
                ImageSource.UrlSource(it)
            }?: ImageSource.DrawableIdSource(com.milevo.tvapp.R.drawable.ic_window_background)

            val request = ImageRequest(
                source,
                transformations = setOf(ImageRequest.Size2.Resize(fragment.background.measuredWidth, fragment.background.measuredHeight) as ImageRequest.Size2).toSet(),
                errorId = com.milevo.tvapp.R.drawable.ic_window_background
            )

            fragment.imageLoader.loadAsDrawable(
                request = request,
                onSuccess = ImageDrawableSetter(fragment.background),
                onError = ImageDrawableSetter2(fragment.background)
            )}
        else
            if (state is HomeMenuViewModel.MenuState.Card) {
                val source = state.url?.let{
                    ImageSource.UrlSource(it)
                }?: ImageSource.DrawableIdSource(com.milevo.tvapp.R.drawable.ic_window_card_background)

                val request = ImageRequest(
                    source,
                    transformations = setOf(ImageRequest.Size2.Resize(fragment.background.measuredWidth, fragment.background.measuredHeight) as ImageRequest.Size2).toSet(),
                    errorId = com.milevo.tvapp.R.drawable.ic_window_card_background
                )
                fragment.imageLoader.loadAsDrawable(
                    request = request,
                    onSuccess = ImageDrawableSetter3(fragment.background),
                    onError = ImageDrawableSetter4(fragment.background),
                )
        }
    }
}
