package crashlytics.events;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The crash reporter's folders: one per open session (its event files), and the finished reports
 * waiting to be sent (priority, regular and native).
 */
public final class ReportFileStore {
    public final File sessionsDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public ReportFileStore(File rootDir) {
        this.sessionsDir = prepare(new File(rootDir, "sessions"));
        this.reportsDir = prepare(new File(rootDir, "reports"));
        this.priorityReportsDir = prepare(new File(rootDir, "priority-reports"));
        this.nativeReportsDir = prepare(new File(rootDir, "native-reports"));
    }

    private static File prepare(File dir) {
        dir.mkdirs();
        return dir;
    }

    /**
     * A modifiable list of the array's items; a null array (a failed listing) gives an empty one.
     */
    public static <T> List<T> toList(T[] items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public List<File> getReports() {
        return toList(reportsDir.listFiles());
    }

    public List<File> getPriorityReports() {
        return toList(priorityReportsDir.listFiles());
    }

    public List<File> getNativeReports() {
        return toList(nativeReportsDir.listFiles());
    }

    public File getSessionDir(String sessionId) {
        return prepare(new File(sessionsDir, sessionId));
    }

    public File getSessionFile(String sessionId, String fileName) {
        return new File(getSessionDir(sessionId), fileName);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
