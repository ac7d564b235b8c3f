/*
 * Shows anonymous users a plan-upgrade offer: an icon, claim and subtitle texts, and cancel, login
 * and claim buttons. It also answers key events for its host. The Factory invoke stores the
 * container id, the arrow flag and the button text in the arguments bundle, and onCreate reads
 * them back. So the fragment must be built through it, or with the same arguments, or arguments!!
 * throws. onAttach takes the dependencies from the activity's AppComponent. onViewCreated fills
 * the binding from the current user's plan, and each text is looked up by device id.
 */
package anonymous

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseLocaleActivity
import com.milevo.tvapp.databinding.FragmentAnonymousPlanUpgradeBinding
import contract.UserProvider
import app.playback.preload.ScreenController
import app.di.AppComponent
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.browse.KeyEventHandler
import app.listeners.HomeClickListener as UserClickListener
import app.network2.ClientInfo
import java.util.LinkedHashSet

/**
 * Fragment offering anonymous users a plan upgrade, with claim, login and cancel buttons.
 */
class PlanUpgradeFragment : Fragment(), KeyEventHandler {

    private lateinit var userProvider: UserProvider
    private lateinit var imageLoader: ImageLoader
    lateinit var deviceSpecProvider: ClientInfo

    private var _binding: FragmentAnonymousPlanUpgradeBinding? = null
    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, where _binding
     * is null.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach; reading it before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ScreenController

    /**
     * Stays -1 until onCreate reads the value passed to the factory.
     */
    var containerId: Int = -1
    private var showArrows: Boolean = false
    /**
     * Empty means the claim button takes its text from the plan in onViewCreated.
     */
    private var claimBtnText: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val baseActivity = requireActivity() as BaseLocaleActivity
        val appComponent = baseActivity.appComponent() as AppComponent
        userProvider = appComponent.resourceProvider.get()
        imageLoader = appComponent.createNetworkHelper()
        deviceSpecProvider = appComponent.databaseProvider.get()
        presenter = appComponent.createLocalDataSource()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws NullPointerException unless an arguments bundle was set, which the Factory always
        // does.
        containerId = arguments!!.getInt(EXTRA_CONTAINER_ID)
        showArrows = arguments!!.getBoolean(EXTRA_SHOW_ARROWS)
        // A missing or null value falls back to the empty default.
        claimBtnText = arguments!!.getString(EXTRA_CLAIM_BTN_TEXT, "")
            ?: throw IllegalStateException("missing argument of class " + String::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnonymousPlanUpgradeBinding.inflate(inflater, container, false)
        binding.root.requestFocus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With arrows shown, the cancel button is GONE, so it takes no layout space.
        if (showArrows) {
            binding.arrowUp.visibility = View.VISIBLE
            binding.arrowDown.visibility = View.VISIBLE
            binding.cancelBtn.visibility = View.GONE
        }
        val user = userProvider.getUser()
        user.plan.offerIcon?.let { url ->
            val imageRequest = ImageRequest(
                ImageSource.UrlSource(url),
                null,
                null,
                null,
                null,
                LinkedHashSet<ImageRequest.Size2>()
            )
            imageLoader.load(imageRequest, binding.offerIconIV)
        }
        // Claim texts are keyed by the device spec
        user.plan.offerClaim?.let { titles ->
            val title = titles[deviceSpecProvider.deviceId] ?: return@let
            binding.claimTV.text = title
        }
        user.plan.offerSubClaim?.let { subtitles ->
            val subtitle = subtitles[deviceSpecProvider.deviceId] ?: return@let
            binding.claimSubtitleTV.text = subtitle
        }
        // A non-empty factory text overrides the plan's per-device text. For example, invoke(id,
        // claimBtnText = "Go") shows "Go" whatever the plan holds.
        if (claimBtnText.isEmpty()) {
            user.plan.upgradeButtonText?.let { texts ->
                val text = texts[deviceSpecProvider.deviceId] ?: return@let
                binding.claimBtn.text = text
            }
        } else {
            binding.claimBtn.text = claimBtnText
        }
        // Cancel and claim share one listener type, told apart by 0 and 1; login uses
        // UserClickListener with the user and 2.
        binding.cancelBtn.setOnClickListener(PlanUpgradeClickListener(this, 0))
        binding.loginBtn.setOnClickListener(UserClickListener(this, user, 2))
        binding.claimBtn.setOnClickListener(PlanUpgradeClickListener(this, 1))
    }

    /**
     * Key-up always returns false and long press always returns true, whatever the key.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return true
    }

    companion object Factory {

        private const val EXTRA_CONTAINER_ID: String = "extra_container_id"
        private const val EXTRA_SHOW_ARROWS: String = "extra_show_arrows"
        private const val EXTRA_CLAIM_BTN_TEXT: String = "extra_claim_btn_text"

        /**
         * By default the arrows are off and the button text is empty, so onViewCreated uses the
         * plan's button text.
         */
        operator fun invoke(
            container: Int,
            showArrows: Boolean = false,
            claimBtnText: String = ""
        ): PlanUpgradeFragment {
            return PlanUpgradeFragment().apply {
                // The values go in a Bundle so they survive the system recreating the fragment
                // through its no-argument constructor.
                arguments = Bundle().apply {
                    putInt(EXTRA_CONTAINER_ID, container)
                    putBoolean(EXTRA_SHOW_ARROWS, showArrows)
                    putString(EXTRA_CLAIM_BTN_TEXT, claimBtnText)
                }
            }
        }
    }
}
