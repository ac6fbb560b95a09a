package xyz.ralvalin.utils.performance;

import xyz.ralvalin.geometry.Vector;

public class ApproximateNumeric {

	private static final double COEF_0 =  6.279089507305094;
	private static final double COEF_1 =  2.257047597939992;
	private static final double COEF_2 = -0.5361371052450861;

	/**
	 * Returns the apparent angle of the given vector, normalized to the range [0, 1).
	 * Thus 0 is returned for any vector along the positive direction of the x-axis.
	 * 
	 * Could be useful for comparing angles of vectors via their arctan()'s.
	 * 
	 * Ratio 0.25 is returned for any vector along the positive direction of the y-axis.
	 * 
	 * @param v non-{@link Vector#ZERO} vector.
	 */
	public static double angle(Vector v) {
		double x = v.x();
		double y = v.y();
		// x == 0 gives an infinite z. Then q is 0, atan is 0 and it becomes 0.25, so vertical
		// vectors still work. A zero vector gives NaN.
		double z = y / x;
		double r = Math.abs(z);
		// Folds the ratio into [0, 1], the only range the approximation handles.
		double q = (r < 1) ? r : (1/r);
		// Example: v = (1, 1) gives q = 1, and the denominator is −0.536 + 2.257 + 6.279 = 8, so
		// the result is 0.125, an eighth of a turn.
		double atan = 1.0 / ((COEF_2 * q + COEF_1) * q + COEF_0/q);
		// Uses the symmetry that the angle for r is a quarter turn minus the angle for 1/r.
		if (r > 1) {
			atan = 0.25 - atan;
		}
		// Mirrors into the left half-plane.
		if (x < 0) {
			atan = 0.5 - atan;
		}
		// Mirrors into the lower half-plane.
		if (y < 0) {
			atan = 1.0 - atan;
		}
		return atan;
	}

}
