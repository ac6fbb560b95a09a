/*
 * A segment from p to q = p + d whose parameter range is the unit interval. cr builds it from c −
 * r to c + r, and the bounding box is the box on p and d normalised through positive().
 */
package xyz.ralvalin.geometry;

/**
 * A line segment described by two points p and q.
 */
public final class LineSegment extends LineBase {
	
	
	private LineSegment(Vector p, Vector d) {
		super(p, d);
	}
	
	public static LineSegment pd(Vector p, Vector d) {
		return new LineSegment(p, d);
	}

	public static LineSegment pq(Vector p, Vector q) {
		return pd(p, q.sub(p));
	}
	
	
	public static LineSegment cr(Vector c, Vector r) {
		return pd(c.sub(r), r.mul(2));
	}
	

	public Box boundingBox() {
		return Box.pd(p(), d()).positive();
	}
	

	public LineSegment inverted() {
		return pq(q(), p());
	}
	

	@Override
	public Interval interval() {
		return Interval.UNIT;
	}
	
}
