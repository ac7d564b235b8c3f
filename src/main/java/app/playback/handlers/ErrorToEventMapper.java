/*
 * Maps any Throwable from an RxJava stream, whatever its type, to a Disallowed parental-control
 * result carrying the captured event; the error itself is not inspected or kept.
 */
package app.playback.handlers;

import com.milevo.android.data.model.Event;
import com.milevo.tvapp.playback.ParentalControlGate;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorToEventMapper implements Function<Throwable, ParentalControlGate.ParentalControlResult> {
    public final Event event;

    public ErrorToEventMapper(Event event) {
        this.event = event;
    }

    @Override
    public final ParentalControlGate.ParentalControlResult apply(Throwable obj) {
        Event event = this.event;
        return new ParentalControlGate.ParentalControlResult.Disallowed(null, event, null);
    }
}
