package xyz.ralvalin.utils;

import java.util.Arrays;
import java.util.Objects;

/**
 * Well-mixed hashes: nearby keys give unrelated values.
 */
public class Hashing {

	/**
	 * A bijection of 64-bit values; the added odd constant keeps 0 from mapping to 0.
	 */
	public static long mix64(long key) {
		long z = key + 0x9E3779B97F4A7C15L;
		z = (z ^ (z >>> 33)) * 0xFF51AFD7ED558CCDL;
		z = (z ^ (z >>> 33)) * 0xC4CEB9FE1A85EC53L;
		return z ^ (z >>> 33);
	}

	public static int mix32(long key) {
		// Keeps the upper 32 bits of the 64-bit mix.
		return (int) (mix64(key) >>> 32);
	}

	/**
	 * Each element is mixed into the hash of those before it, so the result depends on every
	 * element and its position.
	 */
	public static long hash64(long[] key) {
		// Seeding with the length makes {} and {0} hash differently, though mixing 0 into 0 alone
		// would not tell them apart.
		long h = key.length;
		for (long e : key) {
			h = mix64(h ^ e);
		}
		return h;
	}

	public static long hash64(int[] key) {
		return hash64(Arrays.stream(key).asLongStream().toArray());
	}

	public static long hash64(double[] key) {
		// Raw bits tell 0.0 from -0.0, so values that compare equal as doubles can hash
		// differently.
		return hash64(Arrays.stream(key).mapToLong(Double::doubleToRawLongBits).toArray());
	}

	public static long hash64(Object[] key) {
		// Objects.hashCode maps null to 0, and equal element hash codes give equal results.
		return hash64(Arrays.stream(key).mapToLong(Objects::hashCode).toArray());
	}
}
