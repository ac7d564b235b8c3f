package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class ContentByUserType(
    val repositories: app.epg.UserMediaRepositories2,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // Anonymous users get paginated rows; everyone else gets home rows.
        return if ((t as User).isAnonymous) {
            repositories.mediaRepository.loadPaginatedRows()
        } else {
            repositories.mediaRepository.loadHomePaginatedRows()
        }
    }
}
