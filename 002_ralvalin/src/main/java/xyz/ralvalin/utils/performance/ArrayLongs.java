package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Arrays;

public class ArrayLongs {

	int n;
	long[] values;
	int capacity;
	boolean backed;


	public ArrayLongs(int initialCapacity) {
		if (initialCapacity < 1) {
			throw new IllegalArgumentException("Initial capacity must be at least 1.");
		}
		capacity = initialCapacity;
		values = new long[capacity];
		n = 0;
		backed = false;
	}

	/**
	 * Wraps the given array without copying, so it cannot grow and set writes into the caller's
	 * array.
	 */
	public ArrayLongs(long[] array) {
		values = array;
		n = array.length;
		capacity = n;
		backed = true;
	}

	public int size() { return n; }

	void ensureCapacity(int capacityWanted) {
		if (capacityWanted > capacity) {
			if (backed) {
				throw new UnsupportedOperationException("Can not extend backed ArrayLongs.");
			} else {
				// Rounds up to a power of 2, e.g. wanting 9 gives 16; wanting 8 gives 8.
				capacity = Integer.highestOneBit(capacityWanted - 1) << 1;   // next power of 2
				long[] valuesNew = new long[capacity];
				System.arraycopy(values, 0, valuesNew, 0, n);
				values = valuesNew;
			}
		}
	}

	void checkUpperBound(int index) {
		if (index >= n) {
			throw new IndexOutOfBoundsException("Index " + index + " out of bounds for length " + n);
		}
	}

	public void add(long value) {
		ensureCapacity(n + 1);
		values[n++] = value;
	}

	public void set(int index, long value) {
		checkUpperBound(index);
		values[index] = value;
	}

	public long get(int index) {
		checkUpperBound(index);
		return values[index];
	}

	public long[] toArray() {
		var array = new long[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}


	/**
	 * Orders by the low 32 bits as a signed int; the high 32 bits travel along as payload.
	 */
	public void sortByLow32() {
		SortInts.sortByLow32(values, n);
	}


	public void compressDuplicates() {
		n = Arrays.compressDuplicates(values, n);
	}

	/**
	 * Shrinks n to the count of values kept after dropping entries equal to -1.
	 */
	public void removeMinusOnes() {
		n = Arrays.removeMinusOnes(values, n);
	}
}
