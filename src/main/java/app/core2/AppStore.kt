/*
 * Declares a store type that adds no members beyond PlayerViewMarker.
 */
package app.core2

interface AppStore : PlayerViewMarker
