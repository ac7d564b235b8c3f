package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

internal class UserMediaIdMapper(
    val repositories: app.epg.UserMediaRepositories,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // Anonymous users get sliders by type, others by group; both use carrier id.
        return if ((t as User).isAnonymous) {
            repositories.mediaRepository.loadSlidersByType(t.carrier.id)
        } else {
            repositories.mediaRepository.loadSlidersOfGroup(t.carrier.id)
        }
    }
}
