package app.addon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ObjectAdapter
import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/**
 * Small helpers shared by the screens: view lookup for the bindings, the usual scheduling of a
 * stream (work on the event stream, results on the channel stream, the main thread), adapter
 * checks, a fade, and the constants of the default colour viewing conditions.
 */
object ViewBindings {

    /** The D65 white point in XYZ, read by ColorViewingConditions. */
    @JvmField
    val WHITE_POINT = floatArrayOf(95.047f, 100.0f, 108.883f)

    /** Converts XYZ to the cone responses (CAM16 RGB), read by ColorViewingConditions. */
    @JvmField
    val CONVERSION_MATRIX = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /** The relative luminance Y (0 to 100) of a mid grey, L* 50. */
    @JvmStatic
    fun defaultLuminance(): Float {
        val ft = (50.0f + 16.0f) / 116.0f
        val ft3 = ft * ft * ft
        // Below e the cube is replaced by the linear part of the L* curve.
        val y = if (ft3 > 216.0f / 24389.0f) ft3 else (116.0f * ft - 16.0f) / (24389.0f / 27.0f)
        return y * 100.0f
    }

    /**
     * The first view with [id] below [rootView] (the root itself is not matched), or null when
     * [rootView] is not a ViewGroup or holds no such view.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) {
            return null
        }
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) {
                return view as T
            }
        }
        return null
    }

    @JvmStatic
    fun <T : Any> scheduleSingle(single: Single<T>, scheduler: StreamProvider): Single<T> =
        single.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    @JvmStatic
    fun <T : Any> applyScheduler(single: Single<T>, scheduler: StreamProvider): Single<T> =
        scheduleSingle(single, scheduler)

    @JvmStatic
    fun <T : Any> applySchedulers(single: Single<T>, scheduler: StreamProvider): Single<T> =
        scheduleSingle(single, scheduler)

    @JvmStatic
    fun <T : Any> subscribeOn(single: Single<T>, scheduler: StreamProvider): Single<T> =
        scheduleSingle(single, scheduler)

    @JvmStatic
    fun <T : Any> observeOnScheduler(single: Single<T>, scheduler: StreamProvider): Single<T> =
        scheduleSingle(single, scheduler)

    @JvmStatic
    fun scheduleCompletable(completable: Completable, scheduler: StreamProvider): Completable =
        completable.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    @JvmStatic
    fun observeOn(completable: Completable, scheduler: StreamProvider): Completable =
        scheduleCompletable(completable, scheduler)

    @JvmStatic
    fun subscribeOnScheduler(completable: Completable, scheduler: StreamProvider): Completable =
        scheduleCompletable(completable, scheduler)

    @JvmStatic
    fun <T : Any> scheduleObservable(observable: Observable<T>, scheduler: StreamProvider): Observable<T> =
        observable.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    @JvmStatic
    fun <T : Any> bind(observable: Observable<T>, scheduler: StreamProvider): Observable<T> =
        scheduleObservable(observable, scheduler)

    @JvmStatic
    fun <T : Any> delayOn(observable: Observable<T>, scheduler: StreamProvider): Observable<T> =
        scheduleObservable(observable, scheduler)

    @JvmStatic
    fun <T : Any> flowOn(flowable: Flowable<T>, scheduler: StreamProvider): Flowable<T> =
        flowable.subscribeOn(scheduler.eventStream).observeOn(scheduler.channelStream)

    /** Starts [block] in [scope] and returns at once, without waiting for it. */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchIn(block = block)

    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = listOf(item)

    @JvmStatic
    fun <T> singleItemList(item: T): List<T> = listOf(item)

    @JvmStatic
    fun isAdapterEmpty(adapter: ObjectAdapter): Boolean = adapter.size() == 0

    /** An adapter is ready for the first batch of rows while it holds none yet. */
    @JvmStatic
    fun isReady(adapter: ObjectAdapter): Boolean = isAdapterEmpty(adapter)

    /**
     * Fades [view] in (alpha 1) or out (alpha 0) over the platform's short animation time.
     * [onStart] runs as the fade starts, [onEnd] once it has ended.
     */
    @JvmStatic
    fun fade(view: View, fadeIn: Boolean, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        val duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        view.animate().cancel()
        view.animate()
            .alpha(if (fadeIn) 1f else 0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    onEnd?.invoke()
                }
            })
            .start()
    }
}
