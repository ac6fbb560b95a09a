package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Arrays;

public class ArrayInts {

	int n;
	int[] values;
	int capacity;
	boolean backed;


	public ArrayInts(int initialCapacity) {
		if (initialCapacity < 1) {
			throw new IllegalArgumentException("Initial capacity must be at least 1.");
		}
		capacity = initialCapacity;
		values = new int[capacity];
		n = 0;
		backed = false;
	}

	/**
	 * Wraps the given array without copying; writes through set go into the caller's array.
	 */
	public ArrayInts(int[] array) {
		values = array;
		n = array.length;
		capacity = n;
		backed = true;
	}

	public int size() { return n; }

	void ensureCapacity(int capacityWanted) {
		if (capacityWanted > capacity) {
			// A backed instance wraps the caller's array and can never grow past its length.
			if (backed) {
				throw new UnsupportedOperationException("Can not extend backed ArrayInt.");
			} else {
				// Rounds up to a power of 2, e.g. wanting 9 gives highestOneBit(8) << 1 = 16;
				// wanting 8 gives 8.
				capacity = Integer.highestOneBit(capacityWanted - 1) << 1;   // next power of 2
				int[] valuesNew = new int[capacity];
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

	public void add(int value) {
		ensureCapacity(n + 1);
		values[n++] = value;
	}

	public void set(int index, int value) {
		// Only the upper bound is checked; a negative index fails on the array access itself.
		checkUpperBound(index);
		values[index] = value;
	}

	public int get(int index) {
		checkUpperBound(index);
		return values[index];
	}

	public int[] toArray() {
		var array = new int[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}


	public void sort() {
		// Sorts only the first n values; the spare capacity past n is left untouched.
		SortInts.sort(values, n);
	}


	public void compressDuplicates() {
		n = Arrays.compressDuplicates(values, n);
	}

}
