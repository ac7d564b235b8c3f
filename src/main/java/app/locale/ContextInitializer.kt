package app.locale

/**
 * What the logout flow keeps for signing out of the flavour's own store; this build's flavour
 * (TVUp) has no store of its own, so it declares nothing.
 */
interface ContextInitializer
