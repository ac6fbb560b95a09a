package xyz.ralvalin.geometry;

/**
 * A region of the plane.
 */
public interface Figure {

	Box boundingBox();

	/**
	 * True when p lies in the region; each implementation decides how boundary points count.
	 */
	boolean contains(Vector p);
}
