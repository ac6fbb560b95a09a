/*
 * Growable list of objects stored in the first n slots of values, iterable and sortable over that
 * range. Built from a capacity, it owns an Object array typed as T[] and grows it to the next
 * power of two. Built from a caller's array, it wraps that array in place, so set writes into it
 * and an add beyond its length throws. clear only resets n and leaves the array and its capacity
 * as they are, so later adds reuse the slots.
 */
package xyz.ralvalin.utils.performance;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import xyz.ralvalin.utils.ArrayIterator;

public class ArrayObjects<T> implements Iterable<T>{
	
	
	int n;
	T[] values;
	int capacity;
	
	boolean backed;
	

	// ---------------------------------------------------------
	// Creation
	// ---------------------------------------------------------
	
	public ArrayObjects(int initialCapacity) {
		if (initialCapacity < 1) {
			throw new IllegalArgumentException("Initial capacity must be at least 1.");
		}
		capacity = initialCapacity;
		// A generic array cannot be created directly, so an Object array is cast; its runtime type
		// stays Object[].
		@SuppressWarnings("unchecked")
		T[] valuesNew = (T[]) new Object[capacity];
		values = valuesNew;
		n = 0;
		backed = false;
	}
	

	public ArrayObjects(T[] array) {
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
				throw new UnsupportedOperationException("Can not extend backed ArrayObjects.");
			}
			else {
				// Smallest power of two at least capacityWanted, e.g. 5 becomes 8.
				capacity = Integer.highestOneBit(capacityWanted - 1) << 1;
				@SuppressWarnings("unchecked")
				T[] valuesNew = (T[]) (new Object[capacity]);
				System.arraycopy(values, 0, valuesNew, 0, n);
				values = valuesNew;
			}
			
		}
	}
	

	/**
	 * Negative indexes pass this check and fail at the array access.
	 */
	void checkUpperBound(int index) {
		if (index >= n) {
			throw new IndexOutOfBoundsException(
					"Index " + index + " out of bounds for length " + n
			);
		}
	}
	
	
	public void add(T value) {
		ensureCapacity(n + 1);
		values[n++] = value;
	}
	

	// ---------------------------------------------------------
	// List methods
	// ---------------------------------------------------------
	
	
	public void set(int index, T value) {
		checkUpperBound(index);
		values[index] = value;
	}
	

	public T get(int index) {
		checkUpperBound(index);
		return values[index];
	}
	
	
	public void clear() {
		n = 0;
	}


	// ---------------------------------------------------------
	// Bulk
	// ---------------------------------------------------------
	
	
	public T[] toArray() {
		@SuppressWarnings("unchecked")
		T[] array = (T[]) (new Object[n]);
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}
	
	
	/**
	 * Arrays.sort on objects is stable, so elements that compare equal keep their insertion order;
	 * only the first n are sorted.
	 */
	public void sort(Comparator<T> comparator) {
		Arrays.sort(values, 0, n, comparator);
	}

	
	@Override
	public Iterator<T> iterator() {
		// Hands ArrayIterator the live array and the current n, not a copy.
		return new ArrayIterator<T>(values, n);
	}
	
}
