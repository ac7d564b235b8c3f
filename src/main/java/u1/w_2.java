/*
 * Bundles an event time and an exception, reporting it as an audio sink error for tag 0 and as a
 * DRM session manager error for any other tag.
 */
package u1;

public final class w_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final Exception c;

    public w_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, Exception exc, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = exc;
    }

    @Override
    public final void invoke(Object obj) {
        // The exception is not inspected; only the tag decides which callback receives it.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onAudioSinkError(this.b, this.c);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onDrmSessionManagerError(this.b, this.c);
                return;
        }
    }
}
