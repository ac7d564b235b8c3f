/*
 * Rx mapping function that turns a user, recording rules and programmes into a uh.a_2, built by
 * uh.a_2.l from a UserContentSource bound to the view model.
 */
package app.addon

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function

class UserContentFactory(
    private val viewModel: UnsubscribedAddonDetailsViewModel,
) : Function<Triple<User?, List<UserRecordingRule?>, List<ProgrammeDetailed>>,
    uh.a_2> {
    /**
     * The triple's elements are passed on unchanged and in order, so a null user reaches
     * UserContentSource as null.
     */
    override fun apply(t: Triple<User?, List<UserRecordingRule?>, List<ProgrammeDetailed>>): uh.a_2 =
        uh.a_2.l(
            UserContentSource(
                viewModel,
                t.first,
                t.second,
                t.third,
            ),
        )
}
