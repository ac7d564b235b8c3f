/*
 * Hosts the in-app purchase flow. It gets an IapManager from the app component, registers itself
 * as the manager's purchase listener, and shows an UpgradeSubscriptionSelectionFragment built from
 * the channel and add-on ids in the launching intent. The manager reports back through onSuccess,
 * onError and onDisconnected. A success hides the fragment container and shows a result panel with
 * the plan badge and an OK button. An error stacks a confirmation dialog over the selection, and a
 * disconnect makes the selection content visible again. The listener is cleared in finish, and
 * after a completed purchase, back navigation opens the main screen.
 */
package com.milevo.app.iap

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseLocaleActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import app.di.AppComponent
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.listeners.FinishActivityClickListener
import navigation.replaceFragment
import qrcode.QrCodeEncoder
import com.milevo.tvapp.databinding.ActivityIapPurchaseBinding

class IapPurchaseActivity : BaseLocaleActivity(), IapManager.PurchaseListener {
    private lateinit var iapManager: IapManager
    /**
     * Read by onSuccess for the success message, so it must be set before a success is reported or
     * the message uses an empty name.
     */
    var selectedPlanName: String = ""
    /**
     * Badge shown with the success result; when it is null, no badge is loaded.
     */
    var planBadgeUrl: String? = null
    /**
     * Set only in onSuccess; onBackPressed checks it to decide whether to start the main activity.
     */
    private var purchaseCompleted: Boolean = false
    private lateinit var imageLoader: ImageLoader
    private lateinit var binding: ActivityIapPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = appComponent() as AppComponent
        iapManager = component.iapManagerProvider.get()
        imageLoader = component.createNetworkHelper()

        binding = ActivityIapPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before the selection fragment is added and cleared again in finish.
        iapManager.listener = this

        // Either id is null when its extra is missing; both are passed on to the fragment
        // unchanged, nulls included.
        val channelId = intent.extras?.getString("channel_id")
        val addOnId = intent.extras?.getString("addon_id")

        val fragment = UpgradeSubscriptionSelectionFragment()
        fragment.arguments = Bundle().apply {
            putString("channel_id", channelId)
            putString("addon_id", addOnId)
        }

        // Added to the back stack under the tag that onDisconnected uses to find it again.
        replaceFragment(
            fragmentManager = supportFragmentManager,
            viewContainer = binding.secondaryView.id,
            fragment = fragment,
            fragmentTag = "UpgradeSubscriptionSelectionFragment",
            keepInBackStack = true
        )

        // The manager's own observer follows this activity's lifecycle.
        lifecycle.addObserver(iapManager.IapManagerLifecycleObserver())
    }

    /**
     * Hides the selection container and shows the result panel with an optional badge, the
     * message, the primary button and an optional QR code; it also clears the loading indicator.
     */
    fun showPlanResult(
        text: String,
        badgeUrl: String?,
        qrContent: String?,
        showOk: Boolean
    ) {
        val binding = binding
        // With no badge URL, tertiaryView keeps whatever it showed before.
        if (badgeUrl != null) {
            val planBadge = ImageRequest(
                ImageSource.UrlSource(badgeUrl),
                null,
                null,
                null,
                null,
                LinkedHashSet()
            )
            imageLoader.load(planBadge, binding.tertiaryView)
        }

        binding.subtitleText.text = text
        binding.secondaryView.isVisible = false
        binding.contentLayout.isVisible = true
        // Without showOk the button keeps its layout text; the same flag is also passed to the
        // click listener.
        if (showOk)
            binding.primaryView.text = resources.getString(R.string.ok)
        binding.primaryView.setOnClickListener(FinishActivityClickListener(showOk, this))
        binding.primaryView.requestFocus()

        // The QR image is square, with both sides taken from the add_plan_qr_size dimension; with
        // no content the title and image are hidden with GONE.
        if (qrContent != null) {
            val size = resources.getDimensionPixelSize(R.dimen.add_plan_qr_size)
            val qrEncoder = QrCodeEncoder(qrContent)
            qrEncoder.width = size
            qrEncoder.height = size
            binding.footerView.setImageBitmap(qrEncoder.encode())
            binding.titleText.visibility = View.VISIBLE
            binding.footerView.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.footerView.visibility = View.GONE
        }
        setLoading(false)
    }

    /**
     * Marks completion first so back navigation opens the main activity, then shows the success
     * message with the OK button and no QR code.
     */
    override fun onSuccess() {
        purchaseCompleted = true
        showPlanResult(
            getString(R.string.subscription_completed_success, selectedPlanName),
            planBadgeUrl,
            null,
            true,
        )
    }

    /**
     * Stops loading and stacks a dialog titled with the error's message; its accept button pops
     * the most recent back-stack entry.
     */
    override fun onError(error: IapManager.IapError) {
        setLoading(false)

        val builder = ConfirmationFragment.Builder()
        builder.setTitle(getString(error.messageResId))
        builder.addActionButton(R.string.accept, { supportFragmentManager.popBackStack() })

        replaceFragment(
            fragmentManager = supportFragmentManager,
            viewContainer = binding.secondaryView.id,
            fragment = builder.build(),
            fragmentTag = "IapPurchaseErrorFragment",
            keepInBackStack = true
        )
    }

    /**
     * Looks up the fragment by the tag used in onCreate and makes its content visible again;
     * anything else under that tag is left alone.
     */
    override fun onDisconnected() {
        val fragment =
            supportFragmentManager.findFragmentByTag("UpgradeSubscriptionSelectionFragment")
        if (fragment is UpgradeSubscriptionSelectionFragment) {
            fragment.setContentVisible(true)
        }
        setLoading(false)
    }

    /**
     * Detaches the listener before finishing so later manager callbacks no longer reach this
     * activity.
     */
    override fun finish() {
        iapManager.listener = null
        super.finish()
    }

    /**
     * After a completed purchase it first starts the main activity in a new task; in every case it
     * then finishes and runs the default back handling.
     */
    override fun onBackPressed() {
        if (purchaseCompleted) {
            val intent = Intent(this, MainActivityTVup::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        finish()
        super.onBackPressed()
    }

    fun setLoading(visible: Boolean) {
        binding.quaternaryView.isVisible = visible
    }

    fun getIapManager() = iapManager

    companion object
}
