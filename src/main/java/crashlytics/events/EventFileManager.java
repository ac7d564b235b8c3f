/*
 * Persists crash-report events as files and lists report and session files. writeEvent serializes
 * an event, writes it into the session directory under a zero-padded counter name, then trims that
 * session's unsuffixed event files down to the maximum from the settings. getAllFiles sorts
 * priority and normal reports together and appends native reports, sorted on their own, after
 * them. The counter starts at zero for each instance and is atomic, so concurrent writes through
 * one manager get distinct names.
 */
package crashlytics.events;

import android.util.Log;

import crashlog.LogWriter;

import encoding.ReportEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import ordering.FileComparator;

import reportjson.ReportSerializer;

import reportmodel.CrashReport;

import reportsettings.SettingsController;
import reportsettings.SettingsSource;

import sorting.EventFileOrder;

public final class EventFileManager {
    public static final FileComparator fileComparator;
    public static final LogWriter logger;
    public static final int MAX_EVENT_FILES = 15;
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final ReportSerializer serializer = new ReportSerializer();
    public final SettingsSource storage;
    public final ReportFileStore fileStore;
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    static {
        fileComparator = FileComparator.FOR_REPORTS;
        logger = LogWriter.DEFAULT;
    }

    public EventFileManager(ReportFileStore fileStore, SettingsSource settingsSource) {
        this.fileStore = fileStore;
        this.storage = settingsSource;
    }

    /**
     * Reads the whole file in 8 KB chunks, stops at the first read that returns no bytes, and
     * decodes as UTF-8; an empty file gives an empty string.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
            }
        }
    }

    /**
     * Replaces any existing content rather than appending; the writer is closed even when the
     * write throws.
     */
    public static void writeFile(File file, String content) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(content);
        }
    }

    /**
     * The return value of delete is not checked, so a file that cannot be deleted is skipped
     * without notice.
     */
    public final void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    /**
     * Native reports always come after all others, however the comparator would order them against
     * the rest.
     */
    public final List<File> getAllFiles() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.fileStore.getPriorityReports());
        arrayList.addAll(this.fileStore.getReports());
        FileComparator comparator = fileComparator;
        Collections.sort(arrayList, comparator);
        List<File> nativeReports = this.fileStore.getNativeReports();
        Collections.sort(nativeReports, comparator);
        arrayList.addAll(nativeReports);
        return arrayList;
    }

    public final SortedSet<String> getSessionIds() {
        // Session directory names come back in descending string order, so "b" comes before "a".
        return new TreeSet(ReportFileStore.toList(this.fileStore.sessionsDir.list())).descendingSet();
    }

    public final void writeEvent(CrashReport.Session.Event event, String sessionId, boolean suffixed) {
        // The limit is read from the settings on each write, so a changed setting takes effect on
        // the next event.
        int maxEvents = ((SettingsController) this.storage).getSettings().sessionData.maxEvents;
        Objects.requireNonNull(serializer);
        ReportEncoder encoder = ReportSerializer.ENCODER;
        Objects.requireNonNull(encoder);
        StringWriter stringWriter = new StringWriter();
        try {
            // If encoding throws an IOException, the write still goes ahead with whatever text was
            // encoded before the failure.
            encoder.encode(event, stringWriter);
        } catch (IOException ignored) {
        }
        String serializedEvent = stringWriter.toString();
        int andIncrement = this.eventCounter.getAndIncrement();
        // A counter value of 42 gives "event0000000042", or "event0000000042_" when suffixed;
        // padding to ten digits keeps names the same length.
        String format = String.format(Locale.US, "%010d", Integer.valueOf(andIncrement));
        StringBuilder sb = new StringBuilder();
        sb.append("event");
        sb.append(format);
        sb.append(suffixed ? "_" : "");
        String fileName = sb.toString();
        try {
            writeFile(this.fileStore.getSessionFile(sessionId, fileName), serializedEvent);
        } catch (IOException e) {
            // A failed write is only logged; the trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        // Underscore-suffixed files are filtered out here, so they neither count toward the limit
        // nor get deleted.
        List eventFiles = ReportFileStore.toList(this.fileStore.getSessionDir(sessionId).listFiles(EventFileFilter.INSTANCE));
        Collections.sort(eventFiles, EventFileOrder.DEFAULT);
        int size = eventFiles.size();
        // Drop the oldest event files until only the configured maximum is left.
        for (File file : (List<File>) eventFiles) {
            // With maxEvents 8 and 10 listed files, the first two in EventFileOrder.DEFAULT order
            // are deleted, and the method returns once size is 8.
            if (size <= maxEvents) {
                return;
            }
            ReportFileStore.deleteFile(file);
            size--;
        }
    }
}
