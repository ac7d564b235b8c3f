package u1;

/**
 * Type 0 reports a load start; any other type reports a completed load. Both pass the same load
 * info and media load data.
 */
public final class v_2 implements o1.i_2.a_2 {

    public final int a;

    public final b_2.a_2 b;

    public final g2.h_2 c;

    public final g2.i_2 d;

    public v_2(b_2.a_2 eventTime, g2.h_2 loadInfo, g2.i_2 mediaLoadData, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = loadInfo;
        this.d = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                ((b_2) obj).onLoadStarted(this.b, this.c, this.d);
                return;
            default:
                ((b_2) obj).onLoadCompleted(this.b, this.c, this.d);
                return;
        }
    }
}
