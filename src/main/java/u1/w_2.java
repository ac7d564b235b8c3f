package u1;

/**
 * Type 0 forwards the exception as an audio sink error; any other type forwards it as a DRM
 * session manager error.
 */
public final class w_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final Exception c;

    public w_2(b_2.a_2 eventTime, Exception exc, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = exc;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onAudioSinkError(this.b, this.c);
                return;
            default:
                ((b_2) obj).onDrmSessionManagerError(this.b, this.c);
                return;
        }
    }
}
