/*
 * Sums vectors by storing each added vector and adding them up only when result is called, after
 * sorting them by y and then by x. Sorting fixes the order of the floating-point additions, so the
 * same set of vectors gives the same sum whatever order add was called in.
 */
package xyz.ralvalin.utils.aggregators;

import java.util.Comparator;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.utils.performance.ArrayObjects;

public class AggregatorSumVectorSort implements Aggregator<Vector, Vector> {

	private static final int DEFAULT_INITIAL_CAPACITY = 8;
	
	private ArrayObjects<Vector> vectors;

	
	public AggregatorSumVectorSort(int initialCapacity) {
		vectors = new ArrayObjects<>(initialCapacity);
	}	
	
	
	public AggregatorSumVectorSort() {
		this(DEFAULT_INITIAL_CAPACITY);
	}
	
	
	@Override
	public void reset() {
		vectors.clear();
	}

	
	@Override
	synchronized public void add(Vector e) {
		vectors.add(e);
	}
	
	
	public static final Comparator<Vector> vectorComparator = new Comparator<Vector>() {
		@Override
		public int compare(Vector o1, Vector o2) {
			// Double.compare gives a total order, including NaN and signed zeros, which the sort
			// relies on.
			int c = Double.compare(o1.y(), o2.y());
			return (c == 0) ? Double.compare(o1.x(), o2.x()) : c;
		}
	};
	

	@Override
	public Vector result() {
		Vector sum = Vector.ZERO;
		vectors.sort(vectorComparator);
		for (Vector vector : vectors) {
			sum = sum.add(vector);
		}
		return sum;
	}

}
