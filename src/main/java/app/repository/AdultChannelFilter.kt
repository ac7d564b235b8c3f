package app.repository

import com.milevo.android.data.model.User

class AdultChannelFilter(
    val owner: ChannelRepositoryImpl,
    val user: User,
) : wh.e<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any?): Any? {
        val channels = p0 as List<Channel>
        return owner
            .parentalControlSettings
            .loadSettings(user)
            .n(ChannelListFilter(channels))
            .g(AdultFilterErrorHandler(owner))
            .s(channels)
    }
}
