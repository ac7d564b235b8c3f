package app.browse

/**
 * A child BrowseFragment calls this at the end of onViewCreated.
 */
interface ParentReadyListener {
    fun onParentReady()
}
