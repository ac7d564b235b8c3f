/*
 * Shows a dialog-like fragment that is configured only through its nested Builder. build() checks
 * for at least one button, exactly one title source and at most one image source, then copies the
 * settings into private fields. onCreateView inflates the layout and builds the binding.
 * onViewCreated fills in the image, buttons, texts and QR code, and wires a ConfirmationViewModel
 * whose dismissListener is this fragment. Dismissal from a button or the timeout timer runs
 * onDismissed, which invokes the dismiss action once and pops the back stack down to and including
 * the entry named by tag.
 */
package com.milevo.tvapp.view.custom.event.actionconfirmationdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.milevo.tvapp.R
import app.base.BaseLocaleActivity
import app.core.detachFragment
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.rx.applySchedulers
import viewmodel.GlobalViewModelFactory
import logging.Logger2
import contract.ConfirmationStringProvider
import qrcode.QrCodeEncoder
import errors.LogErrorReference
import anonymous.LogExceptionReference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ConfirmationFragment : Fragment(), ConfirmationViewModel.DismissListener {
    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    /**
     * Replaced in onViewCreated by the instance ViewModelProvider keeps for this fragment.
     */
    @Inject
    lateinit var confirmationViewModel: ConfirmationViewModel

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var stringProvider: ConfirmationStringProvider

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in between rely on that
     * window.
     */
    private var binding: ConfirmationDialogBinding? = null
    /**
     * Filled only by Builder.build(). Any fragment instance not made by build() throws
     * UninitializedPropertyAccessException when onViewCreated reads it.
     */
    private lateinit var actionButtons: Set<ActionButton>

    @StringRes
    private var titleResId: Int? = null
    private var titleString: String? = null

    @StringRes
    private var descriptionResId: Int? = null

    @StringRes
    private var claimResId: Int? = null

    private var imageUrl: String? = null
    private var qrCodeContent: String? = null

    @DrawableRes
    private var imageResId: Int? = null
    private var horizontalButtons = false
    private var cancelable = false
    /**
     * Read only when cancelable is true. The pair is the delay and unit for Completable.timer, so
     * 10 to TimeUnit.SECONDS dismisses after ten seconds.
     */
    private var timeout: Pair<Long, TimeUnit>? = null
    private var onDismissAction: (() -> Unit)? = null
    private var actionObservable: Completable? = null
    private var showArrows: Boolean = false
    /**
     * Free text for the claim view; it replaces the claimResId text when both are set.
     */
    private var selectOptions: String? = null

    //Needed in order to remove the fragment when the View is Dismissed.
    private var tag: String = FRAGMENT_TAG

    /** The back stack name the dialog is shown under and popped by on dismiss (Builder.tag). */
    val fragmentTag: String
        get() = tag

    /**
     * Injection runs on attach, before onCreateView and onViewCreated read the injected fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as BaseLocaleActivity)
            .appComponent()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_confirmation_dialog, container, false).run {

            val actionDescriptionTV = findViewById<TextView>(R.id.actionDescriptionTV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.actionDescriptionTV)}"
            )
            val arrowDown = findViewById<ImageView>(R.id.arrowDown) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.arrowDown)}"
            )
            val arrowUp = findViewById<ImageView>(R.id.arrowUp) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.arrowUp)}"
            )
            val buttonsDockLL = findViewById<LinearLayout>(R.id.buttonsDockLL) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.buttonsDockLL)}"
            )
            val claimTV = findViewById<TextView>(R.id.claimTV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.claimTV)}"
            )
            // The layout's root must be a ConstraintLayout, or this cast throws. The same instance
            // goes into the binding twice.
            val constraintParentCL = this as ConstraintLayout
            val logoIV = findViewById<ImageView>(R.id.logoIV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.logoIV)}"
            )
            val primaryActionBT = findViewById<Button>(R.id.primaryActionBT) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.primaryActionBT)}"
            )
            // The secondary button is only checked for presence and is not kept in the binding.
            findViewById<Button>(R.id.secondayActionBT) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.secondayActionBT)}"
            )
            val shadowedSubtitleTV = findViewById<TextView>(R.id.shadowedSubtitleTV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.shadowedSubtitleTV)}"
            )
            val woocomerceQRIV = findViewById<ImageView>(R.id.woocomerceQRIV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.woocomerceQRIV)}"
            )

            binding = ConfirmationDialogBinding(
                constraintParentCL,
                actionDescriptionTV,
                arrowDown,
                arrowUp,
                buttonsDockLL,
                claimTV,
                constraintParentCL,
                logoIV,
                primaryActionBT,
                shadowedSubtitleTV,
                woocomerceQRIV,
            )

            // When a flag is false, the layout's own orientation or arrow visibility is left as
            // is.
            binding!!.let { bindingNotNull ->
                if (horizontalButtons) {
                    bindingNotNull.buttonsDockLL.orientation = LinearLayout.HORIZONTAL
                }

                if (showArrows) {
                    bindingNotNull.arrowUp.visibility = View.VISIBLE
                    bindingNotNull.arrowDown.visibility = View.VISIBLE
                }

                bindingNotNull.rootLayout
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is non-null here.
        binding!!.also { bindingNotNull ->

            // Hydrating the UI
            var imageRequest: ImageRequest? = null
            // The URL wins over the drawable: the let yields Unit when imageUrl is set, so the
            // elvis branch runs only when imageUrl is null.
            imageUrl?.let {
                imageRequest = ImageRequest(source = (ImageSource.UrlSource(it)))
            } ?: imageResId?.let {
                imageRequest = ImageRequest(source = (ImageSource.DrawableIdSource(it)))
            }

            // With neither a URL nor a drawable, no request exists and the logo view keeps its
            // layout visibility.
            imageRequest?.let {
                imageLoader.load(
                    request = it,
                    imageView = bindingNotNull.logoView.apply {
                        visibility = View.VISIBLE
                    }
                )
            }

            // Inflating the button dock with dynamic buttons.
            actionButtons.forEachIndexed { index, actionButton ->
                bindingNotNull.buttonsDockLL.addView(
                    Button(
                        context,
                        null,
                        0,
                        R.style.ConfirmationButton
                    ).apply {
                        // Initializing the button
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            val marginPixels = resources.getDimensionPixelSize(R.dimen.spacing_tiny)
                            setMargins(
                                marginPixels,
                                marginPixels,
                                marginPixels,
                                marginPixels
                            )
                        }
                        // The same style is passed as the default style resource and as the text
                        // appearance, so its text attributes reach the label.
                        setTextAppearance(R.style.ConfirmationButton)
                        // Buttons appear in the order they were added to the Builder, because
                        // actionButtons keeps insertion order.
                        text = stringProvider.getString2(actionButton.kind)
                        // A button with dismissOnSelection dismisses the dialog right after its own action runs.
                        setOnClickListener {
                            actionButton.onClick?.invoke()
                            if (actionButton.dismissOnSelection) onDismissed()
                        }
                    }.run {
                        // Setting one button focused.
                        if (index == 0) {
                            // Focus is requested through post, so it runs on a later pass of the
                            // message loop, after the button has been added to the dock.
                            post { requestFocus() }
                        }
                        return@run this
                    }
                )
            }

            // build() allows only one of titleResId and titleString, so at most one of these two
            // lines sets the title.
            titleResId?.also { bindingNotNull.titleText.text = stringProvider.getString2(it) }
            titleString?.also { bindingNotNull.titleText.text = it }

            descriptionResId?.also { bindingNotNull.subtitleText.text = stringProvider.getString2(it) }
            claimResId?.also { bindingNotNull.claimText.text = stringProvider.getString2(it) }
            // Runs after the claimResId line, so selectOptions wins when both are set.
            selectOptions?.also { bindingNotNull.claimText.text = it }

            // With QR content, the subtitle is hidden and the QR view shows a square bitmap
            // add_plan_qr_size pixels on each side.
            qrCodeContent?.also{
                bindingNotNull.subtitleText.visibility = View.GONE

                val size: Int = resources.getDimensionPixelSize(R.dimen.add_plan_qr_size)
                bindingNotNull.qrCodeView.apply {
                    setImageBitmap(QrCodeEncoder(it).apply {
                        width = size
                        height = size
                    }.encode())
                    visibility = View.VISIBLE
                }
            }

            // The view model is scoped to this fragment through the factory. It stores this
            // fragment as its dismissListener and copies cancelable.
            confirmationViewModel = ViewModelProvider(this, globalViewModelFactory)
                .get(ConfirmationViewModel::class.java)
                .apply {
                    dismissListener = this@ConfirmationFragment
                    this.cancelable = this@ConfirmationFragment.cancelable
                    // The timer starts only for a cancelable dialog with a timeout. On completion
                    // it calls onDismissed through the listener, and errors go to the logger.
                    if(cancelable){
                        timeout?.also {
                            timerDisposable = Completable.timer(it.first, it.second)
                                .applySchedulers(scheduler)
                                .subscribeBy(
                                    onError = LogErrorReference(logger),
                                    onComplete = { dismissListener?.onDismissed() }
                                )
                        }
                    }
                }
            // Subscribed on the view model's scheduler and registered through addDisposable, with
            // errors logged.
            actionObservable?.also {
                confirmationViewModel
                    .addDisposable(
                        it.applySchedulers(confirmationViewModel.scheduler)
                            .subscribeBy(onError = LogExceptionReference(confirmationViewModel.logger))
                    )
            }
        }
    }

    /**
     * Clears onDismissAction after invoking it, so repeated dismissals and the later onDetach
     * don't run it again.
     */
    override fun onDismissed() {
        onDismissAction?.invoke()
        onDismissAction = null
        if(isAdded){
            // POP_BACK_STACK_INCLUSIVE removes the entry named tag and every entry above it. The
            // isAdded guard skips this once the fragment is no longer attached.
            parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds none after its view is destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // For a non-cancelable dialog never dismissed through onDismissed, the dismiss action
        // still runs on detach.
        if(!cancelable){
            onDismissAction?.invoke()
        }
        // On every detach, any fragment tagged "DetailsFragmentFromSearch" in the parent manager
        // is passed to detachFragment.
        parentFragmentManager.findFragmentByTag("DetailsFragmentFromSearch")?.let {
            parentFragmentManager.detachFragment(it)
        }
    }

    /**
     * A plain class with identity equality, so two buttons with the same kind and callback are
     * still separate entries in the Builder's set.
     */
    class ActionButton constructor(
        @StringRes val kind: Int,
        val onClick: (() -> Unit)?,
        val dismissOnSelection: Boolean = false,
    )

    class Builder {
        /**
         * Keeps insertion order, so the first button added is placed first and receives initial
         * focus.
         */
        private val actionButtons = linkedSetOf<ActionButton>()

        @StringRes
        private var titleResId: Int? = null

        @DrawableRes
        var imageResId: Int? = null
        private var imageUrl: String? = null
        private var qrCodeContent: String? = null
        private var titleString: String? = null

        @StringRes
        private var descriptionResId: Int? = null

        @StringRes
        var claimResId: Int? = null
        private var horizontalButtons = false
        var cancelable = false
        var onDismissAction: (() -> Unit)? = null
        var tag: String = FRAGMENT_TAG
        var timeout: Pair<Long, TimeUnit>? = null
        private var showArrows: Boolean = false
        var selectOptions: String? = null


        fun setTitleResId(
            @StringRes titleResId: Int
        ) = apply {
            this.titleResId = titleResId
        }

        /**
         * Alias of setTitleResId.
         */
        fun title(
            @StringRes titleResId: Int
        ) = setTitleResId(titleResId)

        fun setTitle(
            titleStr: String
        ) = apply {
            this.titleString = titleStr
        }

        fun setDescription(
            @StringRes descriptionResId: Int
        ) = apply {
            this.descriptionResId = descriptionResId
        }

        fun setClaim(
            @StringRes claimResId: Int
        ) = apply {
            this.claimResId = claimResId
        }

        fun setImageResId(
            @DrawableRes imageResId: Int
        ) = apply {
            this.imageResId = imageResId
        }

        fun setImageUrl(
            imageUrl: String
        ) = apply {
            this.imageUrl = imageUrl
        }

        fun setQrCodeContent(
            qrCodeContent: String
        ) = apply {
            this.qrCodeContent = qrCodeContent
        }

        fun addActionButton(
            @StringRes button: Int,
            onClick: (() -> Unit)?,
            dismissOnSelection: Boolean = false
        ) = apply {
            // Each call makes a new ActionButton, so repeated arguments still add another button.
            actionButtons += ActionButton(button, onClick, dismissOnSelection)
        }

        fun setHorizontalButtons(
            horizontal: Boolean
        ) = apply {
            this.horizontalButtons = horizontal
        }

        fun setCancelable(
            cancelable: Boolean
        ) = apply {
            this.cancelable = cancelable
        }

        fun setOnDismissAction(
            onDismissAction: () -> Unit
        ) = apply {
            this.onDismissAction = onDismissAction
        }

        fun setTimeout(
            timeout: Pair<Long, TimeUnit>
        ) = apply {
            this.timeout = timeout
        }

        /**
         * When this Fragment is Dismissed a 'popBackStack(tag)'
         * will be issued to the parent FragmentManager.
         */
        fun setTag(
            tag: String
        ) = apply {
            this.tag = tag
        }

        fun setShowArrows(
            showArrows: Boolean
        ) = apply {
            this.showArrows = showArrows
        }

        /**
         * @throws NoActionButtonProvidedException if no buttons have been set.
         * @throws NoTitleProvidedException if no title is provided.
         * @return A [ConfirmationFragment]
         */
        fun build() = ConfirmationFragment().apply {
            // Validation runs before any field is copied. For example, one button plus both
            // setTitle("x") and title(R.string.yes) passes the first two checks and fails with
            // MoreThanOneTitleProvidedException.
            if (this@Builder.actionButtons.size < 1) throw NoActionButtonProvidedException()
            if (this@Builder.titleResId == null && this@Builder.titleString == null) {
                throw NoTitleProvidedException()
            }
            if (this@Builder.titleResId != null && this@Builder.titleString != null) {
                throw MoreThanOneTitleProvidedException()
            }
            if (this@Builder.imageUrl != null && this@Builder.imageResId != null) {
                throw MoreThanOneImageProvidedException()
            }

            // Copies every Builder setting into the fragment, which reads them later in
            // onCreateView and onViewCreated.
            this.imageResId = this@Builder.imageResId
            this.imageUrl = this@Builder.imageUrl
            this.qrCodeContent = this@Builder.qrCodeContent
            this.actionButtons = this@Builder.actionButtons
            this.titleResId = this@Builder.titleResId
            this.titleString = this@Builder.titleString
            this.descriptionResId = this@Builder.descriptionResId
            this.claimResId = this@Builder.claimResId
            this.horizontalButtons = this@Builder.horizontalButtons
            this.cancelable = this@Builder.cancelable
            this.timeout = this@Builder.timeout
            this.onDismissAction = this@Builder.onDismissAction
            this.tag = this@Builder.tag
            this.actionObservable = null
            this.showArrows = this@Builder.showArrows
            this.selectOptions = this@Builder.selectOptions
        }

        /**
         * Yes and Accept buttons always dismiss after their action; the No button dismisses only
         * when dismissOnSelection is true.
         */
        fun addYesButton(
            onClick: (() -> Unit)?
        ) = apply {
            addActionButton(R.string.yes, onClick, true)
        }

        fun addNotButton(
            onClick: (() -> Unit)? = null,
            dismissOnSelection: Boolean = false
        ) = apply {
            addActionButton(R.string.not, onClick, dismissOnSelection)
        }

        fun addAcceptButton(
            onClick: (() -> Unit)?
        ) = apply {
            addActionButton(R.string.accept, onClick, true)
        }

        /**
         * Uses select_an_option as the description and replaces any earlier setDescription value.
         */
        fun setSelectOptionTitle() = apply {
            setDescription(R.string.select_an_option)
        }

        /**
         * These are inner classes, so each instance holds a reference to the Builder that threw
         * it.
         */
        inner class NoActionButtonProvidedException :
            IllegalStateException("You must provide at least one action button")

        inner class NoTitleProvidedException :
            IllegalStateException("You must provide a resource id or a String for the title")

        inner class MoreThanOneTitleProvidedException :
            IllegalStateException("You must only provide either a resource id or a String for the title")

        inner class MoreThanOneImageProvidedException :
            IllegalStateException("You must only provide either a resource id or a String for the image")
    }

    companion object {
        const val DEFAULT_INT = 0
        /**
         * Default tag for both the fragment and the Builder, and so the back stack name popped on
         * dismiss when setTag isn't called.
         */
        const val FRAGMENT_TAG = "ConfirmationFragment"
    }
}
