package app.channels2

import com.milevo.android.data.model.Service

/**
 * In the TVUp build a long Back press toggles the player (HomeActivity.onKeyLongPress), so Back
 * is tracked on key down for the long press to arrive; like the checks beside it, it compares
 * this build's flavor name.
 */
fun shouldTrackBackKey() = "tvup" == Service.TVUp.flavorName()
