/*
 * ArrayObjects with each public operation locked on the instance, so add, set, get, size, clear,
 * sort and toArray from different threads do not interleave. iterator is inherited without the
 * lock.
 */
package xyz.ralvalin.utils.performance;

import java.util.Comparator;

public class ArrayObjectsSynchronized<T> extends ArrayObjects<T> {
	
	public ArrayObjectsSynchronized(int initialCapacity) {
		super(initialCapacity);
	}
	
	
	public ArrayObjectsSynchronized(T[] array) {
		super(array);
	}
	
	
	@Override
	public synchronized int size() {
		return n;
	}
	
	
	@Override
	synchronized public void add(T value) {
		super.add(value);
	}
	
	
	@Override
	synchronized public void set(int index, T value) {
		super.set(index, value);
	}
	

	@Override
	public synchronized T get(int index) {
		return super.get(index);
	}
	
	
	@Override
	public synchronized void clear() {
		super.clear();
	}


	@Override
	public synchronized T[] toArray() {
		return super.toArray();
	}


	@Override
	public synchronized void sort(Comparator<T> comparator) {
		super.sort(comparator);
	}



}
