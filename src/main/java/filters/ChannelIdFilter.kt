package filters

import com.milevo.android.data.model.AutocompleteSearchResult
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps, of the autocomplete's channel suggestions, those whose id is in [channelIds] (the user's
 * TV channels); the media suggestions pass unchanged.
 */
class ChannelIdFilter(private val channelIds: List<String>) :
    Function<AutocompleteSearchResult, AutocompleteSearchResult> {
    override fun apply(result: AutocompleteSearchResult): AutocompleteSearchResult =
        result.copy(channels = result.channels?.filter { it.id in channelIds })
}
