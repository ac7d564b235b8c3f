/*
 * Holds an event time and an exception, reporting it as a video codec error for tag 0 and as an
 * audio codec error for any other tag.
 */
package u1;

public final class x_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final Exception c;

    public x_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, Exception exc, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = exc;
    }

    @Override
    public final void invoke(Object obj) {
        // Nothing ties the tag to the exception's content, so each caller must choose the tag that
        // matches the codec type.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onVideoCodecError(this.b, this.c);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onAudioCodecError(this.b, this.c);
                return;
        }
    }
}
