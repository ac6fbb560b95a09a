/*
 * Yields p, p+1, p+2, … while the value stays below p + d; for p=0.5 and d=3 it gives 0.5, 1.5 and
 * 2.5, and for d ≤ 0 it yields nothing.
 */
package xyz.ralvalin.geometry;

import java.util.Iterator;

public class IntervalIterator implements Iterator<Double> {


	private final double q;
	private double next;


	public IntervalIterator(double p, double d) {
		this.q = p + d;
		next = p;
	}
	

	public IntervalIterator(double d) {
		this(0, d);
	}
	

	public IntervalIterator(Interval e) {
		this(e.p(), e.d());
	}
	

	@Override
	public boolean hasNext() {
		return next < q;
	}


	@Override
	public Double next() {
		double next = this.next;
		this.next = next + 1;
		return next;
	}
}
