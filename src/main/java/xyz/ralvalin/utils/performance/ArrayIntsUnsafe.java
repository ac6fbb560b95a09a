package xyz.ralvalin.utils.performance;

/**
 * A faster implementation of ArrayInts with no safety checks.
 *
 */
public class ArrayIntsUnsafe extends ArrayInts {
	
	public ArrayIntsUnsafe(int initialCapacity) {
		super(initialCapacity);
	}
	
	
	public ArrayIntsUnsafe(int[] array) {
		super(array);
	}
	
	
	@Override
	public void set(int index, int value) {
		// No size check. Any index below values.length is accepted, including slots at or past
		// size().
		values[index] = value;
	}
	
	
	@Override
	public int get(int index) {
		return values[index];
	}
	
	
}
