package app.guide4

/** Each tick of the start page's timer asks the fragment to check its now-TV row for ended events. */
internal class NowTvTickHandler(
    private val viewModel: StartSectionViewModel
) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        viewModel.contentListener?.onNowTvUpdated()
    }
}
