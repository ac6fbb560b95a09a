package xyz.ralvalin.geometry;

/**
 * A circle with centre c and radius r.
 */
public record Circle(Vector c, double r) {

	/**
	 * Takes the centre first, then the radius.
	 */
	public static Circle cr(Vector c, double r) {
		return new Circle(c, r);
	}
}
