/*
 * ArrayInts whose mutating methods lock on the instance, so concurrent add, set, sort and
 * compressDuplicates calls do not interleave; get, size and toArray are inherited unlocked.
 */
package xyz.ralvalin.utils.performance;

public class ArrayIntsSynchronized extends ArrayInts {
	
	public ArrayIntsSynchronized(int initialCapacity) {
		super(initialCapacity);
	}
	
	
	public ArrayIntsSynchronized(int[] array) {
		super(array);
	}
	
	
	@Override
	synchronized public void add(int value) {
		super.add(value);
	}
	
	
	@Override
	synchronized public void set(int index, int value) {
		super.set(index, value);
	}
	

	@Override
	synchronized public void sort() {
		super.sort();
	}
	

	@Override
	synchronized public void compressDuplicates() {
		super.compressDuplicates();
	}
	

}
