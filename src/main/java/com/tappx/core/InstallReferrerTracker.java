/*
 * Fetches the install referrer from a ReferrerSource and turns it into a token through
 * ReferrerParser and TokenGenerator. The token is stored in SharedPreferences and submitted
 * through ReferrerValidator, with a result code and retry count persisted so progress survives
 * restarts. start runs a normal request. Broadcasts on the registered action run a verbose dry run
 * that the "f" and "referrer" extras can force or override. The busy flag allows one attempt at a
 * time, and requestState carries that attempt's options to the callbacks and executor tasks.
 * Unforced failures raise the retry count and push back the next attempt with a capped exponential
 * delay.
 */
package com.tappx.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Requests the install referrer, stores it and submits it, retrying with a growing delay.
 */
public class InstallReferrerTracker implements InstallListener {
    /**
     * Base unit for the backoff computed in computeBackoffDelay.
     */
    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Upper bound on any single backoff delay.
     */
    private static final long MAX_RETRY_DELAY_MS = TimeUnit.HOURS.toMillis(1);

    private final Context context;
    private final ConnectionState connectionState;
    private final ReferrerSource referrerSource;
    private final SharedPreferences prefs;
    private final ReferrerParser referrerParser;
    private final ReferrerValidator referrerValidator;
    private final Clock clock;
    private final TokenGenerator tokenGenerator;

    /**
     * Written from source callbacks and executor tasks and read in tryStart, hence volatile.
     */
    private volatile boolean busy;
    /**
     * -1 when nothing is stored yet. It is set to 1 after a successful submit, 3 after a token is
     * saved, and 2 when parsing fails or retries pass 10.
     */
    private int lastResultCode;
    private int retryCount;
    /**
     * Kept in memory only and never persisted, so a new instance may attempt immediately
     * regardless of an earlier backoff.
     */
    private long nextAttemptTime;

    /**
     * Replaced by tryStart for each accepted attempt. The source callback and executor tasks read
     * whichever options were current when they run.
     */
    private Components.ReferrerRequest requestState = new Components.ReferrerRequest();
    private ReferrerSource.ReferrerCallback referrerCallback = new ReferrerSource.ReferrerCallback() {
        @Override
        public final void onResult(ReferrerResult result) {
            postResult(result);
        }

        @Override
        public final void onError(ReferrerSource.ReferrerCallback.ErrorInfo error) {
            // Forced attempts never count toward retries or move the backoff window.
            if (!requestState.force) {
                scheduleNextAttempt();
            }
            setBusy(false);
        }
    };
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            processIntent(intent);
        }
    };

    public InstallReferrerTracker(Context context,
                           ConnectionState connectionState,
                           ReferrerSource referrerSource,
                           SharedPreferences prefs,
                           ReferrerParser referrerParser,
                           ReferrerValidator referrerValidator,
                           Clock clock,
                           TokenGenerator tokenGenerator) {
        this.context = context.getApplicationContext();
        this.connectionState = connectionState;
        this.referrerSource = referrerSource;
        this.prefs = prefs;
        this.referrerParser = referrerParser;
        this.referrerValidator = referrerValidator;
        this.clock = clock;
        this.tokenGenerator = tokenGenerator;

        // Persisted state is loaded before the receiver is registered, so a broadcast handled
        // afterwards sees the stored code and count.
        loadResultCode();
        loadRetryCount();
        registerReferrerReceiver(context);
    }

    private void registerReferrerReceiver(Context context) {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(context.getApplicationContext(), installReceiver,
                new IntentFilter("com.tappx.INSTALL_REFERRER"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Starts tracking the install referrer.
     */
    @Override
    public void start() {
        // A fresh request that, unlike processExtras, sets none of the force, dry-run or verbose
        // flags.
        tryRequest(new Components.ReferrerRequest());
    }

    // Called when a broadcast intent is caught.
    @Override
    public void onIntentReceived(Intent intent) {
        processIntent(intent);
    }

    private void tryRequest(Components.ReferrerRequest requestState) {
        // Nothing is scheduled while offline. A later call has to try again.
        if (!connectionState.isConnected()) {
            if (requestState.verbose) {
                logInfo(com.tappx.core.Messages.decode("osxZBo0+72mDtxL8Km08Kczn14GlT5MjY4EpN798huNF1x3z3PB4kcXYzS3AGG59"));
            }
            return;
        }
        // Unforced requests proceed only when no code is stored (-1) or a token was saved but not
        // yet submitted (3). Codes 1 and 2 end tracking unless the request is forced.
        if (!requestState.force && lastResultCode != -1 &&
                lastResultCode != 3) {
            if (requestState.verbose) {
                logInfo(com.tappx.core.Messages.decode("7jL2tEMvXww3RysMqk/MgmEgnZBtn/UbD6GJoKr3R22JpAGF1Cyr5zyQQSCDM8BE"), describeResultCode(lastResultCode));
            }
            return;
        }

        tryStart(requestState);
    }

    private boolean tryCachedReferrer() {
        // A token saved by an earlier attempt is submitted on the executor instead of fetching
        // again, with busy set until processReferrer finishes.
        final String referrer = loadSavedReferrer();
        if (referrer != null) {
            setBusy(true);
            Executor.execute(new Runnable() {
                @Override
                public final void run() {
                    processReferrer(referrer);
                }
            });
            return true;
        }
        return false;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        prefs.edit()
                .putInt("tappx_ircrs_R0fodKLq5fc9QRuoRQ2A", retryCount)
                .apply();

        // Example: the eleventh counted failure sets code 2, after which tryRequest turns away
        // unforced requests.
        if (retryCount > 10) {
            setResultCode(2);
        }
    }

    public void setResultCode(int resultCode) {
        // Forced requests leave the stored result code unchanged.
        if (requestState.force) return;
        this.lastResultCode = resultCode;
        prefs.edit()
                .putInt("tappx_ircrs_6JWOwImDjcHdgisDZRu6", resultCode)
                .apply();
    }

    private void scheduleNextAttempt() {
        setRetryCount(retryCount + 1);
        long backoffDelay = computeBackoffDelay();
        nextAttemptTime = clock.now() + backoffDelay;
    }

    private long computeBackoffDelay() {
        // Long arithmetic keeps the product from overflowing int. Example: retry 1 gives
        // 1*2*30s=60s, 2 gives 240s, 3 gives 720s, 4 gives 1920s, and 5 gives 4800s, which is
        // capped to 3600s.
        long exponentialDelay = (long) retryCount * (long) Math.pow(2.0, retryCount) * RETRY_DELAY_MS;
        return Math.min(exponentialDelay, MAX_RETRY_DELAY_MS);
    }

    private void postResult(final ReferrerResult result) {
        // Resolution runs on the Executor rather than on the source's callback thread.
        Executor.execute(new Runnable() {
            @Override
            public final void run() {
                resolveReferrer(result);
            }
        });
    }

    private void resolveReferrer(ReferrerResult result) {
        // A referrer supplied through the broadcast extras replaces the fetched one before
        // parsing.
        if (requestState.referrer != null) {
            if (requestState.verbose) {
                logInfo(Messages.decode("EZLZ4UKD0TMpdf9tP/FRCSQ/ECepU+fmbXImxyJWCVk"), result.getReferrer());
            }
            result.setReferrer(requestState.referrer);
        }

        if (requestState.verbose) {
            logInfo(Messages.decode("EZLZ4UKD0TMpdf9tP/FRCSQ/ECepU+fmbXImxyJWCVk"), result.getReferrer());
        }
        // The second argument is true except in dry runs.
        String rawReferrer = referrerParser.parse(result, !requestState.dryRun);
        if (rawReferrer != null) {
            String token = tokenGenerator.generate(rawReferrer);
            if (requestState.verbose) {
                logInfo("%s", TextUtil.TextFormatter.concat("TI= ", rawReferrer));
            }
            if (requestState.verbose) {
                logInfo(com.tappx.core.Messages.decode("66Ojf8vZhSe32KOIGBnpPg"), token);
            }
            // In a dry run the token is only validated and logged. Nothing is saved, submitted or
            // recorded as a result code.
            if (!requestState.dryRun) {
                saveReferrer(token);
                setResultCode(3);
                processReferrer(token);
            } else {
                logInfo(referrerValidator.validate(token));
                setBusy(false);
            }
        } else {
            if (requestState.verbose) {
                logInfo(Messages.decode("IovS9pnQQHZKiKjE1j/4djsofx8XTeWYuY1gzVfwMkftuIcfvRX4w9vVlmxVJ4fe"));
            }
            // An unparseable referrer ends tracking for unforced requests.
            setResultCode(2);
            setBusy(false);
        }
    }

    private void tryStart(Components.ReferrerRequest requestState) {
        // A request that arrives while busy returns without replacing requestState, so the running
        // attempt keeps its options.
        if (busy) {
            if (requestState.verbose) {
                logInfo(Messages.decode("YZZwHqPzK+iXOZdPmstFuKdACjUycywvmZgbZoLTMKXSBOsvwTWkbsOEsgNWJ/CHmxWca6QOdHjjxLzZf0FrBA"));
            }
            return;
        }

        // Assigned before the cached path, so processReferrer and the callbacks read this
        // attempt's flags.
        this.requestState = requestState;
        // For unforced requests, a cached token takes priority over both the backoff window and a
        // new fetch.
        if (!requestState.force && tryCachedReferrer()) {
            return;
        }
        // Still inside the backoff window. Forced requests ignore it.
        if (nextAttemptTime > clock.now() && !requestState.force) {
            return;
        }
        if (requestState.verbose) {
            logInfo(Messages.decode("pbvRRAWIkE2ZQhgyx14rGevod4pc6oj936XUTnVUJiZOGWOWonnwEJo6ZHkVx/gj"));
        }
        // busy is set before fetch so a concurrent tryStart is rejected. The callbacks or
        // processReferrer clear it.
        setBusy(true);
        referrerSource.fetch(referrerCallback);
    }

    private String describeResultCode(int resultCode) {
        switch (resultCode) {
            case 1:
                return Messages.decode("x/13GtLnR2rGdcPLSIvzdQ");
            case 2:
                return Messages.decode("PaOr5fIJY6GfJTZPpOTvPA");
            case 3:
                return Messages.decode("mbbKOpkCuwnL+WWOhMxYZQ");
        }
        return Messages.decode("h09caT7xP+c0jPEpDLxb3Q");
    }

    private void processReferrer(String referrer) {
        try {
            if (requestState.verbose) {
                logInfo(Messages.decode("gWEH5FIh2K7Pn+qOKOAQ4a4ga69QD2nWtgNQRMIT2ak"), referrer);
            }
            if (referrerValidator.submit(referrer)) {
                // Storing null in SharedPreferences removes the key, so tryCachedReferrer will not
                // resubmit this token.
                saveReferrer(null);
                if (requestState.verbose) {
                    logInfo(Messages.decode("kIALIU87H8md0wl4Dysn24+/SRsbia9On1o8rKr/ZIo"));
                }
                setResultCode(1);
            } else {
                if (requestState.verbose) {
                    logInfo(Messages.decode("kIALIU87H8md0wl4Dysn22Qe8t0bfiR0AtU8PIYh/F8"));
                }
                // A rejected submit and a thrown exception are handled alike: the token stays
                // saved and an unforced attempt schedules a retry.
                if (!requestState.force) {
                    scheduleNextAttempt();
                }
            }
        } catch (Exception e) {
            if (requestState.verbose) {
                logInfo(Messages.decode("PNnwozv4VgkEwm4o29CzKHjyGCuvz/B4DIeKPU38ay84WQChU/DuBxq3SMtCtD5i"));
            }
            if (requestState.verbose) e.printStackTrace();
            if (!requestState.force) {
                scheduleNextAttempt();
            }
        } finally {
            // busy is cleared on success, rejection and exception alike.
            setBusy(false);
        }
    }

    private void processIntent(Intent intent) {
        if (intent.hasExtra("ilp")) {
            // The "ilp" extra reconfigures logging before the rest of the intent is handled.
            AdLog.configure(intent.getStringExtra("ilp"));
        }

        logInfo(Messages.decode("ZHwm/p55eKyr6hgCQiqByA"), intent.getAction());
        processExtras(intent.getExtras());
    }

    private void processExtras(Bundle extras) {
        logInfo(Messages.decode("KfpAMXqgMZQvjBkO+O35Y/pOL13yT9Hg1IHmnRX7hBXG8TEU97ObwLOTdV2qxr8R"), describeResultCode(lastResultCode), String.valueOf(retryCount));
        Components.ReferrerRequest requestState = new Components.ReferrerRequest();
        // Broadcast-triggered requests are always dry runs, so they never save or submit a token.
        requestState.dryRun = true;
        requestState.verbose = true;

        if (extras != null) {
            // Only the presence of the "f" key matters, not its value.
            requestState.force = extras.containsKey("f");
            if (extras.containsKey("referrer")) {
                requestState.referrer = extras.getString("referrer");
            }
        }

        // Still subject to the connectivity check and, unless forced, the result-code check in
        // tryRequest.
        tryRequest(requestState);
    }

    private void saveReferrer(String referrer) {
        prefs.edit()
                .putString("tappx_ircrs_M9WaBS95oJeIBEPuVXGo", referrer)
                .apply();
    }

    private String loadSavedReferrer() {
        return prefs.getString("tappx_ircrs_M9WaBS95oJeIBEPuVXGo", null);
    }

    private void loadResultCode() {
        // -1 means no code has been stored yet.
        lastResultCode = prefs.getInt("tappx_ircrs_6JWOwImDjcHdgisDZRu6", -1);
    }

    private void loadRetryCount() {
        retryCount = prefs.getInt("tappx_ircrs_R0fodKLq5fc9QRuoRQ2A", 0);
    }

    private void logInfo(String format, Object... params) {
        try {
            String tag = "[" + context.getPackageName() + "] TI: ";
            // Formatting uses Locale.US, and any exception from formatting or logging is caught
            // here so it never reaches the caller.
            String main = String.format(Locale.US, format, params);
            AdLog.log(tag + main);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
