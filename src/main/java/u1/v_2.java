/*
 * Carries an event time, load info and media-load data so that one event class can report either
 * the start of a load (tag 0) or its completion (any other tag) to each AnalyticsListener it is
 * invoked on.
 */
package u1;

public final class v_2 implements androidx.media3.common.util.ListenerSet.Event {

    public final int a;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime b;

    public final androidx.media3.exoplayer.source.LoadEventInfo c;

    public final androidx.media3.exoplayer.source.MediaLoadData d;

    public v_2(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, androidx.media3.exoplayer.source.LoadEventInfo loadInfo, androidx.media3.exoplayer.source.MediaLoadData mediaLoadData, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = loadInfo;
        this.d = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // Both payload fields are forwarded exactly as stored; any nonzero tag reports completion
        // and never an error or a cancellation.
        switch (this.a) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onLoadStarted(this.b, this.c, this.d);
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onLoadCompleted(this.b, this.c, this.d);
                return;
        }
    }
}
