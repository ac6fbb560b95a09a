package xyz.ralvalin.geometry;

/**
 * A ray from p along d: the points {@code point(t)} for t ≥ 0.
 */
public final class Ray extends LineBase {

	private Ray(Vector p, Vector d) {
		super(p, d);
	}

	public static Ray pd(Vector p, Vector d) {
		return new Ray(p, d);
	}

	@Override
	public Interval interval() {
		// t ranges over [0, +inf), so the start p lies on the ray.
		return Interval.POSITIVE;
	}
}
