/*
 * Bundles several unrelated deferred callbacks into one Runnable. The constructor stores three
 * untyped arguments and an integer kind. When run() executes, it casts the arguments to the types
 * that kind expects and forwards them to the matching receiver. Nothing is shared between kinds;
 * the object only carries its arguments until run() is called.
 */
package app.dispatch

import android.util.Pair
import android.view.SurfaceView

import androidx.core.view.children
import androidx.leanback.widget.VerticalGridView
import androidx.media3.exoplayer.m_2
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.source.i_2
import androidx.media3.exoplayer.source.j_2

import app.browse.RowsWithHeaderFragment
import app.cards.ChannelCard
import app.cards.EventCard
import app.network.LoadPhase
import app.network.Tls12SocketFactory
import app.status.StatusViewModel

import com.npaw.core.util.thread.TaskUtil
import com.milevo.android.data.model.Event
import com.milevo.tvapp.view.search.SearchResultGridsView

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

import javax.net.ssl.HttpsURLConnection

import kl.Callback
import kl.Response
import kl.`g_2$b_2$a`

import ti.Pair2

/**
 * Runs one of several deferred callbacks; [kind] selects which one and how
 * [target], [payload] and [extra] are read.
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The argument types are fixed for each kind, and wrong types fail with ClassCastException
        // only when run() executes, not at construction. Any kind outside 0 to 8 falls into the
        // last branch.
        when (kind) {
            0 -> {
                val listener = target as m_2.a_2
                val eventParameters = payload as Pair<*, *>
                val loadData = extra as g2.i_2
                val eventListener = listener.`this$0`.h
                // The pair's first value must be a boxed Int, and its second is nullable by type.
                val windowIndex = eventParameters.first as Int
                val periodId = eventParameters.second as i_2.b_2?
                Objects.requireNonNull(periodId)
                // Because of the requireNonNull above, a null period id fails with
                // NullPointerException before the listener is reached.
                eventListener.E(windowIndex, periodId, loadData)
            }
            1 -> {
                val dispatcher = target as j_2.a_2
                val listener = payload as j_2
                val loadData = extra as g2.i_2
                // Forwards the dispatcher's two stored values, in that order, followed by the load
                // data.
                listener.G(dispatcher.a, dispatcher.b, loadData)
            }
            2 -> {
                val prepareListener = target as AdsMediaSource.b_2
                val periodId = payload as i_2.b_2
                val error = extra as IOException
                val source = prepareListener.`this$0`
                // Passes the period id's b and c fields, not the id itself, together with the
                // error.
                source.n.b(source, periodId.b, periodId.c, error)
            }
            3 -> {
                val dispatcher = target as n2.q_2.a_2
                val input = payload as l1.q_2
                val evaluation = extra as t1.d_2
                val listener = dispatcher.b
                // Touches o1.w_2 so its static initializer has run before the callback.
                o1.w_2.a
                listener.g(input, evaluation)
            }
            4 -> {
                androidx.media3.ui.d_2.e.a(
                    target as androidx.media3.ui.d_2.e,
                    payload as SurfaceView,
                    extra as Runnable
                )
            }
            5 -> {
                // The array, callable and flag are handed over as given; this branch adds no logic
                // of its own.
                TaskUtil.a(target as Array<Any?>, payload as Callable<*>, extra as AtomicBoolean)
            }
            6 -> {
                val viewModel = target as StatusViewModel
                val deviceId = payload as String
                val currentDateAndTime = extra as String
                val error = LoadPhase.ERROR
                try {
                    // LOADING is posted before any network work, so observers see it even when
                    // building the URL or opening the connection throws.
                    viewModel.loadState.k(LoadPhase.LOADING)
                    val address = "https://cmp.sibbo.net/v2.2/iframe.html?" + deviceId + "_" + currentDateAndTime
                    val connection: URLConnection = URL(address).openConnection()
                    val httpsConnection = connection as HttpsURLConnection
                    httpsConnection.requestMethod = "GET"
                    httpsConnection.addRequestProperty("Referer", "sibbo.es.android.open")
                    val sslSocketFactory = httpsConnection.sslSocketFactory
                    // The socket factory must be replaced before responseCode is read, because
                    // that read is what opens the connection.
                    httpsConnection.sslSocketFactory = Tls12SocketFactory(sslSocketFactory)
                    try {
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, posts ERROR.
                        if (httpsConnection.responseCode == 200) {
                            val reader = BufferedReader(InputStreamReader(BufferedInputStream(httpsConnection.inputStream)))
                            reader.use {
                                // The body is read to the end and discarded. Only finishing the
                                // read without an exception matters for the result.
                                while (it.readLine() != null) {
                                }
                            }
                            viewModel.loadState.k(LoadPhase.SUCCESS)
                        } else {
                            viewModel.loadState.k(error)
                        }
                    } finally {
                        // Runs on both status branches and also when reading throws, so the
                        // connection is released before the outer catch posts ERROR.
                        httpsConnection.disconnect()
                    }
                } catch (e: Exception) {
                    // Any exception, including a ClassCastException when the URL does not yield an
                    // HTTPS connection, ends in ERROR instead of escaping run().
                    e.printStackTrace()
                    viewModel.loadState.k(error)
                }
            }
            7 -> {
                val fragment = target as RowsWithHeaderFragment
                val event = payload
                val item = extra as RowsWithHeaderFragment.RowItem
                // The payload must be an Event, and the row is identified by the key taken from
                // the row item.
                fragment.rowsWithHeaderViewModel.onEventSelected(event as Event, item.rowKey())
            }
            8 -> {
                val section = target as Pair2<*, *>
                val gridsView = payload as SearchResultGridsView
                val focusTarget = extra as Pair2<*, *>
                // The grid type's ordinal selects which grid is searched; an ordinal other than 0,
                // 1 or 2 does nothing.
                when ((section.second as SearchResultGridsView.GridType).ordinal) {
                    0 -> {
                        val channelsGrid: VerticalGridView = gridsView.binding.channelsGridContainer
                        // Only children currently attached to the grid are searched. If no card's
                        // contentId equals focusTarget.first, focus does not move.
                        channelsGrid.children.firstOrNull {
                            (it as? ChannelCard)?.contentId == focusTarget.first
                        }?.requestFocus()
                    }
                    1 -> {
                        val eventsGrid: VerticalGridView = gridsView.binding.eventsGridContainer
                        eventsGrid.children.firstOrNull {
                            (it as? EventCard)?.contentId == focusTarget.first
                        }?.requestFocus()
                    }
                    2 -> {
                        val appsGrid: VerticalGridView = gridsView.binding.appsGridContainer
                        appsGrid.children.firstOrNull {
                            (it as? EventCard)?.contentId == focusTarget.first
                        }?.requestFocus()
                    }
                }
            }
            else -> {
                val callbackWrapper = target as `g_2$b_2$a`
                val callback = payload as Callback<Any?>
                val response = extra as Response<Any?>
                // When this check on the wrapper's outer object returns true, the callback gets
                // onFailure with an IOException "Canceled", and the response is never delivered.
                if (callbackWrapper.`this$0`.b.c()) {
                    callback.onFailure(callbackWrapper.`this$0`, IOException("Canceled"))
                } else {
                    callback.onResponse(callbackWrapper.`this$0`, response)
                }
            }
        }
    }
}
