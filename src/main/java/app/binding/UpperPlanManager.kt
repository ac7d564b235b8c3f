package app.binding

/**
 * The views of the menu's title bar layout (title_view_layout): its [root] and the block of
 * [infoViewText] (greeting, plan label and clock).
 */
class UpperPlanManager(val root: Any, val infoViewText: Any)
