package xyz.ralvalin.utils.performance;

import java.util.Arrays;
import java.util.SplittableRandom;

public class SortInts {

	@SuppressWarnings("ShiftOutOfRange")
	public static void sort(int[] values, int n) {
		int[] count = new int[257];    // values to record bin indices, initially counts
		int[] countN = new int[257];
		var buffer = new int[n];

		for (int i = 0; i < n; i++) {
			// Flipping the sign bit makes unsigned byte order match signed int order, e.g. -1
			// becomes 0x7fffffff and 0 becomes 0x80000000.
			values[i] ^= 0x80000000;    // sign flip for correct ordering
			count[values[i] & 0xff]++;      // initial counts for first byte
		}

		for (int r = 0; r < 32; r += 8) {
			{
				// Exclusive prefix sums: counts become bin start indices.
				int c = 0;
				for (int i = 0; i < 256; i++) {
					int d = count[i];
					count[i] = c;
					c += d;
				}
			}

			// Fuses counting of the next byte into this scatter pass, saving a separate counting
			// loop over the data.
			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					int v = values[i];
					// Scattering forward from bin starts keeps the sort stable, which later passes
					// rely on.
					buffer[count[(v >>> r) & 0xff]++] = v;   // set index and increment
					countN[(v >>> rN) & 0xff]++;   // initial counts for byte rN
				}
				// countN now holds the next pass's counts; the old count array is reused and
				// cleared next time.
				int[] tmpCount = count; count = countN; countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = values[i];
					// The top byte needs no mask since >>> 24 already yields 0..255.
					buffer[count[(v >>> 24)]++] = v ^ 0x80000000;   // undo sign flip, fused on the last pass
				}
			}
			// After four swaps values points back to the caller's array, which holds the sorted
			// result.
			int[] tmp = values; values = buffer; buffer = tmp;   // swap arrays
		}
	}

	public static void sort(int[] values) {
		sort(values, values.length);
	}


	// Inclusive prefix sums: counts become bin end indices.
	private static void transformToPrefixSums0x10000(int[] count) {
		int i = 0, c = 0;
		while (i < 0x10000) {
			c += count[i];
			count[i++] = c;
		}
	}


	/**
	 * Two-pass 16-bit radix sort; the final pass writes straight into the caller's array. Uses two
	 * 65536-entry count tables regardless of n.
	 */
	public static void sort16(int[] values, int n) {
		var count = new int[0x10000];    // values to record bin indices, initially counts
		var countN = new int[0x10000];
		var buffer = new int[n];

		for (int i = 0, v; i < n; i++) {
			v = values[i] ^= 0x80000000;    // sign flip for correct ordering
			count[v & 0xffff]++;      // initial counts for low 16 bits
		}
		transformToPrefixSums0x10000(count);

		for (int i = n - 1, v; i >= 0; i--) {   // downward, to keep the sort stable
			v = values[i];
			// With inclusive prefix sums holding bin ends, walking down and pre-decrementing
			// places equal keys in their original order.
			buffer[--count[v & 0xffff]] = v;   // decrement index and set
			countN[(v >>> 16) & 0xffff]++;   // initial counts for high 16 bits
		}
		transformToPrefixSums0x10000(countN);

		for (int i = n - 1, v; i >= 0; i--) {   // downward, to keep the sort stable
			v = buffer[i];
			values[--countN[v >>> 16]] = v ^ 0x80000000;   // undo sign flip, fused on the last pass
		}
	}

	public static void sort16(int[] values) {
		sort16(values, values.length);
	}


	@SuppressWarnings("ShiftOutOfRange")
	public static void sort(int[] values, int[] payload, int n) {
		int[] count = new int[257];    // values to record bin indices, initially counts
		int[] countN = new int[257];
		int[] buffer = new int[n];
		int[] payloadBuffer = new int[n];

		for (int i = 0; i < n; i++) {
			values[i] ^= 0x80000000;    // sign flip for correct ordering
			count[(values[i] & 0xff)]++;   // initial counts for first byte
		}

		for (int r = 0; r < 32; r += 8) {

			{
				// Exclusive prefix sums: counts become bin start indices.
				int c = 0;
				for (int i = 0; i < 256; i++) {
					int d = count[i];
					count[i] = c;
					c += d;
				}
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					int v = values[i];
					int j = count[(v >>> r) & 0xff]++;
					buffer[j] = v;
					payloadBuffer[j] = payload[i];
					countN[(v >>> rN) & 0xff]++;   // initial counts for byte rN
				}
				int[] tmpCount = count; count = countN; countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = values[i];
					int j = (count[v >>> 24]++);   // set index and increment
					buffer[j] = v ^ 0x80000000;   // undo sign flip, fused on the last pass
					payloadBuffer[j] = payload[i];
				}
			}
			int[] tmp;
			tmp = values; values = buffer; buffer = tmp;   // swap arrays
			tmp = payload; payload = payloadBuffer; payloadBuffer = tmp;   // swap arrays
		}
	}

	public static void sort(int[] values, int[] payload) {
		sort(values, payload, values.length);
	}


	@SuppressWarnings("ShiftOutOfRange")
	public static void sortInterleaved(int[] values, int n) {
		var buffer = new int[n];
		int[] count = new int[257];    // values to record bin indices, initially counts
		int[] countN = new int[257];

		for (int i = 0; i < n; i += 2) {
			values[i] ^= 0x80000000;    // sign flip for correct ordering
			count[values[i] & 0xff]++;      // initial counts for first byte
		}

		for (int r = 0; r < 32; r += 8) {
			{
				// Exclusive prefix sums: counts become bin start indices.
				int c = 0;
				for (int i = 0; i < 256; i++) {
					int d = count[i]; count[i] = c; c += d;
				}
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i += 2) {
					int v = values[i]; int j = count[(v >>> r) & 0xff]++;
					// Bin index j counts pairs, so a pair lands at ints 2j and 2j+1.
					buffer[2*j] = v; buffer[2*j+1] = values[i + 1];
					countN[(v >>> rN) & 0xff]++;   // initial counts for byte rN
				}
				int[] tmpCount = count; count = countN; countN = tmpCount;
			} else {
				for (int i = 0; i < n; i += 2) {
					int v = values[i];
					int j = (count[v >>> 24]++);   // set index and increment
					buffer[2*j] = v ^ 0x80000000;   // undo sign flip, fused on the last pass
					buffer[2*j+1] = values[i + 1];
				}
			}
			int[] tmp = values; values = buffer; buffer = tmp;   // swap arrays
		}
	}

	public static void sortInterleaved(int[] values) {
		sortInterleaved(values, values.length);
	}



	@SuppressWarnings("ShiftOutOfRange")
	public static void sortByLow32(long[] values, int n) {
		var buffer = new long[n];
		int[] count = new int[257];    // values to record bin indices, initially counts
		int[] countN = new int[257];

		for (int i = 0; i < n; i++) {
			// Flips only bit 31 of the low half, the key's sign; the high 32 bits are untouched.
			values[i] ^= 0xffffffff_80000000L;    // sign flip for correct ordering
			count[(int) values[i] & 0xff]++;      // initial counts for first byte
		}

		for (int r = 0; r < 32; r += 8) {
			{
				// Exclusive prefix sums: counts become bin start indices.
				int c = 0;
				for (int i = 0; i < 256; i++) {
					int d = count[i];
					count[i] = c;
					c += d;
				}
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					// Casting to int keeps only the low 32 bits, which form the sort key.
					int v = (int) values[i];
					buffer[count[(v >>> r) & 0xff]++] = values[i];   // set index and increment
					countN[(v >>> rN) & 0xff]++;   // initial counts for byte rN
				}
				int[] tmpCount = count; count = countN; countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = (int) values[i];
					buffer[count[(v >>> 24)]++] = values[i] ^ 0xffffffff_80000000L;   // undo sign flip, fused on the last pass
				}
			}
			long[] tmp = values; values = buffer; buffer = tmp;   // swap arrays
		}
	}

	public static void sortByLow32(long[] values) {
		sortByLow32(values, values.length);
	}


	/**
	 * Packs each pair into a long with payload in the high 32 bits and the value in the low 32,
	 * ready for sortByLow32.
	 */
	public static long[] combine(int[] values, int[] payload) {
		int n = values.length;
		if (payload.length != n) {
			throw new IllegalArgumentException("Array lengths must be equal");
		}
		var result = new long[n];
		for (int i = 0; i < n; i++) {
			// Masking stops a negative value from sign-extending over the payload bits, e.g. -1
			// becomes 0x00000000ffffffff.
			result[i] = (((long) payload[i]) << 32) | (values[i] & 0xffff_ffffL);
		}
		return result;
	}



	/**
	 * Benchmarks sort against Arrays.parallelSort on random data and prints a row of marks on any
	 * mismatch.
	 */
	static void test() {
		var rng = new SplittableRandom(2034028420952348209L);
		for (int k = 0; k < 10; k++) {
			int nIters = 600, n = 10000;
			var values = new int[n];
			long time = 0;
			for (int iter = 0; iter < nIters; iter++) {
				for (int i = 0; i < n; i++) { values[i] = rng.nextInt(); }
				var sorted = values.clone();
				Arrays.parallelSort(sorted);
				time -= System.nanoTime();
				sort(values);
				time += System.nanoTime();
				if (Arrays.mismatch(sorted, values) != -1) { System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); }
			}
			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	static void test2() {
		var rng = new SplittableRandom(2034028420952348209L);
		for (int k = 0; k < 10; k++) {
			long time = 0;
			int nIters = 600; {
				for (int iter = 0; iter < nIters; iter++) {
					int n = 10000;
					var values = new int[n];
					var payload = new int[n];
					// Pair is used as a reference stable ordering of keys with their payloads.
					var pairs = new Pair[n];
					for (int i = 0; i < n; i++) {
						values[i] = rng.nextInt();
						payload[i] = rng.nextInt();
						pairs[i] = new Pair(values[i], payload[i]);
					}
					Arrays.parallelSort(pairs);
					var sortedA = new int[n];
					var sortedO = new int[n];
					for (int i = 0; i < n; i++) {
						sortedA[i] = pairs[i].a;
						sortedO[i] = pairs[i].o;
					}
					time -= System.nanoTime();
					sort(values, payload);
					time += System.nanoTime();
					if (Arrays.mismatch(sortedA, values) != -1) { System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"); }
					if (Arrays.mismatch(sortedO, payload) != -1) { System.out.println("oooooooooooooooooooooooooooooooo"); }
				}
			}
			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	static void test2Interleaved() {
		var rng = new SplittableRandom(2034028420952348209L);
		for (int k = 0; k < 10; k++) {
			long time = 0;
			int nIters = 600; {
				for (int iter = 0; iter < nIters; iter++) {
					int n = 10000;
					var values = new int[n];
					var payload = new int[n];
					var pairs = new Pair[n];
					for (int i = 0; i < n; i++) {
						values[i] = rng.nextInt();
						payload[i] = rng.nextInt();
						pairs[i] = new Pair(values[i], payload[i]);
					}
					Arrays.parallelSort(pairs);
					var sortedA = new int[n];
					var sortedO = new int[n];
					for (int i = 0; i < n; i++) {
						sortedA[i] = pairs[i].a;
						sortedO[i] = pairs[i].o;
					}
					var z = new int[2 * n];
					for (int i = 0, j = 0; i < n; i++) {
						z[j++] = values[i];
						z[j++] = payload[i];
					}
					time -= System.nanoTime();
					sortInterleaved(z);
					time += System.nanoTime();
					for (int i = 0, j = 0; i < n; i++) {
						values[i] = z[j++];
						payload[i] = z[j++];
					}
					if (Arrays.mismatch(sortedA, values) != -1) { System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"); }
					if (Arrays.mismatch(sortedO, payload) != -1) { System.out.println("oooooooooooooooooooooooooooooooo"); }
				}
			}
			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	static void test2Combined() {
		var rng = new SplittableRandom(2034028420952348209L);
		for (int k = 0; k < 10; k++) {
			long time = 0;
			int nIters = 600; {
				for (int iter = 0; iter < nIters; iter++) {
					int n = 10000;
					var values = new int[n];
					var payload = new int[n];
					var pairs = new Pair[n];
					for (int i = 0; i < n; i++) {
						values[i] = rng.nextInt();
						payload[i] = rng.nextInt();
						pairs[i] = new Pair(values[i], payload[i]);
					}
					Arrays.parallelSort(pairs);
					var sortedA = new int[n];
					var sortedO = new int[n];
					for (int i = 0; i < n; i++) {
						sortedA[i] = pairs[i].a;
						sortedO[i] = pairs[i].o;
					}
					var z = combine(values, payload);
					time -= System.nanoTime();
					sortByLow32(z);
					time += System.nanoTime();
					for (int i = 0; i < n; i++) {
						values[i] = (int) z[i];
						payload[i] = (int) (z[i] >>> 32);
					}
					if (Arrays.mismatch(sortedA, values) != -1) { System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"); }
					if (Arrays.mismatch(sortedO, payload) != -1) { System.out.println("oooooooooooooooooooooooooooooooo"); }
				}
			}
			System.out.format("%6.3f\n", time / 1e9);
		}
	}

	
	public static void main(String[] args) {
		test();
	}

}
