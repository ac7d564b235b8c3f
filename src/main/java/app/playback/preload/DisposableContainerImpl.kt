package app.playback.preload

class DisposableContainerImpl : DisposableContainer {

    private val disposables = vh.a_2()

    override fun add(vararg disposable: vh.b_2) {
        disposable.forEach { disposables.b(it) }
    }

    /**
     * Disposes everything added so far through the shared composite.
     */
    override fun dispose() {
        disposables.d()
    }

}
