package xyz.ralvalin.geometry;

import xyz.ralvalin.utils.Numeric;

/**
 * An immutable vector of the plane.
 */
public record Vector(double x, double y) {

	public static final Vector ZERO = xy(0, 0);

	public Vector {
		// Adding +0.0 turns -0.0 into 0.0, so equal vectors are also equal records.
		x += 0.0;
		y += 0.0;
	}

	public static Vector xy(double x, double y) {
		return new Vector(x, y);
	}

	/**
	 * The angle is in turns, as in {@link Numeric#cosT}: 0.25 points along +y.
	 */
	public static Vector polar(double r, double angle) {
		// Example: polar(2, 0.5) points along -x with length 2.
		return xy(r * Numeric.cosT(angle), r * Numeric.sinT(angle));
	}

	public int xInt() {
		// The cast truncates toward zero, so -1.5 gives -1, not -2; NaN gives 0.
		return (int) x;
	}

	public int yInt() {
		return (int) y;
	}

	public Vector add(Vector o) {
		return xy(x + o.x, y + o.y);
	}

	public Vector sub(Vector o) {
		return xy(x - o.x, y - o.y);
	}

	public Vector mul(double k) {
		return xy(x * k, y * k);
	}

	public Vector div(double k) {
		// Dividing by 0 gives infinite or NaN coordinates rather than an exception.
		return xy(x / k, y / k);
	}

	/**
	 * Per coordinate.
	 */
	public Vector mul(Vector o) {
		return xy(x * o.x, y * o.y);
	}

	/**
	 * Per coordinate.
	 */
	public Vector div(Vector o) {
		return xy(x / o.x, y / o.y);
	}

	public double dot(Vector o) {
		return x * o.x + y * o.y;
	}

	public double cross(Vector o) {
		// Positive when o lies counter-clockwise from this: (1, 0) × (0, 1) = 1.
		return x * o.y - y * o.x;
	}

	public double lengthSquared() {
		return dot(this);
	}

	public double length() {
		return Math.sqrt(lengthSquared());
	}

	public double distanceTo(Vector o) {
		return to(o).length();
	}

	/**
	 * The vector from this point to o.
	 */
	public Vector to(Vector o) {
		// Mind the order: a.to(b) is b - a.
		return o.sub(this);
	}

	/**
	 * Turned a quarter turn, from +x toward +y.
	 */
	public Vector perp() {
		// Example: (1, 0) gives (0, 1).
		return xy(-y, x);
	}

	/**
	 * a·this + b·this.perp(): the coordinates (a, b) in the base made of this and its perp.
	 */
	public Vector asBase(double a, double b) {
		// Example: this = (2, 0) with a = 1 and b = 1 gives (2, 2).
		return mul(a).add(perp().mul(b));
	}

	public Vector floor() {
		// Rounds toward negative infinity, unlike xInt, which truncates.
		return xy(Math.floor(x), Math.floor(y));
	}

	public Vector ceil() {
		return xy(Math.ceil(x), Math.ceil(y));
	}

	public boolean allZero() {
		return x == 0 && y == 0;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
