/*
 * Leanback error screen built from an ErrorViewConfig carried in the fragment's arguments.
 * create() puts the config into the bundle, and onCreate reads it back. onViewCreated then fills
 * in the image, message, QR code and buttons. Each button click posts its action, wrapped in an
 * Event, to resultLiveData, which is how callers learn what the user chose.
 */
package app.error

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.MutableLiveData
import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.ErrorFragmentBinding
import qrcode.QrCodeEncoder
import viewmodel.Event

open class ErrorFragment : ErrorSupportFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var binding: ErrorFragmentBinding

    /**
     * Holds no value until a button is clicked; each click posts a new Event with that button's
     * action.
     */
    val resultLiveData: MutableLiveData<Event<ErrorViewConfig.ErrorAction>> = MutableLiveData()

    /**
     * Assigned in onCreate, so onViewCreated and any later reader can rely on it.
     */
    lateinit var errorViewConfig: ErrorViewConfig

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was built without arguments, so instances must come from
        // create().
        arguments!!.let { args ->
            errorViewConfig = args.getSerializable(BUNDLE_KEY_CONFIG_VIEW) as ErrorViewConfig
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ErrorFragmentBinding.bind(view)

        val config = errorViewConfig
        // Only connection errors get the drawable; the other types start with no image.
        imageDrawable = if (config.errorType == ErrorViewConfig.ErrorType.ConnectionError)
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_tv)
        else null

        message = config.message

        // The first link found in the message is shown as a QR code
        val qrString = Regex("(?:(?:https?|ftp):\\/\\/|www\\.)\\S+").findAll(config.message)
            .map(MatchValueExtractor)
            .toList()
            .firstOrNull()

        // \S+ stops only at whitespace, so punctuation right after a link is encoded too. With no
        // link, the image view is hidden unless it holds the error image.
        if (qrString == null) {
            binding.image.visibility = if (imageDrawable == null) View.GONE else View.VISIBLE
        } else {
            // The bitmap is square, qrcode_size pixels on each side, and is set straight on the
            // image view, which is shown even when no error drawable was chosen.
            val qrSize = resources.getDimensionPixelSize(R.dimen.qrcode_size)
            val qrEncoder = QrCodeEncoder(qrString).apply {
                width = qrSize
                height = qrSize
            }
            val qrBitmap = qrEncoder.encodeAsBitmap()
            binding.image.setImageBitmap(qrBitmap)
            binding.image.visibility = View.VISIBLE
        }

        // With no primary action the button text is cleared and no click listener is set.
        config.primaryAction?.let { action ->
            buttonText = action.text
            val onClick = View.OnClickListener { resultLiveData.value = Event(action) }
            buttonClickListener = onClick
        } ?: run {
            buttonText = ""
        }

        binding.buttonSecondaryBT.apply {
            config.secondaryAction?.let { action ->
                config.primaryAction?.let {
                    // Focus moves right from the primary button to the secondary one only when
                    // both exist.
                    binding.button.nextFocusRightId = R.id.buttonSecondaryBT
                }
                text = action.text
                setOnClickListener { resultLiveData.value = Event(action) }
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.textSize = binding.message.textSize
                paint.typeface = binding.message.typeface
                val metrics = paint.fontMetricsInt
                // The top margin is the leanback baseline margin minus the message font's descent;
                // for example, a 40 px margin and an 8 px descent give 32 px.
                val topMargin = this@ErrorFragment.resources.getDimensionPixelSize(R.dimen.lb_error_under_message_baseline_margin) - metrics.descent
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.topMargin = topMargin
                }
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        setDefaultBackground(true)
    }

    companion object {

        private const val BUNDLE_KEY_CONFIG_VIEW = "error_view_config_key"

        /**
         * The config goes through the bundle as Serializable, so ErrorViewConfig and every nested
         * type it holds must stay serializable.
         */
        fun create(config: ErrorViewConfig) = ErrorFragment().apply {
            arguments = Bundle().also { bundle ->
                bundle.putSerializable(BUNDLE_KEY_CONFIG_VIEW, config)
            }
        }
    }
}
