/*
 * Builds one TrackSelector.TrackCandidate per track in a group. Every candidate shares the stored
 * parameters and flag, a fresh TrackFilter over the stored TrackSelector, and the int taken from
 * the stored array at the given index. The candidates are returned as a list.
 */
package app.player.selection;

import check.ComparisonUtil;

import collect.BaseCollection;
import collect.ExoTrackType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import media.TrackGroup;

public final class AdaptiveTrackSelectionFactory implements TrackSelector.Candidate.Factory {
    public final TrackSelector bandwidthProvider;
    public final TrackSelector.Parameters config;
    public final boolean enableAdaptive;
    public final int[] minDurations;

    public AdaptiveTrackSelectionFactory(TrackSelector bandwidthProvider, TrackSelector.Parameters parameters, boolean z, int[] durations) {
        this.bandwidthProvider = bandwidthProvider;
        this.config = parameters;
        this.enableAdaptive = z;
        this.minDurations = durations;
    }

    @Override
    public final List createTrackSelections(int i, TrackGroup trackGroup, int[] tracks) {
        TrackSelector bandwidthProvider = this.bandwidthProvider;
        TrackSelector.Parameters parameters = this.config;
        boolean z = this.enableAdaptive;
        int[] durations = this.minDurations;
        Objects.requireNonNull(bandwidthProvider);
        TrackFilter trackFilter = new TrackFilter(bandwidthProvider);
        // The array is indexed by the first argument, so it needs an entry for every index passed
        // in.
        int i2 = durations[i];
        ExoTrackType.Holder holder = ExoTrackType.HOLDER;
        ComparisonUtil.checkNonNegative(4, "initialCapacity");
        // Starts with room for four; a five-track group, for example, grows the array through
        // expandedCapacity when the fifth candidate arrives.
        Object[] items = new Object[4];
        int i3 = 0;
        for (int i4 = 0; i4 < trackGroup.length; i4++) {
            // tracks is read at the same position, so it needs at least trackGroup.length entries.
            TrackSelector.TrackCandidate candidate = new TrackSelector.TrackCandidate(i, trackGroup, i4, parameters, tracks[i4], z, trackFilter, i2);
            i3++;
            int length = items.length;
            if (length < i3) {
                int capacity = BaseCollection.Builder.expandedCapacity(length, i3);
                items = Arrays.copyOf(items, capacity);
            }
            items[i3 - 1] = candidate;
        }
        // Passing the count keeps spare slots left by growth out of the list.
        return ExoTrackType.asList(items, i3);
    }
}
