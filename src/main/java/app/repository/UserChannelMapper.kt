package app.repository

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.user.UserEntity

internal class UserChannelMapper(private val repository: UserRepository) : wh.e<UserEntity, uh.a_2> {
	
	override fun apply(entity: UserEntity): uh.a_2 {
		val userDefinedSource = repository.userDao.fromUser(entity)
		val defaultSource = repository.userDao.defaultSource()
		// The user's channels are used only when non-null and non-empty; otherwise bi.g_2.a is
		// used.
		val channelsSource = entity.channels
			?.takeIf(List<UserChannelListItemEntity>::isNotEmpty)
			?.let(repository.userDao::fromChannels)
			?: bi.g_2.a
		
		// Nesting order: user-defined source, then default source, then channels source.
		return userDefinedSource.c(defaultSource.c(channelsSource))
	}
	
}
