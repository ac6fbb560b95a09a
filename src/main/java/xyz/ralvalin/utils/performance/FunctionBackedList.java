/*
 * Fixed-size read-only list whose elements are computed by calling f with the index on each get,
 * so nothing is stored. get passes any index to f unchecked, and the inherited AbstractList
 * methods reject add and set.
 */
package xyz.ralvalin.utils.performance;

import java.util.AbstractList;
import java.util.function.IntFunction;

public class FunctionBackedList<E> extends AbstractList<E> {

	private final int size;
	private final IntFunction<E> f;

	public FunctionBackedList(int size, IntFunction<E> f) {
		this.size = size;
		this.f = f;
	}
	
	
	@Override
	public int size() {
		return size;
	}

	
	@Override
	public E get(int index) {
		return f.apply(index);
	}

}
