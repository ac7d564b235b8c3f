/*
 * Holds an event time, the new Format and the DecoderReuseEvaluation so that an input-format
 * change can go to the video callback (tag 0) or the audio callback (any other tag).
 */
package u1;

public final class z implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final androidx.media3.common.Format c;

    public final androidx.media3.exoplayer.DecoderReuseEvaluation d;

    public z(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, androidx.media3.common.Format format, androidx.media3.exoplayer.DecoderReuseEvaluation evaluation, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = format;
        this.d = evaluation;
    }

    @Override
    public final void invoke(Object obj) {
        // The format and evaluation are passed exactly as the constructor received them; no value
        // is checked or changed here.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onVideoInputFormatChanged(this.b, this.c, this.d);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onAudioInputFormatChanged(this.b, this.c, this.d);
                return;
        }
    }
}
