/*
 * Writes a full set of parental control settings into the owner's SharedPreferences through one
 * editor and one apply call, then returns Unit. The PIN, the parsed age and the adult-channel
 * filter are stored directly, and each selected time frame becomes a string index inside a string
 * set.
 */
package app.repository;

import android.content.SharedPreferences;

import com.milevo.android.data.model.ParentalControlSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * A Callable whose only inputs are these two final fields, so running it twice writes the same
 * values.
 */
public final class ParentalSettingsSaveTask implements Callable {
    public final ParentalControlRepository2 owner;
    public final ParentalControlSettings settings;

    public ParentalSettingsSaveTask(ParentalControlRepository2 parentalControlRepository2, ParentalControlSettings parentalControlSettings) {
        this.owner = parentalControlRepository2;
        this.settings = parentalControlSettings;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ParentalControlRepository2 parentalControlRepository2 = this.owner;
        ParentalControlSettings parentalControlSettings = this.settings;
        Intrinsics.checkNotNullParameter(parentalControlRepository2, "this$0");
        Intrinsics.checkNotNullParameter(parentalControlSettings, "$parentalControlSettings");
        SharedPreferences.Editor edit = parentalControlRepository2.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editMe");
        edit.putString("PIN_KEY", parentalControlSettings.getPin());
        // The age value goes through parseAge before being stored as an int.
        edit.putInt("AGE_KEY", ParentalControlSettings.Companion.parseAge(parentalControlSettings.getAge().getValue()));
        edit.putBoolean("FILTER_ADULTS_KEY", parentalControlSettings.getFilterAdultChannels());
        Set<ParentalControlSettings.Time> timeFrames = parentalControlSettings.getTimeFrames();
        // Sized to the number of frames. An empty set stores an empty string set under TIME_KEY.
        ArrayList arrayList = new ArrayList(timeFrames.size());
        Iterator<ParentalControlSettings.Time> it = timeFrames.iterator();
        while (it.hasNext()) {
            ParentalControlSettings.Time time = it.next();
            // Stored index of each time frame
            int index = 2;
            // A null entry in the set throws NullPointerException at this switch.
            switch (time) {
                case Morning:
                    index = 0;
                    break;
                case Afternoon:
                    index = 1;
                    break;
                case Night:
                    break;
                default:
                    // An enum constant other than the three handled above throws here instead of
                    // being stored with a guessed index.
                    throw new NoWhenBranchMatchedException();
            }
            arrayList.add(String.valueOf(index));
        }
        // For a set holding Morning and Night, this stores the strings "0" and "2".
        edit.putStringSet("TIME_KEY", kotlin.collections.CollectionsKt.toSet(arrayList));
        // All four writes take effect together at this single apply.
        edit.apply();
        return Unit.INSTANCE;
    }
}
