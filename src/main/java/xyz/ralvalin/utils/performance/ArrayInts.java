/*
 * Growable list of primitive ints that avoids boxing: values holds the elements in its first n
 * slots, and capacity is its length. Built from a capacity, it owns its array and grows it to the
 * next power of two when full. Built from a caller's array, it wraps that array without copying,
 * so writes show in the caller's array and any growth throws. The fields are package-private, so
 * subclasses in this package, such as the unchecked and synchronized variants, reach them
 * directly.
 */
package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Utils;

public class ArrayInts {
	
	
	int n;
	int[] values;
	int capacity;
	
	/**
	 * True when values is the caller's array; ensureCapacity then refuses to grow.
	 */
	boolean backed;
	

	// ---------------------------------------------------------
	// Creation
	// ---------------------------------------------------------
	
	public ArrayInts(int initialCapacity) {
		if (initialCapacity < 1) {
			throw new IllegalArgumentException("Initial capacity must be at least 1.");
		}
		capacity = initialCapacity;
		values = new int[capacity];
		n = 0;
		backed = false;
	}
	

	public ArrayInts(int[] array) {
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
				throw new UnsupportedOperationException("Can not extend backed ArrayInt.");
			}
			else {
				// Smallest power of two at least capacityWanted: for 5, highestOneBit(4) = 4, and
				// the shift gives 8; for 9 it gives 16.
				capacity = Integer.highestOneBit(capacityWanted - 1) << 1;
				int[] valuesNew = new int[capacity];
				System.arraycopy(values, 0, valuesNew, 0, n);
				values = valuesNew;
			}
			
		}
	}
	

	/**
	 * Checks only the upper bound against n; a negative index reaches the array access and throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	void checkUpperBound(int index) {
		if (index >= n) {
			throw new IndexOutOfBoundsException(
					"Index " + index + " out of bounds for length " + n
			);
		}
	}
	
	
	public void add(int value) {
		ensureCapacity(n + 1);
		values[n++] = value;
	}
	

	// ---------------------------------------------------------
	// List methods
	// ---------------------------------------------------------
	
	
	public void set(int index, int value) {
		checkUpperBound(index);
		values[index] = value;
	}
	

	public int get(int index) {
		checkUpperBound(index);
		return values[index];
	}
	

	// ---------------------------------------------------------
	// Bulk
	// ---------------------------------------------------------
	
	
	public int[] toArray() {
		int[] array = new int[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}
	
	
	// ---------------------------------------------------------
	// Other
	// ---------------------------------------------------------
	
	
	public void sort() {
		// Sorts only the first n values; spare slots are left alone.
		SortInts.sort(values, n);
	}
	

	/**
	 * Collapses adjacent equal values only, so call sort first to remove every duplicate.
	 */
	public void compressDuplicates() {
		n = Utils.compressDuplicates(values, n);
	}
	
}
