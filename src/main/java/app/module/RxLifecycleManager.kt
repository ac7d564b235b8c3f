package app.module

/**
 * Module of the application graph that TVUpApplication hands to AppComponent; it holds no state,
 * the bindings are written out in AppComponent.
 */
class RxLifecycleManager
