/*
 * Stand-in for Firebase Crashlytics, a library that no package registry serves here. It has only
 * the members the app calls (and sendUnsentReports to hand the reports on). Events are written
 * per session by the project's crashlytics.events.EventFileManager; reports are sent to the crash
 * service's host the way the app's transport sends them (POST, gzip JSON, no redirects followed),
 * and a report file is deleted once the host took it.
 */
package com.google.firebase.crashlytics;

import android.content.Context;

import crashlytics.events.EventFileManager;
import crashlytics.events.ReportFileStore;
import reportmodel.CrashReport;
import reportsettings.SettingsController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public final class FirebaseCrashlytics {
    /**
     * The crash service's host; the backend stand-in answers it.
     */
    public static volatile String reportsUrl = "https://crashlytics-reports.example/v1/reports";

    private static final int MAX_LOG_LINES = 64;
    private static final int MAX_CUSTOM_KEYS = 64;
    private static final int MAX_EVENTS = 8;
    private static FirebaseCrashlytics instance;

    public final ReportFileStore fileStore;
    public final EventFileManager events;
    public final String sessionId;
    private final ArrayDeque<String> logs = new ArrayDeque<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;
    private final Object sendLock = new Object();

    FirebaseCrashlytics(File rootDir) {
        this.fileStore = new ReportFileStore(rootDir);
        this.events = new EventFileManager(fileStore, new SettingsController(MAX_EVENTS));
        // Session ids grow with time, so newer reports sort first.
        this.sessionId = String.format("%013d_%s", System.currentTimeMillis(),
                UUID.randomUUID().toString().replace("-", ""));
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics(new File(currentApplication().getFilesDir(), ".crashlytics"));
            // As on a real device, what earlier runs recorded is sent when the app starts again.
            final FirebaseCrashlytics started = instance;
            Thread sender = new Thread(() -> started.sendReports(false), "crash-report-sender");
            sender.setDaemon(true);
            sender.start();
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                instance.record("crash", error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep crash reports in", e);
        }
    }

    public synchronized void log(String message) {
        if (logs.size() == MAX_LOG_LINES) {
            logs.removeFirst();
        }
        logs.addLast(message);
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            record("error", throwable);
        }
    }

    private void record(String type, Throwable throwable) {
        CrashReport.Session.Event event;
        synchronized (this) {
            event = new CrashReport.Session.Event(System.currentTimeMillis(), type, throwable,
                    new ArrayList<>(logs), new LinkedHashMap<>(customKeys), userId);
        }
        events.writeEvent(event, sessionId, false);
    }

    public void setCustomKey(String key, boolean value) { putKey(key, Boolean.toString(value)); }

    public void setCustomKey(String key, String value) { putKey(key, value); }

    public void setCustomKey(String key, int value) { putKey(key, Integer.toString(value)); }

    public void setCustomKey(String key, long value) { putKey(key, Long.toString(value)); }

    /**
     * A key without a name is ignored; past the limit only keys already set change.
     */
    private synchronized void putKey(String key, String value) {
        if (key == null || (!customKeys.containsKey(key) && customKeys.size() == MAX_CUSTOM_KEYS)) {
            return;
        }
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    /**
     * Turns each session's events into a report (a JSON array), then sends every waiting report.
     * A report the host did not take stays for the next call.
     */
    public void sendUnsentReports() {
        sendReports(true);
    }

    /**
     * withCurrentSession also closes this run's session, so what it recorded goes out now.
     */
    private void sendReports(boolean withCurrentSession) {
        // Its own lock: sending may wait on the network, and logging must not wait for it.
        synchronized (sendLock) {
            sendReportsLocked(withCurrentSession);
        }
    }

    private void sendReportsLocked(boolean withCurrentSession) {
        fileStore.reportsDir.mkdirs();
        for (String session : events.getSessionIds()) {
            if (!withCurrentSession && session.equals(sessionId)) {
                continue;
            }
            File sessionDir = fileStore.getSessionDir(session);
            List<File> eventFiles = ReportFileStore.toList(sessionDir.listFiles());
            eventFiles.sort(sorting.EventFileOrder.DEFAULT);
            StringBuilder report = new StringBuilder("[");
            try {
                for (File eventFile : eventFiles) {
                    report.append(report.length() > 1 ? "," : "").append(EventFileManager.readFile(eventFile));
                }
                if (!eventFiles.isEmpty()) {
                    EventFileManager.writeFile(new File(fileStore.reportsDir, session), report.append("]").toString());
                }
                ReportFileStore.deleteFile(sessionDir);
            } catch (IOException e) {
                crashlog.LogWriter.DEFAULT.warn("Could not finalize session " + session, e);
            }
        }
        for (File report : events.getAllFiles()) {
            try {
                if (send(EventFileManager.readFile(report)) == 200 && !report.delete()) {
                    crashlog.LogWriter.DEFAULT.warn("Crashlytics could not delete report file: " + report.getPath(), null);
                }
            } catch (IOException e) {
                crashlog.LogWriter.DEFAULT.warn("Crashlytics report could not be sent", e);
            }
        }
    }

    private static int send(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(reportsUrl).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(40000);
        conn.setDoOutput(true);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = new GZIPOutputStream(conn.getOutputStream());
                Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            writer.write(body);
        }
        int code = conn.getResponseCode();
        conn.disconnect();
        return code;
    }
}
