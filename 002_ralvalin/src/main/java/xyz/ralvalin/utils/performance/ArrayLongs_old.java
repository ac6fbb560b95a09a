package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Arrays;

public class ArrayLongs_old {
	private int capacity;
	private int n;
	private long[] values;

	public ArrayLongs_old(int initialCapacity) {
		capacity = initialCapacity;
		values = new long[capacity];
		n = 0;
	}

	public int size() { return n; }

	/**
	 * Doubles the capacity, so the initial capacity must be at least 1 or it never grows past 0.
	 */
	private void grow() {
		int capacityNew = capacity << 1;
		long[] valuesNew = new long[capacityNew];
		System.arraycopy(values, 0, valuesNew, 0, capacity);
		capacity = capacityNew;
		values = valuesNew;
	}

	/**
	 * Only add is synchronized; the other methods do not take the lock.
	 */
	public synchronized void add(long value) {
		if (n == capacity) { grow(); }
		values[n++] = value;
	}

	public void set(int index, long value) {
		values[index] = value;
	}

	public long get(int index) {
		return values[index];
	}

	/**
	 * Returns the live backing array, including unused slots past size().
	 */
	public long[] valuesUnsafe() {
		return values;
	}

	public long[] toArray() {
		var array = new long[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}


	public void sortByLow32AndRemoveDuplicates() {
		// Duplicates are collapsed only after sorting, so equal entries must be adjacent.
		SortInts.sortByLow32(values, n);
		n = Arrays.compressDuplicates(values, n);
	}
}
