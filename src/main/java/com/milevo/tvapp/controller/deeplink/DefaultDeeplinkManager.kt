/*
 * Concrete handler that adds nothing to BaseDeeplinkManager, so all of its behaviour, including
 * its constructor arguments, comes straight from that base class.
 */
package com.milevo.tvapp.controller.deeplink

import android.content.Context
import app.analytics2.AnalyticsTracker
import contract.TextSource
import logging.Logger

class DefaultDeeplinkManager(context: Context,
                             analyticsManager: AnalyticsTracker,
                             refererProvider: TextSource,
                             logger: Logger) : BaseDeeplinkManager(context, analyticsManager, refererProvider, logger)
