package ordering;

import java.io.File;
import java.util.Comparator;

/**
 * Orders report files. Report names start with their session id, which grows with time, so
 * FOR_REPORTS puts the newest first.
 */
public enum FileComparator implements Comparator<File> {
    FOR_REPORTS;

    @Override
    public int compare(File a, File b) {
        return b.getName().compareTo(a.getName());
    }
}
