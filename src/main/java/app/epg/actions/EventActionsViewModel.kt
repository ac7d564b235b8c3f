package app.epg.actions

/**
 * The event actions view model under the name its handlers and mappers use; its effects
 * (ActionEffect) are EventActionViewModel.EventAction.
 */
typealias EventActionsViewModel = EventActionViewModel
