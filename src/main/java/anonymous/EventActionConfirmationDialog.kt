/*
 * Shows a full-screen confirmation for recording, deleting or cancelling a TV event, built as a
 * Fragment that takes the place of a container view and sits on the back stack. show() puts the
 * EventActionConfirmation into the arguments and wraps the caller's callback. onCreate reads that
 * argument back, onCreateView finds every required view once into KeyboardViews, and onViewCreated
 * fills the text, logo, visibilities and buttons from the action type and its ContentType. A
 * button click passes its ButtonStyle and the action to the listener, which runs the callback and
 * then pops this dialog.
 */
package anonymous

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import anonymous.EventActionConfirmation.ButtonStyle
import anonymous.EventActionConfirmation.EventAction
import anonymous.EventActionConfirmation.EventAction.ConfirmCancel as ConfirmCancelAction
import anonymous.EventActionConfirmation.EventAction.ConfirmDelete as ConfirmDeleteAction
import anonymous.EventActionConfirmation.EventAction.Record as RecordAction
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils
import views.ViewFinder
import app.base.BaseLocaleActivity
import app.channels2.isSimpleTv as hidesFocusArrows
import app.core.replaceFragment
import app.di.AppComponent
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import contract.StringResolver

internal class EventActionConfirmationDialog : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `binding!!` reads in onViewCreated
     * depend on onCreateView having returned normally first.
     */
    private var binding: KeyboardViews? = null
    /**
     * Filled in onCreate from the arguments; any read before onCreate throws because it is
     * lateinit.
     */
    private lateinit var eventActionConfirmation: EventActionConfirmation
    private lateinit var imageLoader: ImageLoader
    private lateinit var stringProvider: StringResolver
    /**
     * Set only by show(); it is not put into the arguments, so while it is null a button click
     * does nothing.
     */
    var listener: ActionListener? = null

    interface ActionListener {
        fun onActionSelected(style: ButtonStyle, action: EventAction)
    }

    /**
     * When focus arrows are shown, the button starts with the transparent arrow and switches to
     * ic_arrow_select while it has focus.
     */
    fun applyFocusDrawables(button: Button) {
        // Sets only the start (left) compound drawable and clears the other three, so any
        // drawables from the layout are replaced.
        val func = { drawable: Drawable? ->
            val startDrawable = drawable
            val topDrawable = null
            val endDrawable = null
            val bottomDrawable = null
            button.setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
            Unit
        }
        // When this returns true the button gets no drawable and no focus listener.
        if (hidesFocusArrows()) return
        val drawableVisible = ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_arrow_select)
        val drawableFocused = ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_arrow_select_transparent)
        // Applies the unfocused look at once, because the listener only runs on a later focus
        // change.
        func(drawableFocused)
        // The order matters: ArrowFocusListener takes the focused arrow second and the unfocused
        // arrow third, so ic_arrow_select shows on focus and the transparent one otherwise.
        button.onFocusChangeListener = ArrowFocusListener(func, drawableVisible, drawableFocused)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host activity or its component has another
        // type.
        val baseLocaleActivity = requireActivity() as BaseLocaleActivity
        val appComponent = baseLocaleActivity.appComponent as AppComponent
        imageLoader = appComponent.createNetworkHelper()
        stringProvider = appComponent.createAppSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one used in show(). `arguments!!` throws when the fragment has no
        // arguments at all, and a missing key throws IllegalStateException just below.
        val parcelable = arguments!!.getParcelable<EventActionConfirmation>("event_action_confirmation_key")
        eventActionConfirmation = parcelable ?: throw IllegalStateException("missing argument of class ${EventActionConfirmation::class.java}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root of the layout must be a FrameLayout; it is cast that way and stored twice, as
        // rootLayout and as leftIcon.
        val view = inflater.inflate(R.layout.event_action_confirmation, container, false)

        // Each required view is looked up in turn; the first lookup that gives null throws a
        // NullPointerException naming that view's resource, and binding is set only after all
        // eight are found.
        val actionDescription = ViewFinder.findChildView<TextView>(view, R.id.actionDescriptionTV)
        if (actionDescription != null) {
            val chooseOptionRecording = ViewFinder.findChildView<TextView>(view, R.id.chooseOptionRecording)
            if (chooseOptionRecording != null) {
                val eventActionDividerV = ViewFinder.findChildView<View>(view, R.id.eventActionDividerV)
                if (eventActionDividerV != null) {
                    val eventChannelLogo = ViewFinder.findChildView<ImageView>(view, R.id.eventChannelLogoIV)
                    if (eventChannelLogo != null) {
                        val frameLayout = view as FrameLayout
                        val eventSubtitleTV = ViewFinder.findChildView<TextView>(view, R.id.eventSubtitleTV)
                        if (eventSubtitleTV != null) {
                            val eventTitleTV = ViewFinder.findChildView<TextView>(view, R.id.eventTitleTV)
                            if (eventTitleTV != null) {
                                val primaryAction = ViewFinder.findChildView<Button>(view, R.id.primaryActionBT)
                                if (primaryAction != null) {
                                    val secondaryAction = ViewFinder.findChildView<Button>(view, R.id.secondayActionBT)
                                    if (secondaryAction != null) {
                                        binding = KeyboardViews(
                                            rootLayout = frameLayout,
                                            descriptionText = actionDescription,
                                            titleText = chooseOptionRecording,
                                            rightIcon = eventActionDividerV,
                                            eventChannelLogoIV = eventChannelLogo,
                                            leftIcon = frameLayout,
                                            hintText = eventSubtitleTV,
                                            descriptionText2 = eventTitleTV,
                                            primaryActionBT = primaryAction,
                                            secondayActionBT = secondaryAction
                                        )
                                        return frameLayout
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.secondayActionBT)))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.primaryActionBT)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.eventTitleTV)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.eventSubtitleTV)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.eventChannelLogoIV)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.eventActionDividerV)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.chooseOptionRecording)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.actionDescriptionTV)))
        }
    }

    /**
     * Dropping binding here lets the view tree be released while the fragment itself stays on the
     * back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val event = eventActionConfirmation.event
        val action = eventActionConfirmation.action

        // The secondary button is stored as a plain View, so it is cast back to Button wherever
        // button members are needed.
        applyFocusDrawables(binding!!.primaryActionBT)
        applyFocusDrawables(binding!!.secondayActionBT as Button)

        // Both buttons report the same action and differ only in ButtonStyle, so the caller
        // decides what Primary and Secondary mean for each action.
        binding!!.primaryActionBT.setOnClickListener { listener?.onActionSelected(ButtonStyle.Primary, eventActionConfirmation.action) }
        (binding!!.secondayActionBT as Button).setOnClickListener { listener?.onActionSelected(ButtonStyle.Secondary, eventActionConfirmation.action) }

        val iconView = binding!!.eventChannelLogoIV
        val channelLogo = event.channelLogo
        // The logo loads as it is: no icon modifiers, and no placeholder or
        // error image.
        val imageSource = ImageSource.UrlSource(channelLogo)
        // Passed to imageLoader with the logo view, which receives the result.
        val imageRequest = ImageRequest(
            source = imageSource,
            placeholder = null,
            errorDrawable = null
        )
        imageLoader.load(imageRequest, iconView)

        val episodeContent = EventAction.ContentType.Episode
        // True for any of the three action types whose content is Episode.
        val isEpisode = (action is RecordAction && action.content == episodeContent) ||
                (action is ConfirmDeleteAction && action.content == episodeContent) ||
                (action is ConfirmCancelAction && action.content == episodeContent)
        // For example, title "News" with episodeTitle "Part 2" shows "News | Part 2"; an empty
        // episode title, or content other than Episode, shows just "News".
        val titleToShow = if (isEpisode && event.episodeTitle.isNotEmpty()) "${event.title} | ${event.episodeTitle}" else event.title
        (binding!!.descriptionText2 as TextView).text = titleToShow

        val subtitle = when (action) {
            is RecordAction -> {
                // The full subtitle with season, episode and duration is used unless the event has
                // a series id while season and episode are both 0. For example, season 3, episode
                // 7 and 45 minutes pass padInt(3), padInt(7) and "45".
                if (event.serieId.isNullOrEmpty() || event.episode != 0 || event.season != 0) {
                    stringProvider.formatMessageArgs(
                        R.string.recording_dialog_record_subtitle,
                        arrayOf(
                            Utils.padInt(event.season),
                            Utils.padInt(event.episode),
                            event.durationInMinutes.toString()
                        )
                    )
                } else {
                    // A series event with season 0 and episode 0 gets a subtitle with only the
                    // duration.
                    stringProvider.formatMessage(
                        R.string.recording_dialog_record_subtitle_season_episode_zero,
                        event.durationInMinutes.toString()
                    )
                }
            }
            else -> {
                // Takes the content from a delete or cancel action; any other action type yields
                // null, which falls into the Episode branch.
                when ((action as? ConfirmDeleteAction)?.content ?: (action as? ConfirmCancelAction)?.content) {
                    EventAction.ContentType.Episode, null -> {
                        stringProvider.formatMessageArgs(
                            R.string.recording_dialog_delete_episode_subtitle,
                            arrayOf(
                                Utils.padInt(event.season),
                                Utils.padInt(event.episode),
                                event.episodeTitle
                            )
                        )
                    }
                    // A null numberOfEpisodesInSeason is shown as 0.
                    EventAction.ContentType.Season -> {
                        stringProvider.formatMessageArgs(
                            R.string.recording_dialog_delete_season_subtitle,
                            arrayOf(
                                Utils.padInt(event.season),
                                Utils.padInt(event.numberOfEpisodesInSeason ?: 0)
                            )
                        )
                    }
                    // A single recording has no subtitle, so the hint line is hidden and gets an
                    // empty string.
                    EventAction.ContentType.SingleRecord -> {
                        binding!!.hintText.visibility = View.GONE
                        ""
                    }
                }
            }
        }
        binding!!.hintText.text = subtitle

        // Record actions hide the divider and show the question line, and delete or cancel actions
        // do the opposite; the description text is filled only for Record.
        binding!!.rightIcon.visibility = if (action is RecordAction) View.GONE else View.VISIBLE
        binding!!.titleText.visibility = if (action is RecordAction) View.VISIBLE else View.GONE
        binding!!.titleText.text = if (action is RecordAction) stringProvider.getString(R.string.recording_dialog_question) else ""
        binding!!.descriptionText.text = if (action is RecordAction) stringProvider.getString(R.string.recording_select_option) else ""

        val primaryButtonText = when (action) {
            is RecordAction -> stringProvider.getString(R.string.btn_rec_episode)
            is ConfirmDeleteAction -> {
                // This when has no else branch, so these three cases must cover every ContentType.
                when (action.content) {
                    EventAction.ContentType.Episode -> stringProvider.getString(R.string.btn_delete_episode)
                    EventAction.ContentType.Season -> stringProvider.getString(R.string.btn_delete_season)
                    EventAction.ContentType.SingleRecord -> stringProvider.getString(R.string.btn_delete_recording)
                }
            }
            is ConfirmCancelAction -> {
                when (action.content) {
                    EventAction.ContentType.Episode -> stringProvider.getString(R.string.cancel_episode)
                    EventAction.ContentType.Season -> stringProvider.getString(R.string.cancel_season)
                    EventAction.ContentType.SingleRecord -> stringProvider.getString(R.string.cancel_record)
                }
            }
            else -> stringProvider.getString(R.string.delete_record_title)
        }
        binding!!.primaryActionBT.text = primaryButtonText
        // Starting with focus on the primary button also fires its focus listener, so its arrow
        // shows at once.
        binding!!.primaryActionBT.requestFocus()

        (binding!!.secondayActionBT as Button).text = when (action) {
            is RecordAction -> {
                // For Record the primary button always reads btn_rec_episode, and the secondary
                // reads btn_rec_season only when the content is Episode; otherwise both read
                // btn_rec_episode.
                if (action.content == episodeContent) {
                    stringProvider.getString(R.string.btn_rec_season)
                } else {
                    stringProvider.getString(R.string.btn_rec_episode)
                }
            }
            else -> stringProvider.getString(R.string.cancelar)
        }
    }

    companion object {

        /**
         * containerId is the view whose content this dialog replaces; the callback gets the
         * pressed ButtonStyle and the action.
         */
        fun show(
            fm: FragmentManager,
            event: EventActionConfirmation,
            callback: (ButtonStyle, EventAction) -> Unit,
            containerId: Int
        ) {
            val dialog = EventActionConfirmationDialog().apply {
                arguments = Bundle().apply {
                    // Same key that onCreate reads back.
                    putParcelable("event_action_confirmation_key", event)
                }
                listener = object : ActionListener {
                    override fun onActionSelected(style: ButtonStyle, action: EventAction) {
                        // The callback runs before the pop, so it still sees this dialog on the
                        // back stack.
                        callback(style, action)
                        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
                        // "EventActionConfirmationDialog" is removed as well as everything above
                        // it; the same string is passed as the tag below.
                        fm.popBackStack("EventActionConfirmationDialog", 1)
                    }
                }
            }
            // addToBackStack lets the Back key remove the dialog without any listener call.
            fm.replaceFragment(
                containerViewId = containerId,
                fragment = dialog,
                tag = "EventActionConfirmationDialog",
                addToBackStack = true
            )
        }
    }
}

/** The views of event_action_confirmation, found once in onCreateView. */
private class KeyboardViews(
    val rootLayout: FrameLayout,
    val descriptionText: TextView,
    val titleText: TextView,
    val rightIcon: View,
    val eventChannelLogoIV: ImageView,
    val leftIcon: FrameLayout,
    val hintText: TextView,
    val descriptionText2: View,
    val primaryActionBT: Button,
    val secondayActionBT: View
)

/** Passes [focusedArrow] to [setArrow] while the view has focus and [unfocusedArrow] otherwise. */
private class ArrowFocusListener(
    private val setArrow: (Drawable?) -> Unit,
    private val focusedArrow: Drawable?,
    private val unfocusedArrow: Drawable?
) : View.OnFocusChangeListener {
    /**
     * Called on every focus gain and loss; the view argument is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        setArrow(if (hasFocus) focusedArrow else unfocusedArrow)
    }
}

// java.lang.String.concat, Utils' zero padding for an Int, and the string resolver's format
// call with its arguments in an array, as this dialog calls them.
private fun String.concat(other: String): String = this + other
/**
 * Turns the number into text and passes it to padWithZero.
 */
private fun Utils.padInt(value: Int): String = padWithZero(value.toString())
/**
 * Spreads the array as varargs into the resolver's formatMessageArgs.
 */
private fun StringResolver.formatMessageArgs(id: Int, args: Array<String>): String = formatMessageArgs(id, *args)
