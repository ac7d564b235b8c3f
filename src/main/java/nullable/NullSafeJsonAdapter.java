package nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;

/**
 * The delegate is never given a null value to write, and is skipped whenever the reader's peek()
 * reports NULL.
 */
public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
	public final JsonAdapter<T> delegate;

	public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public final T fromJson(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.Token.NULL) {
			reader.nextNull();
			return null;
		}
		return delegate.fromJson(reader);
	}

	@Override
	public final void toJson(JsonWriter writer, T value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			delegate.toJson(writer, value);
		}
	}

	@Override
	public final String toString() {
		return delegate + ".nullSafe()";
	}
}
