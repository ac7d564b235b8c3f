package u1;

public final class y_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final String c;

    public final long d;

    public final long e;

    public y_2(b_2.a_2 eventTime, String decoderName, long first, long second, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = decoderName;
        this.d = first;
        this.e = second;
    }

    /**
     * Each listener gets both overloads. The three-argument form receives first.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                b_2 videoListener = (b_2) obj;
                videoListener.onVideoDecoderInitialized(this.b, this.c, this.d);
                // The four-argument form receives second before first; keep that order when
                // changing the constructor arguments.
                videoListener.onVideoDecoderInitialized(this.b, this.c, this.e, this.d);
                return;
            default:
                b_2 audioListener = (b_2) obj;
                audioListener.onAudioDecoderInitialized(this.b, this.c, this.d);
                audioListener.onAudioDecoderInitialized(this.b, this.c, this.e, this.d);
                return;
        }
    }
}
