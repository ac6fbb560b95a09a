package xyz.ralvalin.geometry;

import com.google.common.collect.Streams;

import java.util.Iterator;
import java.util.List;

/**
 * An axis-aligned box, the product of two intervals.
 * Iterating visits the integer points from {@code p()} inclusive to {@code q()} exclusive, row by row.
 */
public record Box(Interval x, Interval y) implements Iterable<Vector> {

	/**
	 * Iterating UNIT visits only (0, 0), since q is exclusive.
	 */
	public static final Box UNIT = pq(Vector.ZERO, Vector.xy(1, 1));
	public static final Box FULL = new Box(Interval.FULL, Interval.FULL);

	public static Box pq(Vector p, Vector q) {
		return new Box(Interval.pq(p.x(), q.x()), Interval.pq(p.y(), q.y()));
	}

	public static Box pd(Vector p, Vector d) {
		return pq(p, p.add(d));
	}

	/**
	 * The smallest box holding the points.
	 */
	public static Box bounding(List<Vector> points) {
		// An empty list throws here, as there is no first point.
		Vector p = points.get(0);
		Vector q = p;
		for (Vector v : points) {
			// Example: points (1, 5) and (3, 2) give p = (1, 2) and q = (3, 5).
			p = Vector.xy(Math.min(p.x(), v.x()), Math.min(p.y(), v.y()));
			q = Vector.xy(Math.max(q.x(), v.x()), Math.max(q.y(), v.y()));
		}
		return pq(p, q);
	}

	public Vector p() {
		return Vector.xy(x.p(), y.p());
	}

	public Vector q() {
		return Vector.xy(x.q(), y.q());
	}

	/**
	 * Each descending axis is reversed on its own, so p() becomes the lower-left corner.
	 */
	public Box positive() {
		return new Box(x.positive(), y.positive());
	}

	/**
	 * Half-open, as {@link Interval#contains(double)}.
	 */
	public boolean contains(Vector v) {
		return x.contains(v.x()) && y.contains(v.y());
	}

	/**
	 * Signed: a box with exactly one descending axis has a negative area.
	 */
	public double area() {
		return x.length() * y.length();
	}

	public Box translate(Vector t) {
		return new Box(x.translate(t.x()), y.translate(t.y()));
	}

	/**
	 * Counter-clockwise from {@code p()} for a positive box.
	 */
	public List<Vector> corners() {
		return List.of(p(), Vector.xy(x.q(), y.p()), q(), Vector.xy(x.p(), y.q()));
	}

	/**
	 * Side i runs from corner i to corner i + 1, so each side's half-plane holds a positive box.
	 */
	public LineSegment side(int i) {
		List<Vector> corners = corners();
		// The modulo wraps side 3 back to corner 0; i outside 0 to 3 throws.
		return LineSegment.pq(corners.get(i), corners.get((i + 1) % 4));
	}

	@Override
	public Iterator<Vector> iterator() {
		// y is the outer loop, so all x of one row come before the next row.
		return Streams.stream(y).flatMap(j -> Streams.stream(x).map(i -> Vector.xy(i, j))).iterator();
	}
}
