/*
 * Carries an event time and one int so that a single listener-set event can deliver any of four
 * AnalyticsListener callbacks: tag 0 for the playback suppression reason, 1 for repeat mode, 2 for
 * a timeline change, and any other tag for playback state.
 */
package u1;

public final class t_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final int c;

    public t_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int value, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The int is forwarded unchanged; whether it means a reason, a mode or a state depends
        // only on the callback the tag selects.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onPlaybackSuppressionReasonChanged(this.b, this.c);
                return;
            case 1:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onRepeatModeChanged(this.b, this.c);
                return;
            case 2:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onTimelineChanged(this.b, this.c);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onPlaybackStateChanged(this.b, this.c);
                return;
        }
    }
}
