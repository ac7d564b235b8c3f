package com.milevo.tvapp.view.player

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import com.milevo.tvapp.R
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Handles the fingerprint events and updates the UI accordingly.
 *
 * This handler is invoked when the fingerprint state changes, such as when a fingerprint
 * is shown or hidden. It manages the visibility of the fingerprint overlay and assigns
 * random positions to it on the screen.
 */
class FingerprintEventHandler(
    private val fragment: PlayerFragment
) : (PlayerViewModel.FingerprintState) -> Unit {

    private val removalHandler = Handler(Looper.getMainLooper())

    override fun invoke(state: PlayerViewModel.FingerprintState) {
        with(fragment) {
            when (state) {
                is PlayerViewModel.FingerprintState.ShowFingerPrint -> {

                    val fingerprint = state.fingerprint
                    // Events arrive through viewLifecycleOwner, so binding is set while this runs.
                    val binding = this.binding!!

                    // Reuse the first view already in the container, if any
                    val existingViews = binding.fingerprintContainerFL.children.firstOrNull()

                    // userId is applied to a newly created view here and to a reused view below.
                    val fingerprintView = existingViews ?: AppCompatTextView(requireContext(), null).apply {
                        this.tag = "fingerprint"
                        this.text = fingerprint.userId

                        this.setBackgroundColor(Color.GREEN)
                        this.setTextColor(Color.BLACK)
                        this.setTypeface(this.typeface, Typeface.BOLD)

                        this.setPadding(
                            resources.getDimensionPixelSize(R.dimen.spacing_tiny),
                            resources.getDimensionPixelSize(R.dimen.spacing_tiny) / 2,
                            resources.getDimensionPixelSize(R.dimen.spacing_tiny),
                            resources.getDimensionPixelSize(R.dimen.spacing_tiny) / 2
                        )

                        // Hidden until it has been positioned
                        alpha = 0f

                        binding.fingerprintContainerFL.addView(
                            this,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                    fingerprintView.run {
                        (this as? AppCompatTextView)?.text = fingerprint.userId
                        // Assign a random position within the parent bounds
                        x = (80..binding.playerView.measuredWidth - 450).random(Random).toFloat()
                        // Example: a height of 1080 with a 200 px tvup_piloto_height gives y in
                        // 880..1000. The range is empty, and random throws, if that dimension is
                        // under 80 px.
                        y = (binding.playerView.measuredHeight
                                - requireContext().resources.getDimensionPixelSize(R.dimen.tvup_piloto_height)..
                                binding.playerView.measuredHeight - 80)
                            .random(
                                Random
                            )
                            .toFloat()

                        // Shown only partly opaque once it has been placed.
                        alpha = 0.3f

                        // Remove the view after 10 seconds
                        removalHandler.removeCallbacksAndMessages(null)
                        removalHandler.postDelayed(
                            {
                                // Each show posts its own removal on the main thread, 10 000 ms
                                // later.
                                binding.fingerprintContainerFL.removeView(this)
                            },
                            TimeUnit.SECONDS.toMillis(10)
                        )
                    }
                }

                PlayerViewModel.FingerprintState.Hidden -> {
                    val binding = this.binding!!

                    // Explicitly remove any fingerprint views
                    val fingerprintView =
                        binding.fingerprintContainerFL.children.find { it.tag == "fingerprint" }
                    binding.fingerprintContainerFL.removeView(fingerprintView)
                }
            }
        }
    }
}
