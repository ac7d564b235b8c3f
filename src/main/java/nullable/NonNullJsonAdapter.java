package nullable;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;

/**
 * JSON adapter that ensures no null values (throws exception when finds null value).
 */
public final class NonNullJsonAdapter<T> extends JsonAdapter<T> {
	public final JsonAdapter<T> delegate;

	public NonNullJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public final T fromJson(JsonReader reader) throws IOException {
		// A null token fails here, before the delegate is called; the message carries reader.getPath()
		// so the failing position is visible.
		if (reader.peek() == JsonReader.Token.NULL) {
			throw new JsonDataException("Unexpected null at " + reader.getPath());
		}
		return delegate.fromJson(reader);
	}

	@Override
	public final void toJson(JsonWriter writer, T value) throws IOException {
		// A null value throws before the delegate runs, so nothing is written for it.
		if (value == null) {
			throw new JsonDataException("Unexpected null at " + writer.getPath());
		}
		delegate.toJson(writer, value);
	}

	@Override
	public final String toString() {
		return delegate + ".nonNull()";
	}
}
