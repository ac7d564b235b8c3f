package stylist

import androidx.leanback.widget.GuidedActionsStylist

/**
 * The actions of the activation-code step drawn as buttons: leanback's button-action layout.
 */
class ButtonActionsStylist : GuidedActionsStylist() {
    init {
        setAsButtonActions()
    }
}
