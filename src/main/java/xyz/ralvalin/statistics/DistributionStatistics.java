/*
 * Builds a histogram by mapping each value to an integer bucket through fValueBucket and counting
 * hits per bucket, with n holding the total of all adds. Both printers take the bucket keys from
 * sortedBuckets, then write one row of bucket names and a second row of either raw counts or
 * shares of n. Every method that touches counts or n is synchronized, so printing never sees a
 * half-finished add.
 */
package xyz.ralvalin.statistics;

import com.google.common.base.MoreObjects;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public class DistributionStatistics<T> {
	private final ToIntFunction<T> fValueBucket;
	private final IntFunction<String> fBucketName;


	private final Map<Integer, Integer> counts = new HashMap<>();
	private int n = 0;


	public DistributionStatistics(ToIntFunction<T> fValueBucket, IntFunction<String> fBucketName) {
		this.fValueBucket = fValueBucket;
		this.fBucketName = fBucketName;
	}

	public DistributionStatistics(ToIntFunction<T> fValueBucket) {
		this.fValueBucket = fValueBucket;
		// Without a naming function every name is null, which the printers turn into an empty
		// header cell.
		this.fBucketName = b -> null;
	}


	public synchronized void add(T value) {
		int b = fValueBucket.applyAsInt(value);
		// A bucket seen for the first time has a null count, which becomes 0 and is then
		// incremented to 1.
		counts.compute(b, (k, v) -> ((v == null) ? 0 : v) + 1);
		n++;
	}


	public synchronized void clear() {
		counts.clear();
		n = 0;
	}


	/**
	 * Sorting the keys fixes the column order, so keys {3, -1, 0} print as -1, 0, 3.
	 */
	private synchronized int[] sortedBuckets() {
		int[] a = new int[counts.size()];
		int i = 0;
		//noinspection AutoUnboxing
		for (int b : counts.keySet()) {
			a[i++] = b;
		}
		Arrays.sort(a);
		return a;
	}



	public synchronized String toString(int width) {
		int[] buckets = sortedBuckets();

		StringBuilder sb = new StringBuilder();

		//noinspection AutoUnboxing
		for (int b : buckets) {
			// The width goes into the format pattern, so each name is right-aligned in width
			// characters.
			sb.append(String.format("%" + width + "s", MoreObjects.firstNonNull(fBucketName.apply(b), "")));
		}
		sb.append("\n");

		//noinspection AutoUnboxing
		for (int b : buckets) {
			sb.append(String.format("%" + width + "s", counts.get(b)));
		}
		sb.append("\n");

		return sb.toString();
	}



	private static final DecimalFormat format = new DecimalFormat(".00");

	public synchronized String toStringRatio() {
		int[] buckets = sortedBuckets();

		StringBuilder sb = new StringBuilder();

		//noinspection AutoUnboxing
		for (int b : buckets) {
			sb.append(String.format("%4s", MoreObjects.firstNonNull(fBucketName.apply(b), "")));
		}
		sb.append("\n");

		//noinspection AutoUnboxing
		for (int b : buckets) {
			// Each count is shown as a share of n with two decimals and no leading zero: 1 of 3
			// prints " .33".
			sb.append(String.format(" %s", format.format(1.0 * counts.get(b) / n)));
		}
		sb.append("\n");

		return sb.toString();
	}



	@Override
	public String toString() {
		// The default column width is 6 characters.
		return this.toString(6);
	}

}
