package app.coroutines

/**
 * Module of the application graph that TVUpApplication hands to AppComponent (twice); it holds no
 * state, the bindings are written out in AppComponent.
 */
class CoroutineUtils
