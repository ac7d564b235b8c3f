/*
 * Error callback that drops every throwable it receives and does nothing else.
 */
package app.addon

object IgnoreErrorAction : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
    }
}
