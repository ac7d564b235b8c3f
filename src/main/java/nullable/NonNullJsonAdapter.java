package nullable;

import com.squareup.moshi.JsonDataException;

import fc.q_2;
import fc.t_2;
import fc.y_2;

/**
 * JSON adapter that ensures no null values (throws exception when finds null value).
 */
public final class NonNullJsonAdapter<T> extends q_2<T> {
	public final q_2<T> delegate;

	public NonNullJsonAdapter(q_2<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public final T fromJson(t_2 reader) {
		// A null token fails here, before the delegate is called; the message carries reader.i()
		// so the failing position is visible.
		if (reader.c0() == t_2.b_2.NULL) {
			throw new JsonDataException("Unexpected null at " + reader.i());
		}
		return delegate.fromJson(reader);
	}

	@Override
	public final void toJson(y_2 writer, T value) {
		// A null value throws before the delegate runs, so nothing is written for it.
		if (value == null) {
			throw new JsonDataException("Unexpected null at " + writer.w());
		}
		delegate.toJson(writer, value);
	}

	@Override
	public final String toString() {
		return delegate + ".nonNull()";
	}
}
