package xyz.ralvalin.geometry;

import static java.lang.Math.copySign;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * An interval of the real line described by two points p and q.
 */
public class Interval_old_CyclicOrderReals {
	
	public static final Interval_old_CyclicOrderReals ZERO  = pd(0, 0);
	/**
	 * d = -0.0 is told apart from ZERO's +0.0 only by Double.compare. Being non-positive, its
	 * contains test is a >= 0 || a < 0, which holds for every a.
	 */
	public static final Interval_old_CyclicOrderReals FULL  = pd(0, -0.0);
	public static final Interval_old_CyclicOrderReals UNIT  = pd(0, 1);
	
	
	private final double p;
	private final double d;
	
	
	private Interval_old_CyclicOrderReals(double p, double d) {
		this.p = p;
		this.d = d;
	}
	
	
	public static Interval_old_CyclicOrderReals pd(double p, double d) {
		return new Interval_old_CyclicOrderReals(p, d);
	}
	
	public static Interval_old_CyclicOrderReals pq(double p, double q) {
		return new Interval_old_CyclicOrderReals(p, q - p);
	}
	
	
	public static Interval_old_CyclicOrderReals centered(double c, double r) {
		return Interval_old_CyclicOrderReals.pq(c - r, c + r);
	}
	
	
	public static Interval_old_CyclicOrderReals centered(double r) {
		return centered(0, r);
	}
	
	

	
	/**
	 * @return The 'left' end of the interval. It may be smaller or greater than {@code q()}.
	 */
	public double p() {
		return p;
	}
	
	
	
	public double d() {
		return d;
	}
	
	
	
	/**
	 * @return The 'right' end of the interval. It may be smaller or greater than {@code p()}.
	 */
	public double q() {
		return p + d;
	}
	
	
	
	public boolean isEmpty() {
		// Double.compare separates 0.0 from -0.0, so FULL is neither empty nor positive.
		return Double.compare(d(), 0) == 0;
	}
	

	public boolean isFull() {
		return Double.compare(d(), -0.0) == 0;
	}
	

	public boolean isPositive() {
		return Double.compare(d(), 0) >= 0;
	}

	
	public double c() {
		return (p() + q()) / 2;
	}


	public double cIn() {
		return isPositive() ? c() : Double.NEGATIVE_INFINITY;
	}


	public double cOut() {
		return isPositive() ? Double.NEGATIVE_INFINITY : c();
	}


	public double r() {
		return d() / 2;
	}
	
	
	public double length() {
		return d();
	}
	
	
	public Interval_old_CyclicOrderReals complement() {
		// Swaps the ends and negates d. The complement of ZERO (d = 0.0) is therefore FULL (d =
		// -0.0).
		return new Interval_old_CyclicOrderReals(p + d, -d);
	}
	
	
	public Interval_old_CyclicOrderReals positive() {
		return isPositive() ? this : complement();
	}
	
	
	public Interval_old_CyclicOrderReals translate(double t) {
		return new Interval_old_CyclicOrderReals(p() + t, d());
	}
	

	/** Extends this interval from either side by o. Thus, the length of the extended interval is {@code d() + 2 * o}. */
	public Interval_old_CyclicOrderReals extend(double o) {
		return new Interval_old_CyclicOrderReals(p() - o, d() + 2 * o);
	}
	
	

	
	/**
	 * Uniformly scales this interval by the given ratio, from the origin. For example, the center (if non-empty),
	 * is scaled by the same factor.
	 * 
	 * @param f factor
	 * @return New interval, scaled by ratio <code>f</code>
	 */
	public Interval_old_CyclicOrderReals scaleFromOrigin(double f) {
		return new Interval_old_CyclicOrderReals(p() * f, d() * f);
	}
	
	
	
	/**
	 * Uniformly scales this interval by a given ratio. The center point ({@code p + d / 2}) stays in place.
	 * The empty interval stays unchanged.
	 * 
	 * @param f factor
	 * @return New interval, scaled by ratio <code>f</code>
	 */
	public Interval_old_CyclicOrderReals scaleFromCenter(double f) {
		return extend(d() * (f - 1) / 2);
	}


	public double clamp(double a) {
		if (isPositive()) {
			return max(p(), min(a, q()));
		}
		else {
			// A reversed interval covers everything outside [q, p). A value in that gap is moved
			// to the nearer end, with the split at c().
			if (a >= p() || a < q()) {
				return a;
			}
			return a >= c() ? p() : q();
		}
	}
	
	
	public boolean contains(double a) {
		// With negative d the interval wraps past infinity: a >= p or a < q.
		return isPositive() ? (a >= p() && a < q()) : (a >= p() || a < q());
	}
	
	
	/**
	 * 
	 * @return true if this interval contains the given interval.
	 */
	public boolean contains(Interval_old_CyclicOrderReals o) {
		if (this.isPositive()) {
			if (o.isPositive()) {
				return p() <= o.p() && o.q() <= q();
			}
			else {
				return false;
			}
		}
		else {
			if (o.isPositive()) {
				return p() <= o.p() || o.q() <= q();
			}
			else {
				return p() <= o.p() && o.q() <= q();
			}
		}
	}
	
	
	public boolean intersects(Interval_old_CyclicOrderReals o) {
		return contains(o.p()) || o.contains(p());
	}
	
	
	/**
	 * @return The intersection of this interval with o. Null if the intersection is empty.
	 */
	public Interval_old_CyclicOrderReals intersection(Interval_old_CyclicOrderReals o) {
		if (isPositive()) {
			if (o.isPositive()) {
				double pM = max(p(), o.p());
				double qM = min(q(), o.q());
				if (pM < qM) {
					return pq(pM, qM);
				}
			}
			else {
				if (o.p() < q()) {
					return pq(max(p, o.p), q());
				}
				else if (p() < o.q()) {
					return pq(p, min(q(), o.q()));
				}
			}
		}
		else {
			if (o.isPositive()) {
				if (p() < o.q()) {
					return pq(max(p, o.p), o.q());
				}
				else if (o.p() < q()) {
					return pq(o.p, min(q(), o.q()));
				}
			}
			else {
				// Two reversed intervals always share points near both infinities, so this branch
				// never returns null.
				double pM = max(p(), o.p());
				double qM = min(q(), o.q());
				if (pM >= qM) {
					return pq(pM, qM);
				}
				return FULL;
			}
		}
		return null;
	}
	
	
	
	/**
	 * @return The union of this interval with o. Null if both intervals are empty.
	 */
	public Interval_old_CyclicOrderReals union(Interval_old_CyclicOrderReals o) {
		// Returns null only when both intervals are empty.
		if (isEmpty()) {
			return o.isEmpty() ? null : o;
		}
		else if (o.isEmpty()) {
			return this;
		}
		else {
			return pq(min(p, o.p), max(q(), o.q()));
		}
	 
	}
	
	
	
	
	/**
	 * Assuming a w-subdivision of the set of real numbers, returns the start and count of the cells intersecting this interval, 
	 * represented by an interval of width <code>1</code>.
	 * @param w width of a cell
	 * @return The cells intersecting this set, represented by an interval with p() being the start and d() being the count of cells.
	 */
	public Interval_old_CyclicOrderReals subdivisionIntersection(double w) {
		// copySign adds one cell in the direction of d. Example: p = 0.5, d = 2, w = 1 gives pd(0,
		// 3), meaning cells 0, 1 and 2.
		return pd(
				floor(p() / w), 
				floor((q() / w) - floor(p / w) + copySign(1, d))
		);
	}
	
	
	public double interpolate(double t) {
		return (1 - t) * p() + t * q();
	}

	public double interpolateExponential(double t) {
		return Math.pow(p(), 1 - t) * Math.pow(q(), t);
	}


	@Override
	public String toString() {
		return String.format("(%6.2f, %6.2f)", p(), q());
	}


	@Override
	public int hashCode() {
		return Double.hashCode(p) ^ (72823 * Double.hashCode(d));
	}


	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Interval_old_CyclicOrderReals)) {
			return false;
		}
		Interval_old_CyclicOrderReals o = (Interval_old_CyclicOrderReals) obj;
		return Double.compare(p, o.p) == 0 && Double.compare(d, o.d) == 0;
	}

	
	
	

	

	
	

}
