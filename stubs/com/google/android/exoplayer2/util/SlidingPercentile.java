/*
 * Stand-in for the ExoPlayer library (no version is served): a percentile over a window of weighted samples.
 */
package com.google.android.exoplayer2.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingPercentile {
    private static final class Sample {
        int index;
        int weight;
        float value;
    }

    private final int maxWeight;
    private final ArrayList<Sample> samples = new ArrayList<>();
    private int nextSampleIndex;
    private int totalWeight;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void addSample(int weight, float value) {
        Sample sample = new Sample();
        sample.index = nextSampleIndex++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        totalWeight += weight;
        while (totalWeight > maxWeight) {
            Sample oldest = samples.get(0);
            for (Sample s : samples) {
                if (s.index < oldest.index) {
                    oldest = s;
                }
            }
            int excess = totalWeight - maxWeight;
            if (oldest.weight <= excess) {
                totalWeight -= oldest.weight;
                samples.remove(oldest);
            } else {
                oldest.weight -= excess;
                totalWeight -= excess;
            }
        }
    }

    /** The value below which the given fraction of the weight lies; NaN with no samples. */
    public float getPercentile(float percentile) {
        // Sorts a fresh copy on every call, where ExoPlayer sorts its own sample list in place;
        // the percentile found is the same.
        ArrayList<Sample> sorted = new ArrayList<>(samples);
        Collections.sort(sorted, new Comparator<Sample>() {
            @Override
            public int compare(Sample a, Sample b) {
                return Float.compare(a.value, b.value);
            }
        });
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (Sample s : sorted) {
            accumulatedWeight += s.weight;
            if (accumulatedWeight >= desiredWeight) {
                return s.value;
            }
        }
        return sorted.isEmpty() ? Float.NaN : sorted.get(sorted.size() - 1).value;
    }
}
