package xyz.ralvalin.geometry;

/**
 * The part of the plane to the left of the line obtained by extending the segment (p(), q()).
 */
public class HalfPlane extends LineBase implements Figure {
	
	
	private HalfPlane(Vector p, Vector d) {
		super(p, d);
	}
	
	public static HalfPlane pd(Vector p, Vector d) {
		return new HalfPlane(p, d);
	}
	
	public static HalfPlane pq(Vector p, Vector q) {
		return pd(p, q.sub(p));
	}
	
	
	public static HalfPlane cr(Vector c, Vector r) {
		return pd(c.sub(r), r.mul(2));
	}
	
	
	@Override
	public Box boundingBox() {
		return Box.FULL;
	}
	
	
	/**
	 * Same boundary line with the direction reversed, so it selects the other side; boundary
	 * points belong to both.
	 */
	public HalfPlane inverted() {
		return HalfPlane.pq(q(), p());
	}
	
	@Override
	public Interval interval() {
		return Interval.FULL;
	}
	

	@Override
	public boolean contains(Vector p) {
		// cross >= 0 counts points on the boundary as inside.
		return d().cross(p().to(p)) >= 0;
	}
	
	
}
