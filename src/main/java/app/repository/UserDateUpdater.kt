/*
 * Merges a server copy of a user into the local user. The local record is kept except for the
 * account-link fields, which come from the server, and updated is stamped with the current time.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.user.UserEntity
import java.util.Date

internal class UserDateUpdater(private val user: UserEntity) : Function<UserEntity, UserEntity> {
	
	override fun apply(userFromServer: UserEntity): UserEntity = user
		.copy(
			isAmazonUserAccount = userFromServer.isAmazonUserAccount,
			amazonUserId = userFromServer.amazonUserId,
			amazonToken = userFromServer.amazonToken,
			isGoogleUserAccount = userFromServer.isGoogleUserAccount,
			googleUserId = userFromServer.googleUserId,
			googleToken = userFromServer.googleToken,
			updated = Date()
		)
		.apply {
			// channels is reassigned from the local user after copy, so the result keeps the local
			// channel list.
			channels = user.channels
		}
	
}
