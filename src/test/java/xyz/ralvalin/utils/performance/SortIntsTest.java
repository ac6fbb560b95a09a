/*
 * Checks the radix sorts against Arrays.sort. It also checks that every form pairing keys with
 * payloads keeps the payloads of equal keys in their original order: separate arrays, one
 * interleaved array, and longs with the key in the low 32 bits.
 */
package xyz.ralvalin.utils.performance;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;
import java.util.Comparator;
import java.util.SplittableRandom;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class SortIntsTest {

	/**
	 * The fixed seed makes each run draw the same numbers.
	 */
	private final SplittableRandom rng = new SplittableRandom(5);

	private int[] randomInts(int n, int bound) {
		// Values lie in [-bound, bound), so negatives are included.
		return IntStream.generate(() -> rng.nextInt(-bound, bound)).limit(n).toArray();
	}

	@Test
	void radixSortsAgreeWithArraysSort() {
		// The near-full int range mixes signs and uses high bits, which a radix sort must order
		// correctly.
		int[] a = randomInts(5000, Integer.MAX_VALUE);
		int[] expected = a.clone();
		Arrays.sort(expected);
		int[] b = a.clone();
		SortInts.sort(b);
		assertArrayEquals(expected, b);
		int[] c = a.clone();
		SortInts.sort16(c);
		assertArrayEquals(expected, c);

		int[] partial = {3, 1, 2, 0};
		// Only the first three elements are sorted, so the 0 at index 3 stays in place.
		SortInts.sort(partial, 3);
		assertArrayEquals(new int[] {1, 2, 3, 0}, partial);
		int[] partial16 = {3, 1, 2, 0};
		SortInts.sort16(partial16, 3);
		assertArrayEquals(new int[] {1, 2, 3, 0}, partial16);
	}

	@Test
	void payloadsOfDuplicateKeysKeepTheirOrder() {
		int n = 3000;
		// With 3000 keys drawn from only 40 values there are many duplicates. The payload is each
		// key's original index, and sorting boxed indices with Arrays.sort keeps equal keys in
		// index order, which gives the expected stable result.
		int[] keys = randomInts(n, 20);
		int[] payload = IntStream.range(0, n).toArray();
		Integer[] order = IntStream.range(0, n).boxed().toArray(Integer[]::new);
		Arrays.sort(order, Comparator.comparingInt(i -> keys[i]));
		int[] expectedKeys = Arrays.stream(order).mapToInt(i -> keys[i]).toArray();
		int[] expectedPayload = Arrays.stream(order).mapToInt(i -> i).toArray();

		int[] k = keys.clone(), p = payload.clone();
		SortInts.sort(k, p);
		assertArrayEquals(expectedKeys, k);
		assertArrayEquals(expectedPayload, p);

		// Each key sits at an even index and its payload at the next odd index.
		int[] interleaved = new int[2 * n];
		for (int i = 0; i < n; i++) {
			interleaved[2 * i] = keys[i];
			interleaved[2 * i + 1] = payload[i];
		}
		SortInts.sortInterleaved(interleaved);
		assertArrayEquals(expectedKeys, IntStream.range(0, n).map(i -> interleaved[2 * i]).toArray());
		assertArrayEquals(expectedPayload, IntStream.range(0, n).map(i -> interleaved[2 * i + 1]).toArray());

		// The key is read back from the low 32 bits and the payload from the high 32. Matching the
		// signed expected order shows that the low word sorts as a signed int.
		long[] combined = SortInts.combine(keys, payload);
		SortInts.sortByLow32(combined);
		assertArrayEquals(expectedKeys, Arrays.stream(combined).mapToInt(z -> (int) z).toArray());
		assertArrayEquals(expectedPayload, Arrays.stream(combined).mapToInt(z -> (int) (z >>> 32)).toArray());
	}
}
