package contract

import source.ChannelSource

/**
 * Consent contract: a source that requests consent, plus a check for whether to show it.
 */
interface ConsentProvider { fun requestConsent(): ChannelSource; fun shouldShowConsent(): Boolean }
