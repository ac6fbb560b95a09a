/*
 * Checks weighted moments, combining and subtracting snapshots, histogram text, and decaying
 * rates, with expected values worked out from small inputs.
 */
package xyz.ralvalin.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatisticsTest {

	@Test
	void momentsHistogramsAndDecayedRates() {
		Statistics s = new Statistics();
		s.add(1);
		s.add(3);
		s.add(10, 2);
		assertEquals(3, s.count());
		assertEquals(4, s.weightSum());
		// Weight 2 on 10 makes the weight sum 4 while count stays 3; mean (1 + 3 + 20) / 4 = 6.
		assertEquals(6.0, s.mean());
		// Weighted mean of squares (1 + 9 + 2·100) / 4 = 52.5, minus 6² = 36, gives variance 16.5.
		assertEquals(Math.sqrt((1 + 9 + 200) / 4.0 - 36), s.stdev(), 1e-12);
		assertEquals(1.0, s.min());
		assertEquals(10.0, s.max());
		assertEquals(6.0, s.normalized().mean());
		Statistics pair = new Statistics();
		pair.add(3, 4);
		pair.add(7, 4);
		// Two values of weight 4 give mean 5, deviation 2 and total weight 8.
		assertEquals("5.0000 ± 2.0000 (     8)", pair.toStringShort());

		// Buckets by floor: -0.2 goes to -1, 0.5 to 0, and 1.5 and 1.7 to 1.
		DistributionStatistics<Double> histogram = new DistributionStatistics<>(v -> (int) Math.floor(v), b -> "b" + b);
		for (double v : new double[] {0.5, 1.5, 1.7, -0.2}) histogram.add(v);
		assertEquals("  b-1   b0   b1\n    1    1    2\n", histogram.toString(5));
		assertEquals(" b-1  b0  b1\n .25 .25 .50\n", histogram.toStringRatio());

		DecayStatistics decay = new DecayStatistics(2);
		assertEquals(0.0, decay.getValue(0));
		decay.add(1, 0);
		double atZero = decay.getValue(0);
		// One unit at time 0 reads ln2/2 and halves by time 2, a half-life of 2. A second unit at
		// time 2 gives 0.5 + 1 = 1.5 times the first reading.
		assertEquals(Math.log(2) / 2, atZero, 1e-12);
		assertEquals(atZero / 2, decay.getValue(2), 1e-12);
		decay.add(1, 2);
		assertEquals(atZero * 1.5, decay.getValue(2), 1e-12);
	}

	@Test
	void combiningAndSubtractingSnapshots() {
		Statistics a = new Statistics();
		a.add(2);
		Statistics b = new Statistics();
		b.add(4);
		b.add(6);
		Statistics both = new Statistics();
		both.add(a);
		both.add(b);
		assertEquals(4.0, both.mean());
		assertEquals(2.0, both.min());
		Statistics difference = both.minus(a);
		// Subtracting a leaves 4 and 6, mean 5. The minimum cannot be recovered and becomes NaN.
		assertEquals(5.0, difference.mean());
		assertEquals(Double.NaN, difference.min());
		assertEquals(Double.NaN, new Statistics().mean());
		assertEquals(0.0, b.minus(b).count());
	}
}
