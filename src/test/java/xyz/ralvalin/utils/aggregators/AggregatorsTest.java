/*
 * Tests vector-summing aggregators. The sorting aggregator must give the same sum whatever order
 * its inputs arrive in. The quantizing aggregator's sums land on multiples of its step. reset
 * returns either one to the zero vector.
 */
package xyz.ralvalin.utils.aggregators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SplittableRandom;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Vector;

class AggregatorsTest {

	@Test
	void sumsDoNotDependOnTheOrder() {
		SplittableRandom rng = new SplittableRandom(3);
		List<Vector> vectors = new ArrayList<>();
		for (int i = 0; i < 1000; i++) {
			// Mixing x values near 1e6 with y values near 1e-3 makes floating-point rounding
			// depend on the order of addition, which the exact equality below must withstand.
			vectors.add(Vector.xy(rng.nextDouble() * 1e6, rng.nextDouble() * 1e-3));
		}
		List<Vector> shuffled = new ArrayList<>(vectors);
		Collections.shuffle(shuffled, new java.util.Random(4));

		AggregatorSumVectorSort sorted = new AggregatorSumVectorSort(1);
		AggregatorSumVectorSort sortedShuffled = new AggregatorSumVectorSort();
		vectors.forEach(sorted::add);
		shuffled.forEach(sortedShuffled::add);
		assertEquals(sorted.result(), sortedShuffled.result());
		sorted.reset();
		assertEquals(Vector.ZERO, sorted.result());

		// With step 0.5, (1.3,2.0)+(0.2,0.8) gives (1.5,3.0). A single (-1.3,-0.7) gives
		// (-1.5,-0.5), since -0.7 is nearer -0.5 than -1.0.
		AggregatorSumVectorQuantize quantized = new AggregatorSumVectorQuantize(0.5);
		quantized.add(Vector.xy(1.3, 2.0));
		quantized.add(Vector.xy(0.2, 0.8));
		assertEquals(Vector.xy(1.5, 3.0), quantized.result());
		quantized.reset();
		assertEquals(Vector.ZERO, quantized.result());
		quantized.add(Vector.xy(-1.3, -0.7));
		assertEquals(Vector.xy(-1.5, -0.5), quantized.result());
		// With step 1, (0.7,-0.7) and (-0.7,0.7) cancel to zero.
		AggregatorSumVectorQuantize wholes = new AggregatorSumVectorQuantize(1);
		wholes.add(Vector.xy(0.7, -0.7));
		wholes.add(Vector.xy(-0.7, 0.7));
		assertEquals(Vector.ZERO, wholes.result());
	}
}
