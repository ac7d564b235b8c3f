package contract

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Observable

/**
 * Provider for the current [User].
 *
 * Exposes a [UserSource] of the user, a synchronous [getUser] and a setter.
 */
interface UserProvider {
    /**
     * Gives both a source of user updates and a direct synchronous read.
     */
    fun observeUser(): Observable<User>
    fun getUser(): User
    fun setUser(user: User)
}
