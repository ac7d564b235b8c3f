package callback

/** Receives one value, e.g. whether the consent screen was opened. */
fun interface ValueCallback<T> {
    fun accept(value: T)
}
