/*
 * Holds a list of names and a list of integer pairs; construction leaves names empty and seeds the
 * pairs 60–64 then 51–55.
 */
package app.ble;

import android.util.Pair;

import java.util.ArrayList;

public final class ValueRanges {
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<Pair<Integer, Integer>> ranges = null;

    public ValueRanges() {
        this.ranges = new ArrayList<Pair<Integer, Integer>>();
        this.ranges.add(new Pair<Integer, Integer>(60, 64));
        this.ranges.add(new Pair<Integer, Integer>(51, 55));
    }
}
