package inject

/**
 * Hands out one dependency each time it is asked, as the app's component builds it.
 */
fun interface DependencyProvider<out T> {
    fun get(): T
}
