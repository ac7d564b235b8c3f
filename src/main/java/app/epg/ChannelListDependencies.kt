package app.epg

import com.milevo.android.data.model.AutocompleteSearchResult
import io.reactivex.rxjava3.core.Single

import app.repository.MediaApi
import channels.ChannelListUseCase

class ChannelListDependencies(

    val getChannelListOnceUseCase: ChannelListUseCase,
    
    @JvmField val mediaRepository: MediaApi,
) {
    /**
     * The autocomplete suggestions for [query], channel suggestions limited to the user's TV
     * channels (TvChannelIdsFetcher).
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(query: String): Single<AutocompleteSearchResult> =
        getChannelListOnceUseCase.getChannelList().firstOrError()
            .flatMap { channels -> TvChannelIdsFetcher(this, query).apply(channels) as Single<AutocompleteSearchResult> }
}
