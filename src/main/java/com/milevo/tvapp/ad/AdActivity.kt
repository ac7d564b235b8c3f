/*
 * Shows one full-screen ad in SingleAdFragment while swallowing back and every key press. The
 * fragment reports through AdFragmentListener when the ad stops or fails to load. The activity
 * then always finishes, and it opens HomeActivity first only when the ad fragment is visible, the
 * screen is in the foreground, and the launch asked for it. startAdActivity builds the launch
 * intent; without a section tag, onCreate finishes at once.
 */
package com.milevo.tvapp.ad

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.base.BaseLocaleActivity
import app.browse.SingleAdFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.ActivitySingleAdBinding
import com.milevo.tvapp.view.home.HomeActivity

class AdActivity : BaseLocaleActivity(), SingleAdFragment.AdFragmentListener {

    /**
     * Read in onCreate. Bundle.getBoolean returns false for a missing key, so the true fallback
     * there applies only when extras is null; startAdActivity always puts the key.
     */
    private var launchHomeWhenFinished = false
    /**
     * True from onStart or onResume until onPause. Home is opened only if the ad ends while this screen is in
     * the foreground.
     */
    private var isStarted = false

    // Reuses the launching intent (if any) so its extras reach the home screen.
    private fun launchHomeActivity() {
        // Copies the launching intent with its extras and data, points it at HomeActivity by
        // explicit package and class name, and adds SINGLE_TOP.
        startActivity(
            intent
                ?.let {
                    Intent(it).apply {
                        component = ComponentName("com.milevo.tvapp", HomeActivity::class.java.canonicalName!!)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                }
                ?: Intent(this, HomeActivity::class.java)
        )
    }

    /**
     * Home opens only if all three conditions hold, but the activity finishes either way.
     */
    override fun onAdStopped() {
        if (isAdFragmentVisible() && isStarted && launchHomeWhenFinished) {
            launchHomeActivity()
        }

        finish()
    }

    override fun onAdLoadFailed() {
        if (isAdFragmentVisible() && isStarted && launchHomeWhenFinished) {
            launchHomeActivity()
        }

        finish()
    }

    /**
     * Uses the tag given when the fragment is added in onCreate; returns false if the fragment is
     * missing or hidden.
     */
    private fun isAdFragmentVisible(): Boolean {
        return supportFragmentManager.findFragmentByTag("SingleAdFragment")
            ?.isVisible == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent()
        // Without a section tag there is no ad to show, so the activity finishes.
        intent.extras?.getString(SECTION_TAG)?.let { sectionTag ->
            launchHomeWhenFinished =
                intent.extras?.getBoolean(LAUNCH_HOME_ACTIVITY_WHEN_AD_FINISHED)
                    ?: true

            setContentView(ActivitySingleAdBinding.inflate(layoutInflater).root)

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainerView,
                    SingleAdFragment.newInstance(sectionTag).apply {
                        // The fragment reports stop and load failure back to this activity.
                        listener = this@AdActivity
                    },
                    "SingleAdFragment",
                ).commit()

            // Marks the screen as in the foreground at once; onStart and onResume set it again.
            isStarted = true
        } ?: finish()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onPause() {
        super.onPause()
        // After a pause, an ending ad still finishes the activity but doesn't open home.
        isStarted = false
    }

    override fun onResume() {
        super.onResume()
        isStarted = true
    }

    /**
     * Left empty so back does not leave the ad.
     */
    override fun onBackPressed() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes every key, so none reaches default handling.
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    companion object {

        private const val SECTION_TAG = "sectionTag"
        private const val LAUNCH_HOME_ACTIVITY_WHEN_AD_FINISHED = "launchHomeActivityWhenAdFinished"
        private const val SHOW_MENU = "show_menu"

        /**
         * A given intent is copied and redirected to AdActivity with SINGLE_TOP; otherwise a fresh
         * intent is built. All three extras are always put.
         */
        fun startAdActivity(
            context: Context,
            intent: Intent? = null,
            sectionTag: String?,
            showMenu: Boolean = false,
            launchHomeActivityWhenAdFinished: Boolean = true,
        ) {
            context.startActivity(
                (
                    intent
                        ?.let {
                            Intent(it).apply {
                                component = ComponentName("com.milevo.tvapp", AdActivity::class.java.canonicalName!!)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                        }
                        ?: Intent(context, AdActivity::class.java)
                    ).putExtra(SECTION_TAG, sectionTag)
                    .putExtra(SHOW_MENU, showMenu)
                    .putExtra(LAUNCH_HOME_ACTIVITY_WHEN_AD_FINISHED, launchHomeActivityWhenAdFinished)
            )
        }
    }
}
