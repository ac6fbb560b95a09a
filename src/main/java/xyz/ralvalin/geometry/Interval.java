package xyz.ralvalin.geometry;

import java.util.Iterator;

import xyz.ralvalin.utils.Numeric;

import static java.lang.Math.ceil;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * An interval of the real line described by two points p and q, where p does not have to be
 * smaller than q.
 * The c and r are not stored but derived from p and q.
 */
public final class Interval implements Iterable<Double> {
	
	public static final Interval ZERO = Interval.pq(0, 0);
	public static final Interval UNIT = Interval.pq(0, 1);
	public static final Interval FULL = Interval.pq(
			Double.NEGATIVE_INFINITY,
			Double.POSITIVE_INFINITY
	);
	public static final Interval POSITIVE = Interval.pq(0, Double.POSITIVE_INFINITY);
	public static final Interval NEGATIVE = Interval.pq(Double.NEGATIVE_INFINITY, 0);
	
	
	private final double p;
	private final double q;
	
	
	private Interval(double p, double q) {
		this.p = p;
		this.q = q;
	}
	
	
	public static Interval pq(double p, double q) {
		return new Interval(p, q);
	}
	
	public static Interval pd(double p, double d) {
		return Interval.pq(p, p + d);
	}
	
	
	public static Interval cr(double c, double r) {
		return Interval.pq(c - r, c + r);
	}
	
	
	public static Interval cr(double r) {
		return cr(0, r);
	}
	
	
	/**
	 * @return The 'left' end of the interval. It may be smaller or greater than {@code q()}.
	 */
	public double p() {
		return p;
	}
	
	/**
	 * @return The difference {@code q() - p()}. It may be negative.
	 */
	public double d() {
		return q() - p();
	}
	
	
	/**
	 * @return The 'right' end of the interval. It may be smaller or greater than {@code p()}.
	 */
	public double q() {
		return q;
	}
	
	
	/**
	 * @return The predecessor of {@code q()} in the {@code double} floating point numerical format.
	 */
	public double qFP() {
		// Steps toward p, so for a descending interval this is the next larger double. For p == q
		// it returns q unchanged.
		return Math.nextAfter(q(), p());
	}
	
	
	public boolean isEmpty() {
		return p() == q();
	}
	
	
	public boolean isFull() {
		return p() == Double.NEGATIVE_INFINITY && q() == Double.POSITIVE_INFINITY;
	}
	
	
	/**
	 * An interval is considered positive if it is empty or if {@code p() < q()}.
	 */
	public boolean isPositive() {
		// An empty interval counts as positive, so orientedAs treats it like an ascending one.
		return p() <= q();
	}
	
	
	public double sign() {
		if (p() < q()) {
			return 1;
		}
		if (q() < p()) {
			return -1;
		}
		return 0;
	}
	
	
	public double c() {
		return (p() + q()) / 2;
	}
	
	
	public double r() {
		return d() / 2;
	}
	
	
	public double length() {
		return d();
	}
	
	
	public Interval reversed() {
		return pq(q(), p());
	}
	
	
	public Interval positive() {
		return isPositive() ? this : reversed();
	}
	
	/**
	 * If this interval does not have the same orientation as {@code o}, returns the reversed version
	 * of this interval. Returns this interval otherwise.
	 */
	public Interval orientedAs(Interval o) {
		if (this.isPositive() == o.isPositive()) {
			return this;
		}
		else {
			return reversed();
		}
	}
	
	
	/**
	 * If this interval does not have the same orientation as the initial one, returns the reversed version
	 * of this interval. Returns this interval otherwise.
	 */
	public Interval orientedAccordingTo(Interval o) {
		// Unlike orientedAs, this reverses whenever o is descending, whatever this interval's
		// orientation.
		if (o.isPositive()) {
			return this;
		}
		else {
			return reversed();
		}
	}
	
	
	public Interval translate(double t) {
		return pq(p() + t, q() + t);
	}
	
	
	/**
	 * Extends this interval from either side by o. Thus, the length of the extended interval is
	 * {@code d() + 2 * o}.
	 */
	public Interval extend(double o) {
		return pq(p() - o, q() + o);
	}
	
	
	/**
	 * Uniformly scales this interval by the given ratio, from the origin. For example, the center (if non-empty),
	 * is scaled by the same factor.
	 *
	 * @param f factor
	 * @return New interval, scaled by ratio <code>f</code>
	 */
	public Interval scaleFromOrigin(double f) {
		return pq(p() * f, q() * f);
	}
	
	
	/**
	 * Uniformly scales this interval by a given ratio. The center point ({@code p + d / 2}) stays in place.
	 * The empty interval stays unchanged.
	 *
	 * @param f factor
	 * @return New interval, scaled by ratio <code>f</code>
	 */
	public Interval scaleFromCenter(double f) {
		// Example: (0, 4) with f = 2 extends by 2 to give (-2, 6). For an empty interval d = 0, so
		// it stays unchanged.
		return extend(d() * (f - 1) / 2);
	}
	
	
	/**
	 * Clamps the given value to the closed interval ({@code min(p(), q()), max(p(), q())}).
	 */
	public double clamp(double o) {
		if (isPositive()) {
			return max(p(), min(o, q()));
		}
		else {
			return max(q(), min(o, p()));
		}
	}


	/**
	 * Clamps the given value to the closed interval ({@code p(), qFP()}), where {@code qFP()} is the {@code double}
	 * predecessor of {@code q} in the floating-point number format.
	 */
	public double clampFP(double o) {
		if (isPositive()) {
			return max(p(), min(o, qFP()));
		}
		else {
			return max(qFP(), min(o, p()));
		}
	}
	
	/**
	 * Both endpoints are clamped into o, so the result lies within o; subtract relies on this to
	 * cut o down to this interval.
	 */
	public Interval clamp(Interval o) {
		return pq(o.clamp(p()), o.clamp(q()));
	}
	
	
	/**
	 * @return The smallest interval containing this interval and the point o.
	 */
	public Interval span(double o) {
		// For a descending interval p stays the maximum and q the minimum, keeping the
		// orientation.
		if (isPositive()) {
			return pq(min(p(), o), max(q(), o));
		}
		else {
			return pq(max(p(), o), min(q(), o));
		}
	}
	
	
	/**
	 * @return The smallest interval containing this interval and the interval o.
	 */
	public Interval span(Interval o) {
		return span(o.p()).span(o.q());
	}
	
	
	/**
	 * Returns this interval with the parts present in {@code o} subtracted.
	 * Only a single interval is returned. If o is empty or does not intersect with this interval,
	 * then the whole interval is returned. Additionally, if o contains this interval, an empty interval is returned.
	 *
	 * @throws IllegalArgumentException if {@code o} is properly contained in this interval.
	 */
	public Interval subtract(Interval o) {
		// After cutting o to the part inside this interval, it must touch p() or q(). With this =
		// (0, 10): o = (-5, 3) gives (3, 10), o = (0, 10) or wider gives the empty (10, 10), and o
		// = (2, 5) throws.
		o = o.orientedAs(this).clamp(this);
		if (o.isEmpty()) {
			return this;
		}
		if (p() == o.p()) {
			return pq(o.q(), q());
		}
		if (q() == o.q()) {
			return pq(p(), o.p());
		}
		
		throw new IllegalArgumentException(
				"Cannot subtract if the given interval is properly contained in this interval."
		);
	}
	
	
	/**
	 * Returns the interval that contains exactly the remaining points, not contained in this interval.
	 * Only defined if at least one of p and q is infinite.
	 */
	public Interval complement() {


		// p is checked before q, so FULL yields (+inf, -inf).
		if (p() == Double.NEGATIVE_INFINITY) {
			return pq(q(), Double.POSITIVE_INFINITY);
		}
		if (p() == Double.POSITIVE_INFINITY) {
			return pq(q(), Double.NEGATIVE_INFINITY);
		}
		if (q() == Double.NEGATIVE_INFINITY) {
			return pq(Double.POSITIVE_INFINITY, p());
		}
		if (q() == Double.POSITIVE_INFINITY) {
			return pq(Double.NEGATIVE_INFINITY, p());
		}
		throw new IllegalStateException("No complement for an interval with both endpoints being finite");
	}
	
	
	public boolean contains(double o) {
		if (isPositive()) {
			// Half-open in both orientations: p is included and q excluded.
			return p() <= o && o < q();
		}
		else {
			return q() < o && o <= p();
		}
	}
	
	
	/**
	 * Returns true if this interval contains the given interval.
	 */
	public boolean contains(Interval o) {
		if (this.isPositive()) {
			if (o.isPositive()) {
				return p() <= o.p() && o.q() <= q();
			}
			else {
				return p() <= o.q() && o.p() < q();
			}
		}
		else {
			if (o.isPositive()) {
				return q() < o.p() && o.q() <= p();
			}
			else {
				return q() <= o.q() && o.p() <= p();
			}
		}
	}
	
	
	public boolean intersects(Interval o) {
		if (isPositive()) {
			if (o.isPositive()) {
				return contains(o.p()) || o.contains(p());
			}
			else {
				return contains(o.q()) || o.contains(p());
			}
		}
		else {
			if (o.isPositive()) {
				return contains(o.p()) || o.contains(q());
			}
			else {
				return contains(o.p()) || o.contains(p());
			}
		}
	}
	
	
	/**
	 * Interpreting this interval as a 1D grid with cells split on the borders implied by {@code p(), d()} and this interval,
	 * returns the {@code i}-th cell.
	 */
	public Interval gridCell(double i) {
		// Example: (2, 5) with i = 2 gives (8, 11).
		return translate(d() * i);
	}
	
	
	/**
	 * Interpreting this interval as a 1D grid like in the description of {@code gridCell}, returns the point of this
	 * cell corresponding to the given point.
	 */
	public double gridMod(double o) {
		return p() + Numeric.mod(o - p(), d());
	}
	
	
	/**
	 * Interpreting this interval as a 1D grid like in the description of {@code gridCell}, returns the index of the cell
	 * containing the given point. The index of this is 0.
	 */
	public double gridIndex(double o) {
		// d == 0 divides by zero.
		return floor((o - p()) / d());
	}
	
	
	/**
	 * Interpreting this interval as a 1D grid like in the description of {@code gridCell}, returns the indices of the cells
	 * intersecting with the given interval.
	 */
	public Interval gridIndices(Interval o) {
		// Example: this = (0, 2) and o = (1, 5) give (0, 3), meaning cells 0, 1 and 2.
		return Interval.pq(
				floor((o.p() - this.p()) / this.d()),
				ceil( (o.q() - this.p()) / this.d())
		);
	}
	
	
	
	public double interpolate(double t) {
		return (1 - t) * p() + t * q();
	}
	
	public double interpolateExponential(double t) {
		// Geometric interpolation: (1, 100) at t = 0.5 gives 10. With non-integer t, a negative
		// endpoint gives NaN.
		return Math.pow(p(), 1 - t) * Math.pow(q(), t);
	}

	
	@Override
	public Iterator<Double> iterator() {
		return new IntervalIterator(this);
	}
	
	
	@Override
	public String toString() {
		return String.format("(%6.2f, %6.2f)", p(), q());
	}


	@Override
	public int hashCode() {
		return Double.hashCode(p) ^ (72823 * Double.hashCode(q));
	}


	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Interval)) {
			return false;
		}
		Interval o = (Interval) obj;
		return p == o.p && q == o.q;
	}

	
}
