/*
 * Compares the fast angle estimate, in turns, against exact values on the axes and the diagonal,
 * at sampled polar angles and in the third quadrant.
 */
package xyz.ralvalin.utils.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.utils.Numeric;

class ApproximateNumericTest {

	@Test
	void approximateAngleInTurns() {
		assertEquals(0.0, ApproximateNumeric.angle(Vector.xy(3, 0)));
		assertEquals(0.125, ApproximateNumeric.angle(Vector.xy(1, 1)), 1e-12);
		assertEquals(0.25, ApproximateNumeric.angle(Vector.xy(0, 2)));
		assertEquals(0.5, ApproximateNumeric.angle(Vector.xy(-1, 0)));
		// Samples 0.01, 0.08, ... below one turn at radius 2, allowing an error of 0.002 turns.
		for (double a = 0.01; a < 1; a += 0.07) {
			assertEquals(a, ApproximateNumeric.angle(Vector.polar(2, a)), 2e-3, "angle " + a);
		}
		assertEquals(Numeric.atan2T(-2, -1), ApproximateNumeric.angle(Vector.xy(-1, -2)), 2e-3);
	}
}
