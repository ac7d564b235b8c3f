/*
 * Runs the pairing-check screen as a leanback guided step that shows the activation code, a QR
 * code for the activation link and, when consent applies, a button to continue without pairing.
 * onAttach pulls the dependencies from AppComponent and onCreate reads the DevicePairingWelcome
 * argument; both must be set before the guidance and actions are built. onViewCreated creates the
 * view model and subscribes ViewStateObserver and ErrorObserver to it. Each onResume starts the
 * check and each onStop clears the view model's disposables, so the check runs again whenever the
 * screen comes back. The QR code is drawn by a one-shot layout listener, because the image size is
 * only known after layout.
 */
package com.milevo.tvapp.view.devicepairing

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.ViewModelProvider
import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.LayoutGuidanceActivationCodeBinding
import app.base.BaseLocaleActivity
import com.milevo.tvapp.view.activity.MainActivityTVup
import contract.ConsentProvider
import app.di.AppComponent
import pairing.CheckDevicePairingViewModel
import pairing.ErrorObserver
import qrcode.QrCodeEncoder
import stylist.ButtonActionsStylist
import app.playback.preload.isSupportedOperator
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * Must be hosted by a BaseLocaleActivity whose component is an AppComponent, and must get a
 * DevicePairingWelcome under WELCOME_KEY.
 */
class CheckDevicePairingFragment : GuidedStepSupportFragment() {

    private lateinit var checkDevicePairingViewModel: CheckDevicePairingViewModel

    lateinit var viewModelFactory: GlobalViewModelFactory

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var anonymousAvailabilityHelper: ConsentProvider

    lateinit var devicePairingWelcome: DevicePairingWelcome

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Without consent the action list stays empty, so the screen only shows the code and the
        // QR image.
        if (anonymousAvailabilityHelper.shouldShowConsent) {
            val builder = GuidedAction.Builder(requireContext())
            // CONTINUE is the id that onGuidedActionClicked matches.
            builder.title(getString(R.string.continue_without_pairing_btn))
                .id(CONTINUE)
            actions.add(builder.build())
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Guidance takes title, description, breadcrumb and icon in that order, so the activation
        // code fills the title slot and the welcome title fills the breadcrumb slot.
        val code = devicePairingWelcome.activationCode
        val description = devicePairingWelcome.welcomeDescription
        val title = devicePairingWelcome.welcomeTitle
        val icon: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_brand_logo_accent)
        return GuidanceStylist.Guidance(code, description, title, icon)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return ButtonActionsStylist()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host activity or its component has another
        // type.
        val component = (requireActivity() as BaseLocaleActivity).component as AppComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
        analyticsManager = component.analyticsManagerProvider.get()
        anonymousAvailabilityHelper = component.sessionStoreProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws a NullPointerException if no arguments are set, or an IllegalStateException if
        // the key holds anything other than a DevicePairingWelcome.
        arguments!!.getSerializable(WELCOME_KEY).run {
            return@run if (this !is DevicePairingWelcome) throw IllegalStateException(
                "missing argument of class ${DevicePairingWelcome::class.java}"
            )
            else this
        }.also {
            devicePairingWelcome = it
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action or any other id is ignored.
        if (action?.id == CONTINUE) {
            val intent = Intent(
                requireContext(), MainActivityTVup::class.java
            ).apply {
                putExtra("force_restart", true)
            }
            requireContext().startActivity(intent)
            // The main activity is started before the guided steps are finished, so the flow
            // closes only after the next screen has been requested.
            finishGuidedStepSupportFragments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and is created here, before the first onResume
        // calls execute on it.
        checkDevicePairingViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[CheckDevicePairingViewModel::class.java]
        checkDevicePairingViewModel.actionEvents.observeEvent(
            this,
            ViewStateObserver(this)
        )
        checkDevicePairingViewModel.errorEvent.observeEvent(
            this,
            ErrorObserver(this)
        )

        // The casts depend on onCreateGuidanceStylist returning GuidanceActivationCodeStylist, and
        // the binding is non-null because the guidance view exists by now; focus then starts on
        // the code area and not on the continue button.
        if (anonymousAvailabilityHelper.shouldShowConsent) {
            (guidanceStylist as GuidanceActivationCodeStylist).binding!!.let {
                it.codeHolderLL.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Sets the same user property on every resume.
        analyticsManager.setUserProperty(
            CheckDevicePairingFragment::class.java.name,
            "Login 3")
        // Pairs with cleanDisposables in onStop: a check stopped in onStop starts over on the next
        // resume.
        checkDevicePairingViewModel.execute(devicePairingWelcome, requireContext())
    }

    /** Starts the check again, after an error was shown. */
    fun retryCheck() = checkDevicePairingViewModel.execute(devicePairingWelcome, requireContext())

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidanceActivationCodeStylist()
    }

    override fun onStop() {
        // The running check is cleared before the fragment stops, so it does not keep going while
        // the screen is hidden.
        checkDevicePairingViewModel.cleanDisposables()
        super.onStop()
    }

    // Draws the activation QR code once the image view has its final size
    private class QrCodeLayoutListener(
        private val view: ImageView,
        private val fragment: CheckDevicePairingFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removes itself first, so the QR code is encoded on the first layout only and not on
            // every later layout pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val welcome = fragment.devicePairingWelcome
            // appendQueryParameter encodes the code and adds it as code=<activationCode>, after
            // any query the activation link already has.
            val uri = Uri.parse(welcome.activationLink)
                .buildUpon()
                .appendQueryParameter("code", welcome.activationCode)
                .build()
            val content = uri.toString()
            // The bitmap gets the view's measured size in pixels, which is why the encoding waits
            // for layout.
            val writer = QrCodeEncoder(content).apply {
                width = view.measuredWidth
                height = view.measuredHeight
            }
            val bitmap = writer.encode()

            view.setImageBitmap(bitmap)
        }
    }

    /**
     * Inner class, so it can hand the enclosing fragment to QrCodeLayoutListener.
     */
    inner class GuidanceActivationCodeStylist : GuidanceStylist() {
        /**
         * Set only between onCreateView and onDestroyView; the fragment's binding!! depends on
         * that window.
         */
        var binding: LayoutGuidanceActivationCodeBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, guidance: GuidanceStylist.Guidance?): View {
            val view = super.onCreateView(inflater, container, guidance)
            // super.onCreateView inflates the layout from onProvideLayoutId, so the binding is
            // bound to that layout.
            binding = LayoutGuidanceActivationCodeBinding.bind(view).apply {
                guidanceQrCode.viewTreeObserver.addOnGlobalLayoutListener(QrCodeLayoutListener(guidanceQrCode, this@CheckDevicePairingFragment))
                rightLogo.apply {
                    if (context.isSupportedOperator()) {
                        visibility = View.VISIBLE
                        setImageDrawable(ContextCompat.getDrawable(context, 2131230994))
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            return view
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        /**
         * This layout must contain the views that LayoutGuidanceActivationCodeBinding binds, or
         * bind fails in onCreateView.
         */
        override fun onProvideLayoutId(): Int {
            return R.layout.layout_guidance_activation_code
        }
    }

    companion object {
        /**
         * DevicePairingActivity uses this key when it builds the arguments.
         */
        const val WELCOME_KEY = "welcome_key"
        private const val CONTINUE = 11L
    }
}
