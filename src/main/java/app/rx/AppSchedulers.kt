package app.rx

import app.streams.StreamProvider

/**
 * The channel stream comes from a call each time. The other two read fields.
 */
class AppSchedulers : StreamProvider {
    override fun getChannelStream(): uh.n_2 = th.b_2.a()
    override fun getEventStream(): uh.n_2 = pi.a_2.b
    override fun getRecordingStream(): uh.n_2 = pi.a_2.c
}
