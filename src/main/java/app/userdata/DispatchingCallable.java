/*
 * Runs one of several unrelated background jobs, chosen by the kind code given at construction;
 * each branch casts the target to the type it expects. Kind 0 saves a changed user id to the
 * session file, and kind 1 drains the heartbeat store into a gzipped, Base64-encoded JSON string.
 * Kind 2 hands off a P2pRequest, and kinds 3 and 4 record when today's events were last updated.
 * Kind 5 resets preferences but keeps two entries, and any other kind reads legacy preferences
 * into an access entity and optional parental-control settings. Each kind must be paired with the
 * matching target type, or the cast fails.
 */
package app.userdata;

import android.content.SharedPreferences;
import android.support.v4.media.session.f_2;
import android.util.Base64OutputStream;
import android.util.Log;

import app.epg.EpgInsertDependencies;
import app.epg.EpgSyncDependencies;
import com.npaw.balancer.providers.P2pProvider;
import com.milevo.android.data.entity.user.SecureAccessEntity;
import com.milevo.android.data.model.ParentalControlSettings;
import com.milevo.tvapp.view.splash.MigrationHelper;

import common.IoUtils;

import io.sockets.Heartbeat;
import io.sockets.HeartbeatBatch;
import io.sockets.HeartbeatStore;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p2p.P2pRequest;

import preferences.SharedPrefsStore;

public final class DispatchingCallable implements Callable {
    /**
     * Selects the branch in call(); any value other than 0 to 5 falls through to the
     * legacy-preferences branch.
     */
    public final int kind;
    /**
     * Object the chosen branch works on; its runtime type must match kind.
     */
    public final Object target;
    
    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0: {
                final UserMetadata userMetadata = (UserMetadata) this.target;
                String s = null;
                boolean marked = false;
                // The id is read and its mark cleared in one step under the reference's lock, so a
                // change made after this point sets the mark again and gets its own write instead
                // of being lost.
                synchronized (userMetadata.userId) {
                    if (userMetadata.userId.isMarked()) {
                        s = userMetadata.userId.getReference();
                        userMetadata.userId.set(s, false);
                        marked = true;
                    }
                }
                // When the mark was already clear there is nothing to save, for example on a
                // second queued run after the first one already wrote the id.
                if (!marked) {
                    return null;
                }
                final FileStore fileStore = userMetadata.fileStore;
                final File sessionFile = fileStore.root.sessionFile(userMetadata.sessionId, "user-data");
                BufferedWriter bufferedWriter = null;
                try {
                    final String string = new MetadataJson(s).toString();
                    // The stream is opened without append, so each run overwrites the file and it
                    // holds only the latest id.
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sessionFile), FileStore.charset));
                    bufferedWriter.write(string);
                    bufferedWriter.flush();
                }
                catch (Exception ex) {
                    Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex);
                }
                finally {
                    IoUtils.closeWithLog(bufferedWriter, "Failed to close user metadata file.");
                }
                return null;
            }
            case 1: {
                final HeartbeatStore heartbeatStore = (HeartbeatStore) this.target;
                // Reading and clearing the batch under the store's lock keeps other code that
                // synchronizes on the store from changing it between the two steps.
                synchronized (heartbeatStore) {
                    final HeartbeatBatch value = heartbeatStore.batchRef.get();
                    final List<Heartbeat> heartbeats = value.heartbeats();
                    value.clear();
                    // Each heartbeat becomes an object with its agent and a dates array; for
                    // example, one agent with two dates yields one object whose dates array has
                    // two elements.
                    final JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < heartbeats.size(); ++i) {
                        final Heartbeat heartbeat = heartbeats.get(i);
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("agent", heartbeat.agent());
                        jsonObject.put("dates", new JSONArray(heartbeat.dates()));
                        jsonArray.put(jsonObject);
                    }
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("heartbeats", jsonArray);
                    jsonObject2.put("version", "2");
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        // The inner GZIP stream closes first, so its trailer is written into the
                        // Base64 stream, whose own close then emits the last encoded bytes; the
                        // buffer is complete only after both closes.
                        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipOutputStream.write(jsonObject2.toString().getBytes("UTF-8"));
                        }
                    }
                    // Base64 output is ASCII, so reading the bytes as UTF-8 gives the encoded text
                    // unchanged.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
            case 2:
                return P2pProvider.a((P2pRequest) this.target);
            case 3: {
                EpgSyncDependencies epgSyncDependencies = (EpgSyncDependencies) this.target;
                Intrinsics.checkNotNullParameter(epgSyncDependencies, "this$0");
                // Stores the time in milliseconds since the epoch; Unit is returned because this
                // job produces no value.
                epgSyncDependencies.keyValuePairStorage.putLong("last_today_events_update", System.currentTimeMillis());
                return Unit.INSTANCE;
            }
            case 4: {
                EpgInsertDependencies epgInsertDependencies = (EpgInsertDependencies) this.target;
                Intrinsics.checkNotNullParameter(epgInsertDependencies, "this$0");
                // Same timestamp update as kind 3, reached through the insert dependencies.
                epgInsertDependencies.keyValuePairStorage.putLong("last_today_events_update", System.currentTimeMillis());
                return Unit.INSTANCE;
            }
            case 5: {
                // Clears all preferences but keeps the anonymous id and the custom locale
                SharedPrefsStore sharedPrefsStore = (SharedPrefsStore) this.target;
                Intrinsics.checkNotNullParameter(sharedPrefsStore, "this$0");
                // Both values are read before the clear so they can be written back afterwards; a
                // null means the key was absent, and it stays absent.
                String s = sharedPrefsStore.prefs.getString("user_anonymous_id", null);
                String s2 = sharedPrefsStore.prefs.getString("custom_locale_iso", null);
                SharedPreferences.Editor editor = sharedPrefsStore.prefs.edit();
                editor.clear();
                // apply() writes to disk asynchronously, but the in-memory preferences reflect the
                // clear at once, so the puts that follow are not undone by it.
                editor.apply();
                if (s != null) {
                    sharedPrefsStore.putString("user_anonymous_id", s);
                }
                if (s2 != null) {
                    sharedPrefsStore.putString("custom_locale_iso", s2);
                    return Unit.INSTANCE;
                }
                return null;
            }
            default: {
                MigrationHelper migrationHelper = (MigrationHelper) this.target;
                Intrinsics.checkNotNullParameter(migrationHelper, "this$0");
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = migrationHelper.context.getSharedPreferences("PrefTVPlus", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                String string = prefs.getString("key_access_token", null);
                if (string == null) {
                    migrationHelper.context.deleteSharedPreferences("PrefTVPlus");
                }
                Intrinsics.checkNotNull(string);
                SecureAccessEntity secureAccessEntity = new SecureAccessEntity(string, "", "");
                ParentalControlSettings parentalControlSettings = null;
                boolean b2;
                // Parental settings are carried over only when all four code keys and the age key
                // exist and at least one time-slot key is present.
                if (prefs.contains("key_pa_1") && prefs.contains("key_pa_2") && prefs.contains("key_pa_3") && prefs.contains("key_pa_4") && prefs.contains("key_pa_age") && (prefs.contains("key_pa_morning") || prefs.contains("key_pa_afternoon") || prefs.contains("key_pa_night"))) {
                    b2 = true;
                }
                else {
                    b2 = false;
                }
                if (b2) {
                    String string2 = prefs.getString("key_pa_1", "");
                    String string3 = prefs.getString("key_pa_2", "");
                    String string4 = prefs.getString("key_pa_3", "");
                    String string5 = prefs.getString("key_pa_4", "");
                    String string6 = prefs.getString("key_pa_age", "");
                    boolean boolean1 = prefs.getBoolean("key_pa_morning", false);
                    boolean boolean2 = prefs.getBoolean("key_pa_afternoon", false);
                    boolean boolean3 = prefs.getBoolean("key_pa_night", false);
                    String s3 = f_2.g(string2, string3, string4, string5);
                    ParentalControlSettings.Age age = null;
                    // The stored age is used only when every character is a digit; it must then
                    // equal the parsed value of some Age constant, or NoSuchElementException is
                    // thrown. For example, "18" selects the constant whose value parses to 18.
                    if (string6 != null) {
                        char[] chars = string6.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
                        boolean allDigits = true;
                        for (char c : chars) {
                            if (!Character.isDigit(c)) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            for (ParentalControlSettings.Age age2 : ParentalControlSettings.Age.values()) {
                                if (ParentalControlSettings.Companion.parseAge(age2.getValue()) == Integer.parseInt(string6)) {
                                    age = age2;
                                    break;
                                }
                            }
                            if (age == null) {
                                throw new NoSuchElementException("Array contains no element matching the predicate.");
                            }
                        }
                    }
                    // A missing or non-numeric age falls back to ADULTOS.
                    if (age == null) {
                        age = ParentalControlSettings.Age.ADULTOS;
                    }
                    // LinkedHashSet keeps the slots in morning, afternoon, night order, whichever
                    // flags are set.
                    LinkedHashSet set = new LinkedHashSet();
                    if (boolean1) {
                        set.add(ParentalControlSettings.Time.Morning);
                    }
                    if (boolean2) {
                        set.add(ParentalControlSettings.Time.Afternoon);
                    }
                    if (boolean3) {
                        set.add(ParentalControlSettings.Time.Night);
                    }
                    // Control is enabled only when the combined code string is non-empty.
                    parentalControlSettings = new ParentalControlSettings(s3.length() > 0, s3, age, false, set);
                }
                // The second element stays null when the parental keys were incomplete.
                return new Pair<>(secureAccessEntity, parentalControlSettings);
            }
        }
    }
    
    /**
     * Argument order is target first, then kind.
     */
    public DispatchingCallable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
