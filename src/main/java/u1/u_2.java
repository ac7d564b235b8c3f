/*
 * Stores an event time, an int and two longs, and passes all four unchanged to onAudioUnderrun
 * when the tag is 0 or to onBandwidthEstimate for any other tag.
 */
package u1;

public final class u_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final int c;

    public final long d;

    public final long e;

    public u_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int value, long first, long second, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = value;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Both callbacks take the same argument shapes, so one field layout serves either.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onAudioUnderrun(this.b, this.c, this.d, this.e);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onBandwidthEstimate(this.b, this.c, this.d, this.e);
                return;
        }
    }
}
