package encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a crash report value as text.
 */
public interface ReportEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
