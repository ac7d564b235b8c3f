package app.locale

/**
 * What a build flavour adds to the application's activity lifecycle; TVUpApplication keeps the
 * one of this build.
 */
interface FlavorActivityLifecycleListenerProvider
