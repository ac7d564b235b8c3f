/*
 * Holds a session's user metadata, meaning a user id plus transient and persistent key-value maps,
 * each paired with a dirty mark in an AtomicMarkableReference. A change sets the mark and queues a
 * background write through the shared task runner. For the user id, kind 0 of DispatchingCallable
 * clears the mark before saving.
 */
package app.userdata;

import common.BackgroundTasks;

import crashlytics.events.EventSink;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import platform.WriteTask;

public final class UserMetadata {
    public final BackgroundTasks backgroundTasks;
    
    public final FileStore fileStore;
    
    public final MetadataMap persistentMetadata;
    public final String sessionId;
    
    public final MetadataMap transientMetadata;
    /**
     * A true mark means the id has changed and is not yet saved.
     */
    public final AtomicMarkableReference<String> userId;
    
    public UserMetadata(final String sessionId, final EventSink eventSink, final BackgroundTasks backgroundTasks) {
        this.transientMetadata = new MetadataMap(false);
        this.persistentMetadata = new MetadataMap(true);
        this.userId = new AtomicMarkableReference<>(null, false);
        this.sessionId = sessionId;
        this.fileStore = new FileStore(eventSink);
        this.backgroundTasks = backgroundTasks;
    }
    
    /**
     * Returns false and schedules nothing when the transient map's put reports no change;
     * otherwise it marks the map dirty inside the lock and queues the write only after releasing
     * it.
     */
    public final boolean putCustomKey(final String s, final String str) {
        final MetadataMap transientMetadata = this.transientMetadata;
        synchronized (transientMetadata) {
            if (!transientMetadata.metadata.getReference().put(s, str)) {
                return false;
            }
            transientMetadata.metadata.set(transientMetadata.metadata.getReference(), true);
        }
        transientMetadata.scheduleWrite();
        return true;
    }
    
    public final class MetadataMap
    {
        /**
         * The capacity passed to KeyValueMap is 8192 for persistent maps and 1024 for transient
         * ones.
         */
        public final AtomicMarkableReference<KeyValueMap> metadata;
        /**
         * Holds the queued write task, or null when none is queued.
         */
        public final AtomicReference<Callable<Void>> pendingWrite;
        public final boolean persistent;
        
        public MetadataMap(final boolean persistent) {
            this.pendingWrite = new AtomicReference<>(null);
            this.persistent = persistent;
            this.metadata = new AtomicMarkableReference<>(new KeyValueMap(persistent ? 8192 : 1024), false);
        }
        
        public final Map<String, String> getCustomKeys() {
            final KeyValueMap reference = this.metadata.getReference();
            synchronized (reference) {
                // The copy is made under the map's lock, so callers get a snapshot that later puts
                // do not change.
                return Collections.unmodifiableMap(new HashMap<String, String>(reference.entries));
            }
        }
        
        public final void scheduleWrite() {
            final WriteTask writeTask = new WriteTask(this, 1);
            // Only one write is queued at a time
            if (this.pendingWrite.compareAndSet(null, writeTask)) {
                UserMetadata.this.backgroundTasks.submit(writeTask);
            }
        }
    }
}
