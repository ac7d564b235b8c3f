/*
 * Performs one of two writes on the parental control repository's storage, chosen by kind, and
 * returns Unit either way. Kind 0 records, through one editor and apply, that default settings are
 * already stored. Any other kind removes the PIN request cache time from keyValueStorage, which is
 * the key SettingsReadTask kind 0 reads with a default of 3600000L.
 */
package app.repository;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsInitTask implements Callable {
    public final int kind;
    public final ParentalControlRepository2 owner;

    public SettingsInitTask(ParentalControlRepository2 parentalControlRepository2, int i) {
        this.kind = i;
        this.owner = parentalControlRepository2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ParentalControlRepository2 parentalControlRepository2 = this.owner;
                Intrinsics.checkNotNullParameter(parentalControlRepository2, "this$0");
                SharedPreferences.Editor edit = parentalControlRepository2.preferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editMe");
                // The key string, space included, must match exactly the one SettingsReadTask
                // reads, or that read would never see the flag as set.
                edit.putBoolean("ALREADY_STORED_ DEFAULT_PC_SETTINGS_KEY", true);
                edit.apply();
                return unit;
            default:
                ParentalControlRepository2 parentalControlRepository22 = this.owner;
                Intrinsics.checkNotNullParameter(parentalControlRepository22, "this$0");
                parentalControlRepository22.keyValueStorage.remove("key_request_parental_pin_cache_time");
                return unit;
        }
    }
}
