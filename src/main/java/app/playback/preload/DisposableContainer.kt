package app.playback.preload

interface DisposableContainer {

    fun add(vararg disposable: vh.b_2)
    /**
     * Disposes every disposable given to add.
     */
    fun dispose()

}
