package events

import androidx.fragment.app.Fragment
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Event

/** The events posted on [EventBus] that the home screen and the player react to. */
sealed class AppEvents {
    /** Ads shown or gone: [visible] is the state of the app's own UI. */
    data class AdStateEvent @JvmOverloads constructor(val visible: Boolean = true, val animated: Boolean = false) : AppEvents()
    data class EventSelectedEvent(val event: Event) : AppEvents()
    data class AddonDetailSelectedEvent(val addonDetail: AddonDetail) : AppEvents()
    data class ImageSliderEvent(val id: String, val imageUrl: String) : AppEvents()
    data class Last7DaysEvent(val channelId: String) : AppEvents()
    data class LorbeRioEvent(val channelId: String) : AppEvents()
    data class SeasonGuideEvent(val season: Int, val serieId: String, val kind: Event.Kind) : AppEvents()
    /** Opens the menu; [value] forces it visible. */
    data class DeadmanEvent(val value: Boolean) : AppEvents()
    data class PinConfirmationEvent(val onPINConfirmed: () -> Unit) : AppEvents()
    object PinClosedEvent : AppEvents()
    data class ToastEvent(val stringId: Int, val isShort: Boolean) : AppEvents()
    data class ConfirmationEvent(val fragment: Fragment) : AppEvents()
    object DialLaunchEvent : AppEvents()
    object PlayerPlayEvent : AppEvents()
    data class AppLaunchEvent(val keyCode: Int) : AppEvents()
    object DefaultEvent : AppEvents()
    class OverlayEvent : AppEvents()
    object LiveEvent : AppEvents()
    class PlayerClosed : AppEvents()
    object PlaybackStarting : AppEvents()
    object TrackingEvent : AppEvents()
}
