/*
 * Tags the logger with the emitted user's id as a user-id property. It stores nothing else.
 */
package app.repository

import com.milevo.android.data.entity.user.UserEntity
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

class UserSaveConsumer<T>(private val repository: UserRepositoryImpl) : Consumer<Any> {
    override fun accept(entity: Any) {
        repository.logger.setProperty(Logger2.Property.UserIdProperty((entity as UserEntity).id))
    }

}
