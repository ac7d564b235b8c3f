/*
 * Reads one value from the parental control repository's storage, chosen by kind, and returns it
 * boxed as an Object. Kind 0 returns the stored PIN request cache time, or 3600000L when nothing
 * is stored. Any other kind returns the flag that SettingsInitTask kind 0 sets, or false before it
 * has been written.
 */
package app.repository;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsReadTask implements Callable {
    public final int kind;
    public final ParentalControlRepository2 owner;

    public SettingsReadTask(ParentalControlRepository2 parentalControlRepository2, int i) {
        this.kind = i;
        this.owner = parentalControlRepository2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ParentalControlRepository2 parentalControlRepository2 = this.owner;
                Intrinsics.checkNotNullParameter(parentalControlRepository2, "this$0");
                // The long is autoboxed to Long because call() returns Object.
                return parentalControlRepository2.keyValueStorage.getLong("key_request_parental_pin_cache_time", 3600000L);
            default:
                ParentalControlRepository2 parentalControlRepository22 = this.owner;
                Intrinsics.checkNotNullParameter(parentalControlRepository22, "this$0");
                // Stays false until SettingsInitTask kind 0 has written true under this same key.
                return parentalControlRepository22.preferences.getBoolean("ALREADY_STORED_ DEFAULT_PC_SETTINGS_KEY", false);
        }
    }
}
