package xyz.ralvalin.geometry;

/**
 * A line described by a point and a direction.
 */
public final class Line extends LineBase {
	
	
	private Line(Vector p, Vector d) {
		super(p, d);
	}
	
	public static Line pd(Vector p, Vector d) {
		return new Line(p, d);
	}
	
	public static Line pq(Vector p, Vector q) {
		return pd(p, q.sub(p));
	}


	public static Line cr(Vector c, Vector r) {
		return pd(c.sub(r), r.mul(2));
	}
	
	
	
	public Box boundingBox() {
		return Box.FULL;
	}
	
	
	/**
	 * Returns the same line with its base point moved to {@code point(tp)}.
	 */
	public Line rebaseP(double tp) {
		// The direction is kept, so the old parameter t becomes t - tp.
		return pd(point(tp), d());
	}


	/**
	 * Returns the same line with its direction scaled by {@code td}.
	 */
	public Line rebaseD(double td) {
		return pd(p(), d().mul(td));
	}


	/**
	 * Returns the line going from {@code point(i.p())} to {@code point(i.q())}.
	 */
	public Line rebase(Interval i) {
		// Example: i = (1, 3) gives a line starting at point(1) with direction 2·d().
		return pq(point(i.p()), point(i.q()));
	}


	public Line inverted() {
		return pq(q(), p());
	}
	

	@Override
	public Interval interval() {
		// Every parameter lies on the line, unlike a segment's UNIT range.
		return Interval.FULL;
	}
	



}
