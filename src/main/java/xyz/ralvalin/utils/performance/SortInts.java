/*
 * Sorts int keys into ascending signed order with least-significant-digit radix sort, in four
 * forms: keys alone, keys carrying a parallel int array, key/companion pairs interleaved in one
 * int array, and keys held in the low halves of longs. Each variant flips the sign bit so
 * two's-complement values order as unsigned digits. It then turns digit counts into bin indices
 * and scatters into a scratch buffer, alternating buffers each pass. The 8-bit variants count the
 * next digit while scattering the current one, so only the first histogram needs a pass of its
 * own. The package-private tests time these sorts against Arrays.parallelSort with a fixed seed,
 * and main runs the packed-long benchmark.
 */
package xyz.ralvalin.utils.performance;

import java.util.Arrays;
import java.util.SplittableRandom;

/**
 * Radix sort for integers.
 */
public class SortInts {

	/**
	 * Sorts the first n elements of a in four stable 8-bit passes and leaves elements from n on
	 * untouched. The result lands in the caller's array because the buffers swap an even number of
	 * times: passes write b, a, b, a in turn.
	 */
	public static void sort(int[] a, final int n) {
		// Only slots 0 to 255 are used; count holds the current byte's histogram and countN
		// gathers the next byte's.
		int[] count = new int[257];
		int[] countN = new int[257];
		int[] b = new int[n];

		// Flip the sign bit so that signed values order correctly as unsigned digits
		for (int i = 0; i < n; i++) {
			// For example, -1 (0xFFFFFFFF) becomes 0x7FFFFFFF and 0 becomes 0x80000000, so -1
			// sorts first; Integer.MIN_VALUE becomes 0.
			a[i] ^= 0x8000_0000;
			count[a[i] & 0xFF]++;
		}

		for (int r = 0; r < 32; r+=8) {
			// Cumulative sum
			int c = 0;
			// Exclusive prefix sums turn counts into bin start indices, e.g. counts 2,0,3 become
			// 0,2,2.
			for (int i = 0; i < 256; i++) {
				int d = count[i];
				count[i] = c;
				c += d;
			}

			// Passes at bits 0, 8 and 16 also count the following byte; the top byte has no
			// successor.
			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					int v = a[i];
					// Forward traversal with post-increment keeps equal digits in input order,
					// which later passes rely on to preserve earlier ordering.
					b[count[(v >>> r) & 0xFF]++] = v;
					countN[(v >>> rN) & 0xFF]++;
				}
				// The fresh counts become next pass's input, and the old table is reused as countN
				// after being zeroed.
				int[] tmpCount = count;
				count = countN;
				countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = a[i];
					// v >>> 24 already lies in 0..255, so no mask is needed, and the sign bit is
					// restored as elements reach their final place.
					b[count[(v >>> 24)]++] = v ^ 0x8000_0000;
				}
			}
			int[] tmp;
			tmp = a;
			a = b;
			b = tmp;
		}
	}

	public static void sort(final int[] a) {
		sort(a, a.length);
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
	 * Same ordering with two 16-bit passes and 65536-entry tables. It scatters downward from
	 * inclusive end indices, which is just as stable, and the second scatter writes straight back
	 * into values.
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
			buffer[--count[v & 0xffff]] = v;   // decrement index and set
			// The high-half histogram is built during the first scatter, saving a separate
			// counting pass.
			countN[(v >>> 16) & 0xffff]++;   // initial counts for high 16 bits
		}
		transformToPrefixSums0x10000(countN);

		for (int i = n - 1, v; i >= 0; i--) {   // downward, to keep the sort stable
			v = buffer[i];
			// v >>> 16 is already below 0x10000, so no mask is needed.
			values[--countN[v >>> 16]] = v ^ 0x80000000;   // undo sign flip, fused on the last pass
		}
	}

	public static void sort16(int[] values) {
		sort16(values, values.length);
	}

	/**
	 * Sorts the first n keys of a and moves each o element with its key, so o must hold at least n
	 * elements; equal keys keep their input order. Both caller arrays receive the result by the
	 * same even-swap argument.
	 */
	public static void sort(int[] a, int[] o, final int n) {
		int[] count = new int[257];
		int[] countN = new int[257];
		int[] b = new int[n];
		int[] bo = new int[n];

		// Flip the sign bit so that signed values order correctly as unsigned digits
		for (int i = 0; i < n; i++) {
			a[i] ^= 0x8000_0000;
			count[a[i] & 0xFF]++;
		}

		for (int r = 0; r < 32; r+=8) {
			// Cumulative sum
			int c = 0;
			for (int i = 0; i < 256; i++) {
				int d = count[i];
				count[i] = c;
				c += d;
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					int v = a[i];
					int j = count[(v >>> r) & 0xFF]++;
					b[j] = v;
					// The companion goes to the same slot j as its key, keeping the pair together.
					bo[j] = o[i];
					countN[(v >>> rN) & 0xFF]++;
				}
				int[] tmpCount = count;
				count = countN;
				countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = a[i];
					int j = count[(v >>> 24)]++;
					b[j] = v ^ 0x8000_0000;
					bo[j] = o[i];
				}
			}
			int[] tmp;
			tmp = a;
			a = b;
			b = tmp;
			// o and bo swap in step with a and b so each pass reads the companions it just wrote.
			tmp = o;
			o = bo;
			bo = tmp;
		}
	}

	public static void sort(final int[] a, final int[] o) {
		sort(a, o, a.length);
	}


	/**
	 * n counts ints, not pairs, and must be even because each key reads a[i + 1]; pair j occupies
	 * slots 2j and 2j+1. For example {5,10,-3,20} becomes {-3,20,5,10}.
	 */
	public static void sortInterleaved(int[] a, final int n) {
		int[] b = new int[n];

		int[] count = new int[257];
		int[] countN = new int[257];

		// Keys are at even indices, their companions at the following odd indices
		for (int i = 0; i < n; i+=2) {
			a[i] ^= 0x8000_0000;
			count[a[i] & 0xFF]++;
		}

		for (int r = 0; r < 32; r+=8) {
			// Cumulative sum
			int c = 0;
			for (int i = 0; i < 256; i++) {
				int d = count[i];
				count[i] = c;
				c += d;
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i+=2) {
					int v = a[i];
					int j = count[(v >>> r) & 0xFF]++;
					b[2*j    ] = v;
					b[2*j + 1] = a[i + 1];
					countN[(v >>> rN) & 0xFF]++;
				}
				int[] tmpCount = count;
				count = countN;
				countN = tmpCount;
			} else {
				for (int i = 0; i < n; i+=2) {
					int v = a[i];
					int j = count[(v >>> 24)]++;
					b[2*j    ] = v ^ 0x8000_0000;
					b[2*j + 1] = a[i + 1];
				}
			}
			int[] tmp;
			tmp = a;
			a = b;
			b = tmp;
		}
	}

	public static void sortInterleaved(final int[] a) {
		sortInterleaved(a, a.length);
	}


	/**
	 * Orders whole longs by their low 32 bits read as a signed int; the high bits never affect
	 * order, and ties stay in input order.
	 */
	public static void sortByLow32(long[] a, final int n) {
		long[] b = new long[n];

		int[] count = new int[257];
		int[] countN = new int[257];

		// Flip the sign bit of the low 32 bits (the high bits are flipped too and restored at the end)
		for (int i = 0; i < n; i++) {
			// The XOR also inverts the high 32 bits, but it is its own inverse and the last pass
			// applies it again, so every long comes back unchanged.
			a[i] ^= 0xFFFF_FFFF_8000_0000L;
			count[(int)a[i] & 0xFF]++;
		}

		for (int r = 0; r < 32; r+=8) {
			// Cumulative sum
			int c = 0;
			for (int i = 0; i < 256; i++) {
				int d = count[i];
				count[i] = c;
				c += d;
			}

			if (r < 24) {
				Arrays.fill(countN, 0);
				int rN = r + 8;
				for (int i = 0; i < n; i++) {
					// The cast keeps exactly the low 32 bits, the only ones used as digits.
					int v = (int)a[i];
					b[count[(v >>> r) & 0xFF]++] = a[i];
					countN[(v >>> rN) & 0xFF]++;
				}
				int[] tmpCount = count;
				count = countN;
				countN = tmpCount;
			} else {
				for (int i = 0; i < n; i++) {
					int v = (int)a[i];
					b[count[(v >>> 24)]++] = a[i] ^ 0xFFFF_FFFF_8000_0000L;
				}
			}
			long[] tmp;
			tmp = a;
			a = b;
			b = tmp;
		}
	}

	public static void sortByLow32(final long[] a) {
		sortByLow32(a, a.length);
	}


	/**
	 * Packs o into the high halves and a into the low halves, matching what sortByLow32 sorts by.
	 */
	public static long[] combine(int[] a, int[] o) {
		final int n = a.length;
		if (o.length != n) {throw new IllegalArgumentException("Array lenghts must be equal");}

		long[] z = new long[n];
		for (int i = 0; i < n; i++) {
			// The mask stops sign extension: a = -1, o = 2 gives 0x00000002_FFFFFFFF rather than
			// all ones.
			z[i] = ((long) o[i] << 32) | (a[i] & 0x0000_0000_ffff_ffffL);
		 }

		return z;
	}




	/**
	 * Runs 10 rounds of 600 sorts of 10,000 random ints and prints each round's total sort time in
	 * seconds.
	 */
	static void test() {
		SplittableRandom rng = new SplittableRandom(2034028420952348209L);

		for (int k = 0; k < 10; k++) {

			final int nIters = 100 * 6;
			final int n = 10_000;
			int[] a = new int[n];

			long time = 0;
			for (int iter = 0; iter < nIters; iter++) {

				for (int i = 0; i < n; i++) {
					a[i] = rng.nextInt();
				}
				// The reference copy must be taken before sort flips signs in a.
				int[] sorted = a.clone();
				Arrays.parallelSort(sorted);

				time -= System.nanoTime();
				sort(a);
				time += System.nanoTime();

				// Any mismatch prints a marker line, but the run continues.
				if (Arrays.mismatch(sorted, a) != -1) {
					System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				}
			}

			System.out.format("%6.3f\n", time / 1e9);
		}

	}

	/**
	 * Same benchmark for the two-array sort, with the reference order from sorting Pair objects.
	 */
	static void test2() {
		SplittableRandom rng = new SplittableRandom(2034028420952348209L);

		for (int k = 0; k < 10; k++) {
			long time = 0;
			final int nIters = 100 * 6;

			for (int iter = 0; iter < nIters; iter++) {

				final int n = 10_000;
				int[] a = new int[n];
				int[] o = new int[n];

				Pair[] ao = new Pair[n];
				for (int i = 0; i < n; i++) {
					a[i] = rng.nextInt();
					o[i] = rng.nextInt();
					ao[i] = new Pair(a[i], o[i]);
				}
				Arrays.parallelSort(ao);

				int[] sortedA = new int[n];
				int[] sortedO = new int[n];
				for (int i = 0; i < n; i++) {
					sortedA[i] = ao[i].a;
					sortedO[i] = ao[i].o;
				}

				time -= System.nanoTime();

				sort(a, o);

				time += System.nanoTime();

				if (Arrays.mismatch(sortedA, a) != -1) {
					System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				}
				if (Arrays.mismatch(sortedO, o) != -1) {
					System.out.println("oooooooooooooooooooooooooooooooo");
				}
			}

			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	static void test2Interleaved() {
		SplittableRandom rng = new SplittableRandom(2034028420952348209L);

		for (int k = 0; k < 10; k++) {
			long time = 0;
			final int nIters = 100 * 6;

			for (int iter = 0; iter < nIters; iter++) {

				final int n = 10_000;
				int[] a = new int[n];
				int[] o = new int[n];

				Pair[] ao = new Pair[n];
				for (int i = 0; i < n; i++) {
					a[i] = rng.nextInt();
					o[i] = rng.nextInt();
					ao[i] = new Pair(a[i], o[i]);
				}
				Arrays.parallelSort(ao);

				int[] sortedA = new int[n];
				int[] sortedO = new int[n];
				for (int i = 0; i < n; i++) {
					sortedA[i] = ao[i].a;
					sortedO[i] = ao[i].o;
				}


				// Interleaves keys and companions so sortInterleaved sees key at even slots.
				int[] z = new int[2*n];
				int j = 0;
				for (int i = 0; i < n; i++) {
					z[j++] = a[i];
					z[j++] = o[i];
				}

				time -= System.nanoTime();

				sortInterleaved(z);

				time += System.nanoTime();

				int j1 = 0;
				for (int i = 0; i < n; i++) {
					a[i] = z[j1++];
					o[i] = z[j1++];
				}

				if (Arrays.mismatch(sortedA, a) != -1) {
					System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				}
				if (Arrays.mismatch(sortedO, o) != -1) {
					System.out.println("oooooooooooooooooooooooooooooooo");
				}
			}

			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	static void test2Combined() {
		SplittableRandom rng = new SplittableRandom(2034028420952348209L);

		for (int k = 0; k < 10; k++) {
			long time = 0;
			final int nIters = 100 * 6;

			for (int iter = 0; iter < nIters; iter++) {

				final int n = 10_000;
				int[] a = new int[n];
				int[] o = new int[n];

				Pair[] ao = new Pair[n];
				for (int i = 0; i < n; i++) {
					a[i] = rng.nextInt();
					o[i] = rng.nextInt();
					ao[i] = new Pair(a[i], o[i]);
				}
				Arrays.parallelSort(ao);

				int[] sortedA = new int[n];
				int[] sortedO = new int[n];
				for (int i = 0; i < n; i++) {
					sortedA[i] = ao[i].a;
					sortedO[i] = ao[i].o;
				}


				// Packing happens outside the timed region, so only the sort itself is measured.
				long[] z = combine(a, o);

				time -= System.nanoTime();

				sortByLow32(z);

				time += System.nanoTime();

				for (int i = 0; i < n; i++) {
					// The low half restores a and an unsigned shift of the high half restores o.
					a[i] = (int)z[i];
					o[i] = (int)(z[i] >>> 32);
				}

				if (Arrays.mismatch(sortedA, a) != -1) {
					System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				}
				if (Arrays.mismatch(sortedO, o) != -1) {
					System.out.println("oooooooooooooooooooooooooooooooo");
				}
			}

			System.out.format("%6.3f\n", time / 1e9);
		}
	}


	/**
	 * Only the packed-long benchmark runs.
	 */
	public static void main(String[] args) {
		test2Combined();
	}
}
