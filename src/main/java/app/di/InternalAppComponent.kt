package app.di

/**
 * The application's object graph as the application exposes it; AppComponent is the one
 * implementation, and callers cast to it for its providers and inject methods.
 */
interface InternalAppComponent
