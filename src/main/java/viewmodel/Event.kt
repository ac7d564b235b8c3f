package viewmodel

/**
 * The one-shot LiveData event under its shorter name.
 */
typealias Event<T> = Event2<T>
