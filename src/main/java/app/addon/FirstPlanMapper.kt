/*
 * Maps a list of plan ids to the add-on detail of its first id, through the view model's use case;
 * an empty list throws.
 */
package app.addon

class FirstPlanMapper<T, R>(private val viewModel: UnsubscribedAddonDetailsViewModel) :
    io.reactivex.functions.Function<T, R> {
    override fun apply(plans: T): R {
        val planId = (plans as List<String>).first()
        return viewModel.getAddonDetailByPlanIdUseCase.getAddonDetailByPlanId(planId) as R
    }
}
