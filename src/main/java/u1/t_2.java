package u1;

/**
 * A listener call carrying an event time and one int. Types 0 to 2 pick their callbacks; any other
 * value means onPlaybackStateChanged.
 */
public final class t_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final int c;

    public t_2(b_2.a_2 eventTime, int value, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = value;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onPlaybackSuppressionReasonChanged(this.b, this.c);
                return;
            case 1:
                ((b_2) obj).onRepeatModeChanged(this.b, this.c);
                return;
            case 2:
                ((b_2) obj).onTimelineChanged(this.b, this.c);
                return;
            default:
                ((b_2) obj).onPlaybackStateChanged(this.b, this.c);
                return;
        }
    }
}
