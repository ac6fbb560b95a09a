/*
 * Growable list of primitive longs kept in the first n slots of values, with capacity as the
 * array's length. It either owns its array and grows it to the next power of two, or wraps a
 * caller's array without copying, so writes go into that array and growth throws. Besides plain
 * list access, it offers in-place bulk steps: sorting by the low 32 bits, collapsing adjacent
 * duplicates and dropping -1 entries, each of which rewrites n.
 */
package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Utils;

public class ArrayLongs {
	
	
	int n;
	long[] values;
	int capacity;
	
	/**
	 * True when values is the caller's array; ensureCapacity then refuses to grow.
	 */
	boolean backed;
	

	// ---------------------------------------------------------
	// Creation
	// ---------------------------------------------------------
	
	public ArrayLongs(int initialCapacity) {
		if (initialCapacity < 1) {
			throw new IllegalArgumentException("Initial capacity must be at least 1.");
		}
		capacity = initialCapacity;
		values = new long[capacity];
		n = 0;
		backed = false;
	}
	

	public ArrayLongs(long[] array) {
		values = array;
		n = array.length;
		capacity = n;
		backed = true;
	}
	

	// ---------------------------------------------------------
	// Basic methods
	// ---------------------------------------------------------
	
	
	public int size() {
		return n;
	}
	
	
	void ensureCapacity(int capacityWanted) {
		if (capacityWanted > capacity) {
			if (backed) {
				throw new UnsupportedOperationException("Can not extend backed ArrayLongs.");
			}
			else {
				// Smallest power of two at least capacityWanted, e.g. 9 becomes 16, so a run of
				// add calls copies the array only a logarithmic number of times.
				capacity = Integer.highestOneBit(capacityWanted - 1) << 1;
				long[] valuesNew = new long[capacity];
				System.arraycopy(values, 0, valuesNew, 0, n);
				values = valuesNew;
			}
			
		}
	}
	

	/**
	 * Only the upper bound is checked; a negative index fails at the array access instead.
	 */
	void checkUpperBound(int index) {
		if (index >= n) {
			throw new IndexOutOfBoundsException(
					"Index " + index + " out of bounds for length " + n
			);
		}
	}
	
	
	public void add(long value) {
		ensureCapacity(n + 1);
		values[n++] = value;
	}
	

	// ---------------------------------------------------------
	// List methods
	// ---------------------------------------------------------
	
	
	public void set(int index, long value) {
		checkUpperBound(index);
		values[index] = value;
	}
	

	public long get(int index) {
		checkUpperBound(index);
		return values[index];
	}
	

	// ---------------------------------------------------------
	// Bulk
	// ---------------------------------------------------------
	
	
	public long[] toArray() {
		long[] array = new long[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}
	
	
	// ---------------------------------------------------------
	// Other
	// ---------------------------------------------------------
	
	
	public void sortByLow32() {
		// Delegates to SortInts over the first n values only.
		SortInts.sortByLow32(values, n);
	}
	

	public void compressDuplicates() {
		// Drops adjacent repeats only, shrinking n to the count that remains.
		n = Utils.compressDuplicates(values, n);
	}
	
	
	/**
	 * Removes all elements equal to -1, keeping the order of the rest.
	 */
	public void removeMinusOnes() {
		n = Utils.removeMinusOnes(values, n);
	}
	
}
