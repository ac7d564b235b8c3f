package app.playback.handlers;

import com.milevo.android.data.model.Event;
import com.milevo.tvapp.playback.ParentalControlGate;

public final class ErrorToEventMapper implements wh.e {
    public final Event event;

    public ErrorToEventMapper(Event event) {
        this.event = event;
    }

    /**
     * Every error maps to a Disallowed result for the held event; the kind of error is not
     * inspected.
     */
    @Override
    public final Object apply(Object obj) {
        Event event = this.event;
        Throwable error = (Throwable) obj;
        hj.i_2.f(event, "$event");
        hj.i_2.f(error, "it");
        return new ParentalControlGate.ParentalControlResult.Disallowed(null, event);
    }
}
