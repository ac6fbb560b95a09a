/*
 * Simpler growable long list: add doubles the array when it is full and is the only synchronized
 * method, while set and get index the array directly with no check against n. valuesUnsafe hands
 * out the live array, including spare slots past size(). sortByLow32AndRemoveDuplicates sorts and
 * then collapses adjacent repeats in one call.
 */
package xyz.ralvalin.utils.performance;

import xyz.ralvalin.utils.Utils;

public class ArrayLongs_old {
	
	private int capacity;
	private int n;
	
	private long[] values;
	
	
	public ArrayLongs_old(int initialCapacity) {
		capacity = initialCapacity;
		values = new long[capacity];
		n = 0;
	}
	
	
	
	public int size() {
		return n;
	}
	
	
	private void grow() {
		int capacityNew = capacity << 1;
		long[] valuesNew = new long[capacityNew];
		System.arraycopy(values, 0, valuesNew, 0, capacity);
		capacity = capacityNew;
		values = valuesNew;
	}
	
	
	synchronized public void add(long value) {
		if (n == capacity) {
			grow();
		}
		values[n++] = value;
	}
	

	public void set(int index, long value) {
		values[index] = value;
	}
	

	public long get(int index) {
		return values[index];
	}
	

	public long[] valuesUnsafe() {
		return values;
	}
	

	public long[] toArray() {
		long[] array = new long[n];
		System.arraycopy(values, 0, array, 0, n);
		return array;
	}
	
	
	public void sortByLow32AndRemoveDuplicates() {
		SortInts.sortByLow32(values, n);
		n = Utils.compressDuplicates(values, n);
	}
	
	
	
}
