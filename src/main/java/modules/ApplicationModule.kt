package modules

/**
 * Module of the application-wide bindings (the application, its preferences, the progress bar
 * manager) that ModuleProvider and ContextDependentProvider serve; it holds no state.
 */
class ApplicationModule
