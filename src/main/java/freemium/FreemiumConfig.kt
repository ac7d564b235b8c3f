package freemium

/**
 * Freemium rules of a channel: the feature a free (preview) user meets on it.
 */
object FreemiumConfig {

    sealed class ChannelFeature {
        /** The channel may only be watched from the supported region. */
        object Geoblocking : ChannelFeature()
    }
}
