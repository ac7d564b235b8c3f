package app.deferred

import io.reactivex.rxjava3.functions.Action

/**
 * An action run after a stream ends (doFinally, doOnComplete, the completion of a subscription).
 */
interface DeferredAction : Action
