/*
 * Holds a selection of tracks from one TrackGroup, with formats sorted by FormatOrder and a
 * parallel array giving each sorted format's index in the group. Subclasses supply
 * getSelectedIndex, which the getters use to pick from both arrays. blacklistUntil keeps, per
 * sorted position, the elapsed-realtime millisecond before which that track counts as excluded.
 * Equality and the cached hash use only the group and the group indices.
 */
package app.player.selection;

import android.os.SystemClock;

import base.ContinuationCallbacks;

import chunk.MediaChunk;

import common.MediaUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import media.Format;
import media.TrackGroup;

import sort.FormatOrder;

public abstract class BaseTrackSelection implements TrackSelection {
    public final long[] blacklistUntil;
    public final TrackGroup trackGroup;
    public final Format[] formats;
    public final int length;
    public int hash;
    public final int[] indexInGroup;

    public BaseTrackSelection(TrackGroup trackGroup, int[] tracks) {
        // At least one track is required; an empty array fails here.
        ContinuationCallbacks.checkArgument(tracks.length > 0);
        Objects.requireNonNull(trackGroup);
        this.trackGroup = trackGroup;
        int length = tracks.length;
        this.length = length;
        this.formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            this.formats[i] = trackGroup.formats[tracks[i]];
        }
        // Sorting moves formats out of the order of tracks, so the group indices below are looked
        // up again from the sorted formats instead of copied from tracks.
        Arrays.sort(this.formats, FormatOrder.COMPARATOR);
        this.indexInGroup = new int[this.length];
        int i2 = 0;
        int i3;
        while (true) {
            i3 = this.length;
            if (i2 >= i3) {
                break;
            }
            this.indexInGroup[i2] = trackGroup.indexOf(this.formats[i2]);
            i2++;
        }
        // All entries start at zero, so isBlacklisted returns false until blacklist sets one.
        this.blacklistUntil = new long[i3];
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public int evaluateQueueSize(long j, List<? extends MediaChunk> list) {
        // By default every queued chunk is kept.
        return list.size();
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.indexInGroup[getSelectedIndex()];
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int indexOf(Format format) {
        for (int i = 0; i < this.length; i++) {
            // Matches by reference, not equals, so only the exact Format objects held here are
            // found.
            if (this.formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int indexOfGroupIndex(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.indexInGroup[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final boolean isBlacklisted(int i, long j) {
        return this.blacklistUntil[i] > j;
    }

    @Override
    public void setPlaybackSpeed(float f) {
    }

    @Override
    public final int length() {
        return this.indexInGroup.length;
    }

    @Override
    public final Format getFormat(int i) {
        return this.formats[i];
    }

    @Override
    public final int getIndexInTrackGroup(int i) {
        return this.indexInGroup[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
        return this.trackGroup.equals(baseTrackSelection.trackGroup) && Arrays.equals(this.indexInGroup, baseTrackSelection.indexInGroup);
    }

    @Override
    public final boolean blacklist(int i, long j) {
        boolean z;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean isBlacklisted = isBlacklisted(i, elapsedRealtime);
        // Refuses to exclude a track if that would leave none usable: unless track i is already
        // excluded, the loop looks for another position that is not excluded. With two tracks and
        // i = 0, a free track 1 ends the loop with true and the expiry is set; an excluded track 1
        // leaves it false and nothing changes.
        int i2 = 0;
        while (true) {
            if (i2 >= this.length || isBlacklisted) {
                break;
            }
            isBlacklisted = (i2 == i || isBlacklisted(i2, elapsedRealtime)) ? false : true;
            i2++;
        }
        if (!isBlacklisted) {
            return false;
        }
        long[] until = this.blacklistUntil;
        long current = until[i];
        int versionCode = MediaUtil.VERSION_CODE;
        long sum = elapsedRealtime + j;
        // the sum overflowed when both operands differ in sign from it
        if (((j ^ sum) & (elapsedRealtime ^ sum)) < 0) {
            z = true;
        } else {
            z = false;
        }
        // max keeps a later existing expiry, and an overflowing sum is clamped to Long.MAX_VALUE.
        until[i] = Math.max(current, z ? Long.MAX_VALUE : sum);
        return true;
    }

    @Override
    public final int hashCode() {
        // Zero marks the hash as not yet computed, so a hash that really is zero is recomputed on
        // each call.
        if (this.hash == 0) {
            this.hash = Arrays.hashCode(this.indexInGroup) + (this.trackGroup.hashCode() * 31);
        }
        return this.hash;
    }
}
