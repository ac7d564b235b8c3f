package app.epg

import com.milevo.android.data.model.User

class UserPairMapper(
    val repositories: app.epg.SectionRepositories,
) : wh.e<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val user = t as User
        // Keeps the user with its channels so UserListMapper receives both.
        return repositories.channelRepository.getChannels(user).n(UserListPair(user)) as Any
    }
}
