package app.collections

/**
 * The states of a ReadOnlyIterator: a value is Ready, NotReady yet computed, the iteration is
 * Done, or computing the next value Failed.
 */
enum class State { Ready, NotReady, Done, Failed }
