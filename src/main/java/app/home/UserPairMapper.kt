package app.home

import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import io.reactivex.rxjava3.functions.Function

/** Combines the user with the zipped channel and plan lists. */
class UserPairMapper(private val user: User) :
    Function<Pair<List<*>, List<UserPlan>>, Triple<User, List<*>, List<UserPlan>>> {
    override fun apply(t: Pair<List<*>, List<UserPlan>>): Triple<User, List<*>, List<UserPlan>> {
        // Keeps the zip order, with channels first and plans second. The user is taken from the
        // constructor.
        return Triple(user, t.first, t.second)
    }
}
