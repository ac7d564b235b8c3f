package app.actions

import androidx.leanback.widget.GuidedActionsStylist

/**
 * The actions column of the onboarding steps, as leanback draws it.
 */
class DefaultActionsStylist : GuidedActionsStylist()
