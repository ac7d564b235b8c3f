/*
 * Builds one Completable that stores a server user. It writes the DAO's user source, then its
 * default source, then the user's channels when there are any.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.user.UserEntity

internal class UserChannelMapper(private val repository: UserRepository) : Function<UserEntity, Completable> {
	
	override fun apply(entity: UserEntity): Completable {
		val userDefinedSource = repository.userDao.fromUser(entity)
		val defaultSource = repository.userDao.defaultSource()
		// The user's channels are used only when non-null and non-empty; otherwise Completable.complete() is
		// used.
		val channelsSource = entity.channels
			?.takeIf(List<UserChannelListItemEntity>::isNotEmpty)
			?.let(repository.userDao::fromChannels)
			?: Completable.complete()
		
		// The nested andThen calls run the three steps in order, each one subscribed only after
		// the previous one completes. An error stops the steps after it.
		return userDefinedSource.andThen(defaultSource.andThen(channelsSource))
	}
	
}
