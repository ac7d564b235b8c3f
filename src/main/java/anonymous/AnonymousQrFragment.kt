/*
 * Shows the current user's upgrade offer: an icon loaded from a URL, a claim text chosen by device
 * id, and a QR code of the upgrade link. Dependencies come from the activity's AppComponent in
 * onAttach, before any view exists. The binding lives only from onCreateView to onDestroyView, and
 * onViewCreated fills it from the user's plan. A missing plan field leaves its view as inflated.
 */
package anonymous

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseLocaleActivity
import com.milevo.tvapp.databinding.LayoutAnonymousQrBinding
import contract.UserProvider
import app.di.AppComponent
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.network2.ClientInfo
import qrcode.QrCodeEncoder
import java.util.LinkedHashSet

class AnonymousQrFragment : Fragment() {

    private lateinit var userProvider: UserProvider
    private lateinit var imageLoader: ImageLoader
    private lateinit var deviceSpecProvider: ClientInfo

    private var _binding: LayoutAnonymousQrBinding? = null
    /**
     * Throws NullPointerException if read outside the onCreateView to onDestroyView window, where
     * _binding is null.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseLocaleActivity or its component is
        // not an AppComponent.
        val baseActivity = requireActivity() as BaseLocaleActivity
        val appComponent = baseActivity.appComponent() as AppComponent

        userProvider = appComponent.resourceProvider.get()
        imageLoader = appComponent.createNetworkHelper()
        deviceSpecProvider = appComponent.databaseProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutAnonymousQrBinding.inflate(inflater, container, false)
        binding.root.requestFocus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment may stay on the
        // back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = userProvider.getUser()
        user.plan.offerIcon?.let { iconUrl ->
            val request = ImageRequest(
                ImageSource.UrlSource(iconUrl),
                null,
                null,
                null,
                null,
                LinkedHashSet<ImageRequest.Size2>()
            )
            // Only the URL source is given; the other arguments are null and the size set is
            // empty.
            imageLoader.load(request, binding.offerIconIV)
        }

        // Claim texts are keyed by the device spec
        user.plan.offerClaim?.let { titles ->
            val deviceId = deviceSpecProvider.deviceId
            // With no entry for this device id, claimTV keeps its layout text.
            val title = titles[deviceId]
            if (title != null) {
                binding.claimTV.text = title
            }
        }

        // Cancel pops the parent fragment manager's back stack.
        binding.cancelBtn.setOnClickListener { parentFragmentManager.popBackStack() }

        user.plan.upgradeLink?.let { qrUrl ->
            val qrCode: Bitmap = QrCodeEncoder(qrUrl).encode()
            // The bitmap is encoded synchronously on the main thread.
            binding.qrIV.setImageBitmap(qrCode)
        }
    }
}
