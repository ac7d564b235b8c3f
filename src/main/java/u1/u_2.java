package u1;

/**
 * Passes the int and both longs in constructor order. Type 0 reports an audio underrun; any other
 * type reports a bandwidth estimate.
 */
public final class u_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final int c;

    public final long d;

    public final long e;

    public u_2(b_2.a_2 eventTime, int value, long first, long second, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = value;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onAudioUnderrun(this.b, this.c, this.d, this.e);
                return;
            default:
                ((b_2) obj).onBandwidthEstimate(this.b, this.c, this.d, this.e);
                return;
        }
    }
}
