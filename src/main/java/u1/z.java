package u1;

/**
 * Type 0 reports a video input format change; any other type reports an audio one. Format and
 * evaluation are passed along unchanged.
 */
public final class z implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final l1.q_2 c;

    public final t1.d_2 d;

    public z(b_2.a_2 eventTime, l1.q_2 format, t1.d_2 evaluation, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = format;
        this.d = evaluation;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onVideoInputFormatChanged(this.b, this.c, this.d);
                return;
            default:
                ((b_2) obj).onAudioInputFormatChanged(this.b, this.c, this.d);
                return;
        }
    }
}
