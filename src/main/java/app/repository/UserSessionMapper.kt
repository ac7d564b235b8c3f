/*
 * Loads the carrier settings for the carrier of the mapped user, then emits the original user
 * entity unchanged.
 */
package app.repository

import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.mapper.UserEntityMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class UserSessionMapper(
    private val userRepository: UserRepositoryImpl
) : Function<UserEntity, Single<UserEntity>> {

    override fun apply(userEntity: UserEntity): Single<UserEntity> {
        val carrier = UserEntityMapper.mapUser(userEntity).carrier

        // onErrorComplete turns a settings failure into completion, so the user is emitted whether
        // or not the settings loaded.
        return userRepository.carrierConfigurationLoader
            .getCarrierSettings(carrier)
            .onErrorComplete()
            .toSingleDefault(userEntity)
    }
}
