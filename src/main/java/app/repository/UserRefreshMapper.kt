/*
 * Passes an emitted user entity to repository.saveUser and returns its result.
 */
package app.repository

import com.milevo.android.data.entity.user.UserEntity
import io.reactivex.rxjava3.functions.Function
class UserRefreshMapper<T, R>(private val repository: UserRepositoryImpl) :
    Function<Any, Any> {
    override fun apply(user: Any): Any {
        return repository.saveUser(user as UserEntity)
    }
}
