/*
 * Pairs the user fixed at construction with an incoming list, user first.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class UserListPair(
    val user: User,
) : Function<Any, Any> {
    override fun apply(list: Any): Any {
        return Pair(user, list as List<*>)
    }
}
