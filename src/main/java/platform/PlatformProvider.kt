package platform

/**
 * The platform provider under the package some callers import it from.
 */
typealias PlatformProvider = id.PlatformProvider
