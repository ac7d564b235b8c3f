/*
 * Four load states with no payload: success, error, loading and idle.
 */
package app.network

enum class LoadState {
    SUCCESS,
    ERROR,
    LOADING,
    IDLE
}
