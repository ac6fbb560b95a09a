package xyz.ralvalin.utils.aggregators;

import java.util.Comparator;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.utils.performance.ArrayObjects;

/**
 * Sums vectors in a fixed order (by y, then x), so the floating-point result does not depend on
 * the order in which they were added.
 */
public class AggregatorSumVectorSort implements Aggregator<Vector, Vector> {

	private static final int DEFAULT_INITIAL_CAPACITY = 8;

	private final ArrayObjects<Vector> vectors;

	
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
	public synchronized void add(Vector e) {
		vectors.add(e);
	}


	public static final Comparator<Vector> vectorComparator = new Comparator<Vector>() {
		@Override
		public int compare(Vector o1, Vector o2) {
			// Orders by y first; x only breaks ties.
			int c = Double.compare(o1.y(), o2.y());
			return (c == 0) ? Double.compare(o1.x(), o2.x()) : c;
		}
	};

	@Override
	public Vector result() {
		var sum = Vector.ZERO;
		// Sorting first makes the rounding of the sum repeatable for the same set of vectors; an
		// empty aggregator returns Vector.ZERO.
		vectors.sort(vectorComparator);
		for (Vector vector : vectors) {
			sum = sum.add(vector);
		}
		return sum;
	}

}
