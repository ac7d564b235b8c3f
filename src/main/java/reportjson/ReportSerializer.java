/*
 * Encodes crash report values as JSON through one shared Gson, flushing the writer after each
 * value is written.
 */
package reportjson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import encoding.ReportEncoder;

import java.io.IOException;

/**
 * Crash report values as JSON.
 */
public final class ReportSerializer {
    private static final Gson GSON = new Gson();

    public static final ReportEncoder ENCODER = (value, writer) -> {
        try {
            GSON.toJson(value, writer);
            writer.flush();
        } catch (JsonIOException e) {
            // Rewraps Gson's unchecked write failure as a checked IOException, so the encoder's
            // callers see it as an I/O error.
            throw new IOException(e);
        }
    };
}
