/*
 * Reports decoder initialisation with an event time, a decoder name and two long values, calling
 * the video callbacks for tag 0 and the audio callbacks for any other tag.
 */
package u1;

public final class y_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final String c;

    /**
     * Used as the third argument of the three-argument overload and as the last argument of the
     * four-argument one.
     */
    public final long d;

    /**
     * Used only by the four-argument overload, where it comes before d.
     */
    public final long e;

    public y_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String decoderName, long first, long second, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = decoderName;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                // Each listener receives two calls in a row, the three-argument overload first and
                // then the four-argument one with e before d, so a listener that overrides both
                // sees the event twice.
                androidx.media3.exoplayer.analytics.AnalyticsListener videoListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) obj;
                videoListener.onVideoDecoderInitialized(this.b, this.c, this.d);
                videoListener.onVideoDecoderInitialized(this.b, this.c, this.e, this.d);
                return;
            default:
                androidx.media3.exoplayer.analytics.AnalyticsListener audioListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) obj;
                audioListener.onAudioDecoderInitialized(this.b, this.c, this.d);
                audioListener.onAudioDecoderInitialized(this.b, this.c, this.e, this.d);
                return;
        }
    }
}
