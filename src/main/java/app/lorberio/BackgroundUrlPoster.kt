/*
 * Publishes the card background image URL from the given carrier backgrounds through the view
 * model's background URL LiveData.
 */
package app.lorberio

import com.milevo.android.data.model.Carrier

class BackgroundUrlPoster(private val viewModel: MainSectionViewModel) : (Carrier.Backgrounds) -> Unit{

    override fun invoke(backgrounds: Carrier.Backgrounds) {
        viewModel.mutableBackgroundUrl.value = backgrounds.cardBackgroundImageUrl
    }
}
