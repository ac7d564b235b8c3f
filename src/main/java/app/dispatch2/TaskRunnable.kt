/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a numeric kind
 * and two untyped arguments, and run picks a branch by kind, casts the arguments to the types that
 * branch expects, and performs its work. The arguments are not checked when stored, so a wrong
 * pairing of kind and arguments only shows up as a ClassCastException once run executes. Kinds 0
 * to 23 each have their own branch, and every other value falls to the last branch. Most branches
 * forward a value to a listener, but kind 22 does blocking network I/O and kind 0 rethrows, so
 * where the runnable is posted matters.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.view.Surface
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.audio.g_2
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.m_2
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.source.n_2
import app.format.MessageFormatter
import app.network.LoadStatus
import app.network.Tls12SocketFactory
import app.playback.ui.PilotoFragment
import app.status.StatusViewModel
import ba.p_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.milevo.android.data.model.Event
import com.milevo.tvapp.view.search.AdvancedSearchFragment
import platform.v_2
import l1.i0_2
import l1.q_2
import l1.y_2
import p2.b0
import ui.binding.PlayerInfoViews
import v9.d_2
import z1.j_2
import z1.o_2
import app.work3.g0_2
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.util.Arrays
import javax.net.ssl.HttpsURLConnection

class TaskRunnable : Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 23 takes the last branch, which expects an
     * AdvancedSearchFragment and an Event.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped; each branch of run casts it, so its real type depends on kind.
     */
    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, kind: Int) {
        // Argument order here is firstArg, secondArg, kind; the other constructor takes secondArg
        // first, so callers must pick the matching overload or the two arguments end up swapped.
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    // Receiver comes first here; the string argument is stored as firstArg.
    constructor(secondArg: Any?, firstArg: String, kind: Int) {
        this.kind = kind
        this.secondArg = secondArg
        this.firstArg = firstArg
    }

    /**
     * Nothing here switches threads, so each branch runs on whatever thread the runnable is posted
     * to, including the blocking network call of kind 22.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // FragmentStrictMode policy violation
                val componentName = firstArg as String
                val violation = secondArg as Violation
                // The violation is logged and then thrown, so the thread running this ends with it
                // rather than returning.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $componentName", violation)
                throw violation
            }
            1 -> {
                val holder = firstArg as m_2.a_2
                val id = secondArg as Pair<*, *>
                // The pair's first element must be an Int and its second a media period id, or the
                // cast fails before z is reached.
                holder.`this$0`.h.z(id.first as Int, id.second as androidx.media3.exoplayer.source.i_2.b_2)
            }
            2 -> {
                val holder = firstArg as c_2.a_2
                val counters = secondArg as t1.c_2
                val listener = holder.b
                listener.r(counters)
            }
            3 -> {
                val holder = firstArg as c_2.a_2
                val exception = secondArg as Exception
                val listener = holder.b
                listener.m(exception)
            }
            4 -> {
                val listener = firstArg as AudioSink.b_2
                val audioTrackConfig = secondArg as AudioSink.a_2
                val eventDispatcher = (listener as g_2.b_2).`this$0`.W0
                val handler = eventDispatcher.a
                // With no handler, the audio track config is dropped silently instead of posted.
                if (handler != null) {
                    handler.post(v1.c_2(eventDispatcher, audioTrackConfig, 1))
                }
            }
            5 -> {
                val holder = firstArg as DefaultDrmSessionManager.d_2
                val format = secondArg as q_2
                val manager = holder.`this$0`
                // Nothing happens when p is zero or holder.c is already set; t must be non-null
                // here, or !! throws.
                if (manager.p != 0 && !holder.c) {
                    val playbackLooper = manager.t!!
                    holder.b = manager.f(playbackLooper, holder.a, format, false)
                    // The holder is added to n only after b has been assigned.
                    holder.`this$0`.n.add(holder)
                }
            }
            6 -> {
                val event = firstArg as androidx.media3.exoplayer.drm.b_2.a_2
                val drmKeysLoadedListener = secondArg as androidx.media3.exoplayer.drm.b_2
                drmKeysLoadedListener.K(event.a, event.b)
            }
            7 -> {
                val state = firstArg as o_2
                val playlist = secondArg as j_2
                val callback = state.c
                val uri: Uri = playlist.m
                (callback as z1.m_2.a_2).`this$0`.b.l(uri)
            }
            8 -> {
                val modelListener = firstArg as b2.a_2
                val player = secondArg as y_2
                player.t(modelListener)
            }
            9 -> {
                val mediaSourceList = firstArg as androidx.media3.exoplayer.source.m_2
                val timeline = secondArg as b0
                // P keeps the given timeline only while H is null. For example, with W false and
                // timeline.l() equal to that constant, R becomes true and S becomes 7; any other
                // l(), or W true, gives R false and S 1.
                mediaSourceList.P = if (mediaSourceList.H == null) timeline else b0.b_2(-9223372036854775807L)
                mediaSourceList.Q = timeline.l()
                mediaSourceList.R = !mediaSourceList.W && timeline.l() == -9223372036854775807L
                mediaSourceList.S = if (mediaSourceList.R) 7 else 1
                // L decides whether the new values are pushed to g through x or handled by z.
                if (mediaSourceList.L) {
                    (mediaSourceList.g as n_2).x(mediaSourceList.Q, timeline.e(), mediaSourceList.R)
                } else {
                    mediaSourceList.z()
                }
            }
            10 -> {
                val adsMediaSource = firstArg as AdsMediaSource
                val adsListener = secondArg as AdsMediaSource.c_2
                adsMediaSource.n.a(adsMediaSource, adsListener)
            }
            11 -> {
                val holder = firstArg as AdsMediaSource.b_2
                val mediaPeriodId = secondArg as androidx.media3.exoplayer.source.i_2.b_2
                val adsMediaSource = holder.`this$0`
                adsMediaSource.n.c(adsMediaSource, mediaPeriodId.b, mediaPeriodId.c)
            }
            12 -> {
                val adsListener = firstArg as AdsMediaSource.c_2
                val total = secondArg as l1.b_2
                // Listeners with b set are ignored entirely.
                if (!adsListener.b) {
                    val adsMediaSource = adsListener.`this$0`
                    val current = adsMediaSource.v
                    // On the first call, w gets total.b slots, each filled with an empty inner
                    // array. Later calls pass H whether total.b still equals the stored count, and
                    // w is not resized.
                    if (current == null) {
                        adsMediaSource.w = arrayOfNulls<Array<AdsMediaSource.a_2>>(total.b)
                        Arrays.fill(adsMediaSource.w, emptyArray<AdsMediaSource.a_2>())
                    } else {
                        n5.a_2.H(total.b == current.b)
                    }
                    // v is updated before B and C run, so both see the new value.
                    adsMediaSource.v = total
                    adsMediaSource.B()
                    adsMediaSource.C()
                }
            }
            13 -> {
                val handler = firstArg as n2.q_2.a_2
                val exception = secondArg as Exception
                val listener = handler.b
                listener.q(exception)
            }
            14 -> {
                val handler = firstArg as n2.q_2.a_2
                val counters = secondArg as t1.c_2
                val listener = handler.b
                listener.l(counters)
            }
            15 -> {
                val handler = firstArg as n2.q_2.a_2
                val videoSize = secondArg as i0_2
                val listener = handler.b
                listener.onVideoSizeChanged(videoSize)
            }
            16 -> {
                val adapter = firstArg as o2.j_2
                val surfaceTexture = secondArg as SurfaceTexture
                // The old texture and surface are read before being replaced so they can be
                // released afterwards.
                val previousTexture = adapter.g
                val previousSurface = adapter.w
                val surface = Surface(surfaceTexture)
                adapter.g = surfaceTexture
                adapter.w = surface
                for (listener in adapter.a) {
                    listener.w(surface)
                }
                // Release happens only after every listener has received the new surface; on the
                // first call both previous values are null and nothing is released.
                previousTexture?.release()
                previousSurface?.release()
            }
            17 -> {
                val target = firstArg as Runnable?
                MessageFormatter.accept(secondArg)
                // The enclosing instance is never available here, so this always fails.
                throw NullPointerException()
            }
            18 -> {
                val holder = firstArg as g0_2
                val future = secondArg as d_2
                // Cancels the future only when F.a is a j5.a_2.b_2; otherwise the future is left
                // untouched.
                if (holder.F.a is j5.a_2.b_2) {
                    future.cancel(true)
                }
            }
            19 -> {
                val runnable = firstArg as v_2
                @Suppress("UNCHECKED_CAST")
                val ref = secondArg as j5.c_2<Any?>
                if (runnable.a.a is j5.a_2.b_2) {
                    ref.cancel(true)
                } else {
                    // Otherwise k receives the foreground info future from runnable.d.
                    ref.k(runnable.d.getForegroundInfoAsync())
                }
            }
            20 -> {
                val service = firstArg as JobInfoSchedulerService
                val jobParameters = secondArg as JobParameters
                // The false argument tells JobScheduler that the job does not need rescheduling.
                service.jobFinished(jobParameters, false)
            }
            21 -> {
                val provider = firstArg as p_2
                val allocation = secondArg as xa.b_2
                // Only the first call passes, while b still holds p_2.d; a second call throws.
                if (provider.b !== p_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The swap happens under the provider's lock, but l is called on the old a after
                // the lock is released.
                synchronized(provider) {
                    val buffer = provider.a
                    provider.a = null
                    provider.b = allocation
                    buffer
                }.l(allocation)
            }
            22 -> {
                val viewModel = secondArg as StatusViewModel
                val packageName = firstArg as String
                try {
                    // LOADING is set before any network work, and every path below ends by setting
                    // SUCCESS or ERROR.
                    viewModel.epgStateLiveData.k(LoadStatus.LOADING)
                    val url = URL("https://cmp.sibbo.net/v2.2/wl/apps/apps.json")
                    val connection = url.openConnection() as HttpsURLConnection
                    connection.requestMethod = "GET"
                    // The package name is sent as the Referer header.
                    connection.addRequestProperty("Referer", packageName)
                    connection.sslSocketFactory = Tls12SocketFactory(connection.sslSocketFactory)
                    var reader: BufferedReader? = null
                    try {
                    // Any status other than 200 is treated as ERROR without reading the body.
                    if (connection.responseCode == 200) {
                        val inputStream = connection.inputStream
                        val bis = BufferedInputStream(inputStream)
                        val isr = InputStreamReader(bis)
                        reader = BufferedReader(isr)
                        val responseBuilder = StringBuilder()
                        var line: String? = null
                        // Lines are appended without separators, which JSON parsing tolerates.
                        while (reader.readLine().also { line = it } != null) {
                            responseBuilder.append(line)
                        }
                        val jsonResponse = Gson().fromJson(responseBuilder.toString(), JsonElement::class.java)
                        val appsJsonArray = jsonResponse.d().m("apps").c()
                        var found = false
                        for (element in appsJsonArray) {
                            val apps = element.g()
                            // The hex string is padded because BigInteger drops leading zeros: a
                            // digest whose first byte is 0x0a yields 31 hex digits, and padding
                            // restores 32. The result is lowercase hex, so entries must match that
                            // case exactly.
                            val md5 = MessageDigest.getInstance("MD5").digest(packageName.toByteArray(Charsets.UTF_8))
                            if (apps == BigInteger(1, md5).toString(16).padStart(32, '0')) {
                                found = true
                            }
                        }
                        // found stays true once set, so duplicate matches make no difference; an
                        // empty apps array gives ERROR.
                        viewModel.epgStateLiveData.k(if (found) LoadStatus.SUCCESS else LoadStatus.ERROR)
                    } else {
                        viewModel.epgStateLiveData.k(LoadStatus.ERROR)
                    }
                    } finally {
                        // Runs after both the 200 and non-200 branches, and also when either of
                        // them throws.
                        connection.disconnect()
                        reader?.close()
                    }
                } catch (ex: Exception) {
                    // Any failure, such as a malformed body or a network error, ends as ERROR.
                    viewModel.epgStateLiveData.k(LoadStatus.ERROR)
                }
            }
            23 -> {
                val name = firstArg as String
                // The fragment's binding must be non-null when this runs, since it is dereferenced
                // with !!.
                val fragment = secondArg as PilotoFragment
                (fragment.binding!!.playerInfo as PlayerInfoViews).infoText.text = name
            }
            else -> {
                val fragment = firstArg as AdvancedSearchFragment
                val currentEvent = secondArg
                // secondArg must be an Event; searchContext is read at run time, not when the
                // runnable was built.
                fragment.advancedSearchViewModel.loadPlaybackOptions(currentEvent as Event, fragment.searchContext)
            }
        }
    }
}
