/*
 * Checks Sampler's distributions by their sample moments over 20,000 draws, and its geometric
 * samplers by their supports. Further tests check weighted discrete choice, Poisson with a large
 * rate, and that a seed fixes the sequence.
 */
package xyz.ralvalin.random.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Circle;
import xyz.ralvalin.geometry.Interval;
import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.statistics.Statistics;

class SamplerTest {

	private static final int N = 20_000;

	@Test
	void distributionsHaveTheirMeansAndSupports() {
		Sampler sampler = new Sampler(1);
		Statistics uniform = new Statistics(), gaussian = new Statistics(), exponential = new Statistics(), poisson = new Statistics();
		Box box = Box.pq(Vector.xy(2, 3), Vector.xy(4, 7));
		Circle circle = Circle.cr(Vector.xy(1, 1), 2);
		for (int i = 0; i < N; i++) {
			double u = sampler.uniform(Interval.pq(2, 4));
			// The uniform range is half-open: 2 can occur, 4 cannot.
			assertTrue(2 <= u && u < 4);
			uniform.add(u);
			gaussian.add(sampler.gaussian(10, 2));
			exponential.add(sampler.exponential(3));
			poisson.add(sampler.poisson(4));
			assertTrue(box.contains(sampler.randomInBox(box)));
			assertTrue(sampler.randomInDisk(circle).distanceTo(circle.c()) <= 2);
			// Points on the circle lie at exactly the radius, up to rounding of 1e-9.
			assertEquals(2, sampler.randomOnCircle(circle).distanceTo(circle.c()), 1e-9);
		}
		assertEquals(3, uniform.mean(), 0.05);
		assertEquals(10, gaussian.mean(), 0.1);
		assertEquals(2, gaussian.stdev(), 0.1);
		// exponential(3) has mean 3, so its argument is the mean. poisson(4) has mean 4 and
		// standard deviation sqrt(4) = 2.
		assertEquals(3, exponential.mean(), 0.1);
		assertEquals(4, poisson.mean(), 0.1);
		assertEquals(2, poisson.stdev(), 0.1);

		for (double r : sampler.independentReals(Interval.pq(5, 6), 1000)) {
			assertTrue(5 <= r && r < 6);
		}
		// The box is 2 by 4, area 8, so 1000 per unit area expects about 8000 vectors, within 400.
		assertEquals(8000, sampler.independentVectors(box, 1000).length, 400);
	}

	@Test
	void discreteFollowsTheWeights() {
		Sampler sampler = new Sampler(2);
		int[] counts = new int[3];
		for (int i = 0; i < N; i++) {
			// Weights 1, 0, 3 mean index 1 is never chosen, index 0 a quarter of the time and
			// index 2 three quarters. The tolerance N/50 is 400 draws.
			counts[sampler.discrete(1, 0, 3)]++;
		}
		assertEquals(0, counts[1]);
		assertEquals(N / 4.0, counts[0], N / 50.0);
		assertEquals(3 * N / 4.0, counts[2], N / 50.0);
	}

	@Test
	void largePoissonRatesAreSummedInChunks() {
		Sampler sampler = new Sampler(3);
		Statistics s = new Statistics();
		for (int i = 0; i < 2000; i++) {
			s.add(sampler.poisson(1200));
		}
		assertEquals(1200, s.mean(), 3);
		// A rate of 1200 has a standard deviation of sqrt(1200), about 34.6.
		assertEquals(Math.sqrt(1200), s.stdev(), 3);
		assertEquals(0, sampler.poisson(0));
	}

	@Test
	void sameSeedSameSamples() {
		assertEquals(new Sampler(9).gaussian(), new Sampler(9).gaussian());
		assertEquals(new Sampler(9).poisson(50), new Sampler(9).poisson(50));
	}
}
