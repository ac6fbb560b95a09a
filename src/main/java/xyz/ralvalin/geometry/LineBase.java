/*
 * Holds the immutable base point p and direction d shared by lines, segments and half-planes.
 * Points are p + t·d, and each subclass states its allowed range of t through interval(). The
 * conversion methods rebuild the same p and d as another figure type.
 */
package xyz.ralvalin.geometry;

/**
 * A point and a vector.
 */
abstract class LineBase{


	private final Vector p;
	private final Vector d;
	
	
	LineBase(Vector p, Vector d) {
		this.p = p;
		this.d = d;
	}
	
	
	public Vector p() {
		return p;
	}

	public Vector d() {
		return d;
	}
	

	@Override
	public int hashCode() {
		return p.hashCode() ^ (76831 * d.hashCode());
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Comparing classes keeps a Line and a LineSegment with equal p and d unequal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		LineBase o = (LineBase) obj;
		return p.equals(o.p) && d.equals(o.d);
	}
	


	public abstract Interval interval();

	
	public Vector q() {
		return p().add(d());
	}
	
	
	
	public Vector c() {
		return p().add(d().div(2));
	}
	

	
	public Vector r() {
		return d().div(2);
	}
	

	
	/**
	 * t = 0 gives p() and t = 1 gives q().
	 */
	public Vector point(double t) {
		return p().add(d().mul(t));
	}
	

	/**
	 * Returns the segment of this line corresponding to the interval i.
	 */
	public LineSegment segment(Interval i) {
		return LineSegment.pq(
				point(i.p()),
				point(i.q())
		);
	}
	
	
	public Line line() {
		return Line.pd(p(), d());
	}

	
	public Ray ray() {
		return Ray.pd(p(), d());
	}
	

	public LineSegment lineSegment() {
		return LineSegment.pd(p(), d());
	}


	public HalfPlane halfPlane() {
		return HalfPlane.pd(p(), d());
	}


	@Override
	public String toString() {
		return "(" + p().toString() + ", " + d().toString() + ")";
	}
	

	
	
}
