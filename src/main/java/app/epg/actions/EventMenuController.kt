/*
 * Links a fragment to an EventActionViewModel by watching the view model's one-shot LiveData
 * events on the fragment's view lifecycle, and turns clicks, sliders and menu requests into
 * EventAction values for the subclass's actionEffectHandler. A menu request first stores a
 * MenuOptionsData, then subscribes to the options controller. Its success handler publishes an
 * AvailableEventOptions, which the optionsState observer turns into a ContentOptionsMenu anchored
 * at the stored view. A callback given to setNorvaRenAction waits in norvaRenData until
 * pinRequiredState emits a non-empty id.
 */
package app.epg.actions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import actioneffect.EventActionListener
import app.content.options.ContentLocation
import app.content.options.ContentOption
import app.content.options.ContentOptionsMenu
import app.epg.actions.EventActionViewModel.EventAction
import app.home3.ChannelStreamLoader
import android.view.View
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.kotlin.subscribeBy
import extensions.applySchedulers
import viewmodel.observeEvent

abstract class EventMenuController(
	val fragment: Fragment,
	fragmentManager: FragmentManager?,
	val viewModel: EventActionViewModel,
	val location: ContentLocation
) {

	data class MenuOptionsData(val anchorView: View, val location: ContentLocation, val onMenuDismissed: (() -> Unit)?)

	data class NorvaRenData(val location: ContentLocation, val onNorvaRenAllowed: (() -> Unit)?)

	data class AvailableEventOptions(val event: Event, val options: Set<ContentOption>)

	/**
	 * Each show*Menu call overwrites this, so when two requests overlap, whichever options arrive
	 * are shown at the view of the later request.
	 */
	var menuOptionsData: MenuOptionsData? = null

	/**
	 * Holds at most one callback: setNorvaRenAction replaces any earlier one, and the pin observer
	 * clears it once taken.
	 */
	private var norvaRenData: NorvaRenData? = null

	init {
		viewModel.pendingAction.observeEvent(fragment.viewLifecycleOwner) {
			actionEffectHandler.onAction(it)
		}
		viewModel.optionsState.observeEvent(fragment.viewLifecycleOwner) { availableOptions ->
			val menuData = menuOptionsData
			// An empty option set or a missing anchor shows no menu.
			if (menuData != null && availableOptions.options.isNotEmpty()) {
				val menu = ContentOptionsMenu(
					fragment.requireContext(),
					availableOptions.options,
					OptionSelectListener(availableOptions, this, menuData)
				)
				menu.setOnDismissListener(DismissListener(this))
				menu.show(menuData.anchorView, menuData.location)
			}
		}
		viewModel.pinRequiredState.observeEvent(fragment.viewLifecycleOwner) { sourceId ->
			if (sourceId.isNotEmpty()) {
				// A pending parental pin action takes precedence over opening the source
				val pendingAllowed = norvaRenData?.onNorvaRenAllowed
				// Cleared before running so the callback fires once; with none waiting, any
				// location but Search opens the add-on detail for the id.
				norvaRenData = null
				pendingAllowed?.invoke() ?: run {
					if (location != ContentLocation.Search) {
						actionEffectHandler.onAction(EventAction.SeeAddonDetailAction(sourceId))
					}
				}
			}
		}
		viewModel.navigationAction.observeEvent(fragment.viewLifecycleOwner) { action ->
			setNorvaRenAction(ActionDispatcher(this, action))
		}
	}

	/**
	 * Runs the action still waiting in the view model's pending action (not handled yet) the way
	 * the observer above does; HomeMenuFragment calls it when a menu header is selected.
	 */
	fun dispatchPending() {
		// A missing or already handled value is ignored; otherwise it is marked handled, so a
		// repeat call returns early, and stored through setNorvaRenAction to run on the next
		// non-empty pinRequiredState id.
		val pending = viewModel.navigationAction.value ?: return
		if (pending.handled) return
		pending.handled = true
		setNorvaRenAction(ActionDispatcher(this, pending.content))
	}

	/**
	 * The controller is built only once the fragment's view exists (see init), so an action asked
	 * for through it can run at once.
	 */
	fun runWhenReady(action: () -> Unit) = action()

	/** The event menu, when there is a view to anchor it to. */
	fun showActions(event: Event, view: View?, location: ContentLocation) {
		// A null view shows nothing.
		view?.let { showEventMenu(event, it, location) }
	}

	fun openEvent(event: Event) = handleEvent(event)

	fun openTarget(slider: Slider) = handleSlider(slider)

	fun search(query: String) {
		actionEffectHandler.onAction(EventAction.SeeAddonDetailAction(query))
	}

	fun showEventMenu(event: Event, view: View, location: ContentLocation, onMenuDismissed: (() -> Unit)? = null) {
		menuOptionsData = MenuOptionsData(view, location, onMenuDismissed)
		viewModel.addDisposable(
			event.let {
				// subscribeBy takes the error handler first and the success handler second; the
				// same holds below.
				viewModel.optionsController.getOptionsForEvent(it, location).applySchedulers(viewModel.scheduler).subscribeBy(
					ErrorCallback(viewModel),
					EventOptionsCallback(viewModel, it),
				)
			}
		)
	}

	fun showEventMenu(channel: Channel, event: Event, view: View, location: ContentLocation, onMenuDismissed: (() -> Unit)?) {
		menuOptionsData = MenuOptionsData(view, location, onMenuDismissed)
		viewModel.addDisposable(
			viewModel.optionsController.getOptionsForChannelEvent(channel, event, location).applySchedulers(viewModel.scheduler).subscribeBy(
				ErrorLoggerLambda(viewModel),
				ChannelsSetHandler(viewModel, event),
			)
		)
	}

	fun showChannelMenu(channel: Channel, view: View, location: ContentLocation, onMenuDismissed: (() -> Unit)?) {
		menuOptionsData = MenuOptionsData(view, location, onMenuDismissed)
		viewModel.addDisposable(
			viewModel.optionsController.getOptionsForChannel(channel, location).applySchedulers(viewModel.scheduler).subscribeBy(
				ErrorSinkHandler(viewModel),
				ChannelOptionsCallback(viewModel, channel),
			)
		)
	}

	fun onEventItemClick(item: Event, fromEventClick: Boolean) {
		if (fromEventClick) {
			actionEffectHandler.onAction(EventAction.SeeEventDetailAction(item, true))
		} else {
			actionEffectHandler.onAction(EventAction.ClickEventAction(item))
		}
	}

	fun setNorvaRenAction(onAllowed: () -> Unit) {
		norvaRenData = NorvaRenData(location, onAllowed)
	}

	abstract fun onSourceAction(sourceId: String)

	abstract fun onPlayerAction(channelFeature: ChannelStreamLoader.ChannelFeature)

	abstract fun onEventRecord(item: Event)

	abstract fun onEventAction(item: Event)

	abstract fun onSearchAction(query: String = "")

	fun onDataAction(id: String, imageUrl: String?) {
		// A null imageUrl is passed as an empty string.
		actionEffectHandler.onAction(EventAction.ClickImageSliderAction(id, imageUrl.orEmpty()))
	}

	fun handleSlider(slider: Slider) {
		// With a channelName, the channel's current EPG event is loaded by name for
		// ShowActionEffectHandler; with none, relatedMedia, if present, goes through handleEvent,
		// and a slider with neither does nothing.
		slider.channelName?.let {
			viewModel.addDisposable(
				viewModel.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(it).applySchedulers(viewModel.scheduler).subscribeBy(
					ShowErrorRef(viewModel), ShowActionEffectHandler(actionEffectHandler)
				)
			)
		} ?: run {
			slider.relatedMedia?.let { event ->
				handleEvent(event)
			}
		}
	}

	fun handleEvent(it: Event) {
		// Example: a fast event that is a series or a parent gets ClickEventAction; a fast single
		// event, or any non-fast one, gets SeeEventDetailAction.
		if (it.isFastEvent && (it.isSeries || it.isParent)) {
			actionEffectHandler.onAction(EventAction.ClickEventAction(it))
		} else {
			actionEffectHandler.onAction(EventAction.SeeEventDetailAction(it))
		}
	}

	abstract val actionEffectHandler: EventActionListener

}
