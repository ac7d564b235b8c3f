/*
 * Shows a PIN entry screen, checks the typed code through ConfirmPinViewModel and reacts to the
 * result. newInstance packs the title, an optional channel logo URL and a placement flag into
 * arguments, and hands over the confirmation listener. onCreate reads the flag, onCreateView
 * builds the binding by hand, and onViewCreated adds a PinView, sets up its D-pad focus and
 * callbacks, then gets the view model and observes its events. A completed PIN goes to checkPin; a
 * match posts a tracking event, while a mismatch shows the error text and resets every box. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.norvaren

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import com.milevo.tvapp.databinding.FragmentConfirmPinBinding
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import androidx.viewbinding.ViewBindings
import contract.StringResolver
import events.AppEvents
import events.EventBus
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import javax.inject.Inject
import pin.PinChildTextReader
import pin.PinView
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

internal class ConfirmPinFragment : Fragment() {

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var stringProvider: StringResolver

    private lateinit var confirmParentalControlPINViewModel: ConfirmPinViewModel
    private lateinit var pinView: PinView
    /**
     * Read from arguments in onCreate; true selects dialog-style focus handling in onViewCreated.
     */
    private var atPlayer = true
    /**
     * Assigned by newInstance before the fragment is attached, then copied into the view model at
     * the end of onViewCreated.
     */
    lateinit var onPINConfirmedListener: ConfirmPinViewModel.OnPinConfirmedListener

    /**
     * Non-null only while the view exists; every binding!! access below relies on that.
     */
    private var binding: FragmentConfirmPinBinding? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true when the key is absent; requireArguments throws if no bundle was set at
        // all, so the fragment needs newInstance or an explicit arguments bundle.
        atPlayer = requireArguments().getBoolean(AT_PLAYER_KEY, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_confirm_pin, container, false)
        // Tracks the view being looked up so a missing one can be reported.
        var id = R.id.actionDescriptionTV
        // Each lookup runs only after the previous one succeeded, so the exception at the end
        // names the first view that was absent.
        val actionDescriptionTV = ViewBindings.findChildViewById<TextView>(view, R.id.actionDescriptionTV)
        if (actionDescriptionTV != null) {
            id = R.id.actionTitleTV
            val actionTitleTV = ViewBindings.findChildViewById<TextView>(view, R.id.actionTitleTV)
            if (actionTitleTV != null) {
                id = R.id.channelLogoIV
                val channelLogoIV = ViewBindings.findChildViewById<ImageView>(view, R.id.channelLogoIV)
                if (channelLogoIV != null) {
                    id = R.id.claimTV
                    val claimTV = ViewBindings.findChildViewById<TextView>(view, R.id.claimTV)
                    if (claimTV != null) {
                        // The inflated root is cast to FrameLayout; a layout with any other root
                        // type throws ClassCastException here.
                        val root = view as FrameLayout
                        id = R.id.errorMessageTV
                        val errorMessageTV = ViewBindings.findChildViewById<TextView>(view, R.id.errorMessageTV)
                        if (errorMessageTV != null) {
                            id = R.id.pinHolderFL
                            val pinHolderFL = ViewBindings.findChildViewById<FrameLayout>(view, R.id.pinHolderFL)
                            if (pinHolderFL != null) {
                                // The root FrameLayout fills two constructor slots, so one of the
                                // binding's view fields is the root itself.
                                binding = FragmentConfirmPinBinding(root, actionDescriptionTV, actionTitleTV, channelLogoIV, claimTV, root, errorMessageTV, pinHolderFL)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pinView = PinView(requireContext()).also {
            // A generated id lets other views name the PinView as a focus target, as
            // nextFocusRightId does below.
            it.id = View.generateViewId()
        }
        (binding!!.pinHolderFL as FrameLayout).addView(pinView)

        (binding!!.actionDescriptionTV as TextView).text = requireArguments().getString(TITLE_KEY)

        // Empty when newInstance got a null URL, because the key is then never stored; in that
        // case the claim text and logo keep their layout state.
        val channelLogoUrl = requireArguments().getString(CHANNEL_LOGO_KEY, "")
        if (channelLogoUrl.isNotEmpty()) {
            (binding!!.claimTV as TextView).text = Html.fromHtml(stringProvider.getString(R.string.control_parental_set_code_message_disable_adult_channels), Html.FROM_HTML_MODE_LEGACY)
            imageLoader.load(
                ImageRequest(ImageSource.UrlSource(channelLogoUrl), null, null, null, null, emptySet()),
                binding!!.channelLogoIV as ImageView
            )
        }

        // Define focus destination when filling code.
        // Example: when D-pad left is pressed while the focus is on the first element,
        // the focus stays on the first element.
        val lastIndex = pinView.pinBoxesSet.size - 1
        // With four boxes, lastIndex is 3: box 0 points left to itself, box 3 points right to
        // itself, boxes 1 and 2 keep default left and right moves, and all four point up and down
        // to themselves.
        pinView.pinBoxesSet.forEachIndexed { index, pinBox ->
            // Define focus destinations other than default directions.
            when (index) {
                0 -> pinBox.nextFocusLeftId = pinBox.id // Set to stay when pressing D-pad left.
                lastIndex -> pinBox.nextFocusRightId = pinBox.id // Set to stay in the last element when pressing D-pad right.
            }
            // Set to stay when user tries to move from any pin box with D-pad.
            pinBox.nextFocusUpId = pinBox.id
            pinBox.nextFocusDownId = pinBox.id
        }

        // Define entrance/exit targets of PinView.
        if (atPlayer) {
            // Since pin view is inside a dialog, make dialog root view the enter/exit target.
            pinView.setEnterAndExitFocusTarget(R.id.confirmationDialogRoot)
            (binding!!.confirmationDialogRoot as FrameLayout).nextFocusRightId = pinView.id

            // Focus goes to the dialog root unless the host is a HomeActivity reporting active
            // playback; a host of any other type gives null, which is not true, so focus is still
            // requested.
            if ((activity as? HomeActivity)?.isPlaybackStateActive() != true) {
                (binding!!.confirmationDialogRoot as FrameLayout).requestFocus()
            }
        } else {
            (binding!!.confirmationDialogRoot as FrameLayout).descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            // FOCUS_BEFORE_DESCENDANTS, set just above, lets the root take focus ahead of its
            // children; focus is then moved straight into the PinView.
            pinView.requestFocus()
        }

        // Listen to callbacks of PinView.
        pinView.setOnPINCompletedCallback {
            // Joins the string produced for each child index, 0 up to childCount minus 1, with no
            // separator; the view model is assigned further down, which works because this
            // callback only runs on later input.
            val enteredPin = (0 until pinView.childCount).joinToString("", transform = PinChildTextReader(pinView))

            confirmParentalControlPINViewModel.checkPin(enteredPin)
        }

        pinView.setOnPINChangedCallback {
            // Any edit hides a shown mismatch message; INVISIBLE keeps its space so the layout
            // does not shift.
            if ((binding!!.errorMessageTV as TextView).visibility == View.VISIBLE) {
                (binding!!.errorMessageTV as TextView).visibility = View.INVISIBLE
            }
        }


        // Scoped to this fragment, so the view model and the listener it holds survive
        // configuration changes.
        confirmParentalControlPINViewModel = ViewModelProvider(this, globalViewModelFactory)[ConfirmPinViewModel::class.java]

        confirmParentalControlPINViewModel.confirmed.observeEvent(this) {
            // A correct PIN only posts a tracking event here; the rest of the confirmation goes
            // through the listener the view model calls.
            EventBus.post(AppEvents.TrackingEvent)
        }

        confirmParentalControlPINViewModel.pinMismatch.observeEvent(this) {
            (binding!!.errorMessageTV as TextView).visibility = View.VISIBLE
            pinView.didConfirmPINWithPAD = false
            // The watcher is detached while each box is set to "0" and redisplayed, so the reset
            // does not reach the PinView's text watcher; it is reattached to the boxes only after
            // all are reset.
            pinView.pinBoxesSet.forEach { pinBox ->
                pinBox.removeTextChangedListener(pinView.textWatcher)
                pinBox.text = "0"
                pinView.showPinText(pinBox)
            }
            pinView.pinBoxesSet.forEach { pinBox ->
                pinBox.addTextChangedListener(pinView.textWatcher)
            }

            with(pinView) {
                // Focus returns to the first box so the PIN can be entered again from the start.
                pinBoxesSet.first().requestFocus()
            }
        }

        // This field is set only by newInstance. When the fragment was created any other way, the
        // view model keeps the listener it already holds.
        if (::onPINConfirmedListener.isInitialized) {
            confirmParentalControlPINViewModel.onPINConfirmedListener = onPINConfirmedListener
        }
    }

    companion object Factory {

        private const val TITLE_KEY = "TITLE_KEY"

        private const val CHANNEL_LOGO_KEY = "CHANNEL_LOGO_KEY"

        private const val AT_PLAYER_KEY = "AT_PLAYER_KEY"

        fun newInstance(
                onPinConfirmedListener: ConfirmPinViewModel.OnPinConfirmedListener,
                title: String,
                channelLogoUrl: String?,
                // Determines how focus is handled around the PinView.
                // True when the PinView is shown inside a confirmation dialog.
                atPlayer: Boolean): ConfirmPinFragment {

            val fragment = ConfirmPinFragment()
            // The listener lives in a field, not in the arguments bundle, so a fragment recreated
            // by the system starts without it.
            fragment.onPINConfirmedListener = onPinConfirmedListener

            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            // A null URL leaves the key out, which onViewCreated reads as an empty string and so
            // skips the logo.
            if (channelLogoUrl != null) {
                bundle.putString(CHANNEL_LOGO_KEY, channelLogoUrl)
            }
            bundle.putBoolean(AT_PLAYER_KEY, atPlayer)
            fragment.arguments = bundle
            return fragment
        }
    }
}
