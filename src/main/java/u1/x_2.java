package u1;

/**
 * Type 0 forwards the exception as a video codec error; any other type forwards it as an audio
 * codec error.
 */
public final class x_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final Exception c;

    public x_2(b_2.a_2 eventTime, Exception exc, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = exc;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onVideoCodecError(this.b, this.c);
                return;
            default:
                ((b_2) obj).onAudioCodecError(this.b, this.c);
                return;
        }
    }
}
