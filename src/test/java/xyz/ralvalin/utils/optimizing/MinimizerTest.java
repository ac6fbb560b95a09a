/*
 * Minimizes the paraboloid (x-3)^2 + (y+1)^2 starting from (0,0) and expects the result near its
 * lowest point (3,-1), within 0.01.
 */
package xyz.ralvalin.utils.optimizing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Vec;

class MinimizerTest {

	@Test
	void findsTheMinimumOfAParaboloid() {
		Vec best = new Minimizer().minimize(
				v -> Math.pow(v.x(0) - 3, 2) + Math.pow(v.x(1) + 1, 2),
				Vec.of(0, 0),
				Vec.of(5, 5));
		assertEquals(3, best.x(0), 1e-2);
		assertEquals(-1, best.x(1), 1e-2);
	}
}
