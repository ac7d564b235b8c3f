package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a session's event files oldest first. Their names carry a zero-padded counter, so name
 * order is write order.
 */
public enum EventFileOrder implements Comparator<File> {
    DEFAULT;

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
