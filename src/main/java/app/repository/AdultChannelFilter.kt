package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class AdultChannelFilter(
    val owner: ChannelRepositoryImpl,
    val user: User,
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        val channels = p0 as List<Channel>
        return owner
            .parentalControlSettings
            .loadSettings(user)
            .map(ChannelListFilter(channels))
            .doOnError(AdultFilterErrorHandler(owner))
            .onErrorReturnItem(channels)
    }
}
