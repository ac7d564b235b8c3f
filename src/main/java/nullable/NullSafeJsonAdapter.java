package nullable;

import fc.q_2;
import fc.t_2;
import fc.y_2;

/**
 * The delegate is never given a null value to write, and is skipped whenever the reader's c0()
 * reports NULL.
 */
public final class NullSafeJsonAdapter<T> extends q_2<T> {
	public final q_2<T> delegate;

	public NullSafeJsonAdapter(q_2<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public final T fromJson(t_2 reader) {
		if (reader.c0() == t_2.b_2.NULL) {
			reader.a0();
			return null;
		}
		return delegate.fromJson(reader);
	}

	@Override
	public final void toJson(y_2 writer, T value) {
		if (value == null) {
			writer.Q();
		} else {
			delegate.toJson(writer, value);
		}
	}

	@Override
	public final String toString() {
		return delegate + ".nullSafe()";
	}
}
