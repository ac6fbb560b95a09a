/*
 * Checks that the MapToRnd maps are fixed functions of seed and key. Equal seed and key give equal
 * results. Changing the seed, the key, the argument order or the split label gives a different
 * value. A second test feeds 20,000 consecutive keys and compares the sample moments with a
 * uniform distribution on [0, 1) and a standard normal one.
 */
package xyz.ralvalin.random.fixed.noise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.statistics.Statistics;

class NoiseTest {

	@Test
	void sameSeedAndKeySameNumber() {
		double d = new MapToRndNumber(7).getDouble(5L);
		assertEquals(d, new MapToRndNumber(7).getDouble(5L));
		assertTrue(0 <= d && d < 1);
		assertNotEquals(d, new MapToRndNumber(8).getDouble(5L));
		assertNotEquals(d, new MapToRndNumber(7).getDouble(6L));
		assertEquals(new MapToRndNumber(7).getLong(3, 4), new MapToRndNumber(7).getLong(3, 4));
		// getLong depends on the order of its arguments: (3, 4) and (4, 3) differ.
		assertNotEquals(new MapToRndNumber(7).getLong(3, 4), new MapToRndNumber(7).getLong(4, 3));
		assertEquals(new MapToRndNumber(7).split("a").getInt(1L), new MapToRndNumber(7).split("a").getInt(1L));
		assertNotEquals(new MapToRndNumber(7).split("a").getInt(1L), new MapToRndNumber(7).split("b").getInt(1L));

		Vector v = new MapToRndVector(7).get(5);
		assertEquals(v, new MapToRndVector(7).get(5));
		assertNotEquals(v, new MapToRndVector(7).get(6));
		assertEquals(new MapToRndVectorGaussian(7).get(5), new MapToRndVectorGaussian(7).get(5));
	}

	@Test
	void nearbyKeysGiveUniformAndGaussianValues() {
		MapToRndNumber map = new MapToRndNumber(11);
		MapToRndVector vectors = new MapToRndVector(11);
		MapToRndVectorGaussian gaussians = new MapToRndVectorGaussian(11);
		Statistics uniform = new Statistics(), gaussian = new Statistics(), vx = new Statistics(), gy = new Statistics();
		for (long key = 0; key < 20_000; key++) {
			uniform.add(map.getDouble(key));
			gaussian.add(map.getGaussian(key));
			vx.add(vectors.get(key).x());
			gy.add(gaussians.get(key).y());
		}
		assertEquals(0.5, uniform.mean(), 0.01);
		// The standard deviation of a uniform distribution on [0, 1) is sqrt(1/12), about 0.2887.
		assertEquals(Math.sqrt(1 / 12.0), uniform.stdev(), 0.01);
		assertEquals(0, gaussian.mean(), 0.03);
		assertEquals(1, gaussian.stdev(), 0.03);
		// Vector x components have the same mean as getDouble, 0.5.
		assertEquals(0.5, vx.mean(), 0.01);
		assertEquals(0, gy.mean(), 0.03);
		assertEquals(1, gy.stdev(), 0.03);
	}
}
